// Stand-in for JEI's IJeiHelpers (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
