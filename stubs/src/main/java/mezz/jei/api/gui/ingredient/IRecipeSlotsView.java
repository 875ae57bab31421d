// Stand-in for JEI's IRecipeSlotsView (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.gui.ingredient;

/**
 * The laid-out slots of one displayed recipe (not read by the mod).
 */
public interface IRecipeSlotsView {
}
