// Stand-in for JEI's IRecipeExtrasBuilder (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.gui.widgets;

import net.minecraft.network.chat.Component;

/**
 * Adds widgets (arrow, text) to one displayed recipe.
 */
public interface IRecipeExtrasBuilder {
    IRecipeArrowWidget addRecipeArrow();

    ITextWidget addText(Component text, int maxWidth, int maxHeight);
}
