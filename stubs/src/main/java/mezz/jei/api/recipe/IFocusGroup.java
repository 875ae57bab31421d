// Stand-in for JEI's IFocusGroup (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.recipe;

/**
 * The ingredients the player is looking up (none are read by the mod).
 */
public interface IFocusGroup {
}
