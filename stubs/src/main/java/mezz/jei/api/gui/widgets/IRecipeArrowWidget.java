// Stand-in for JEI's IRecipeArrowWidget (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

public interface IRecipeArrowWidget extends IPlaceable<IRecipeArrowWidget> {
}
