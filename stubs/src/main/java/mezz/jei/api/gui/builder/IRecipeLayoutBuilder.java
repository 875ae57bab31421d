// Stand-in for JEI's IRecipeLayoutBuilder (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addInputSlot(int x, int y);

    IRecipeSlotBuilder addOutputSlot(int x, int y);
}
