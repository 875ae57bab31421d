// Stand-in for JEI's IGuiHelper (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    /**
     * A 16x16 drawable showing the item.
     */
    IDrawable createDrawableItemLike(ItemLike item);
}
