// Stand-in for JEI's IDrawable (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
