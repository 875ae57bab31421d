// Stand-in for Forge's ExistingFileHelper (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common.data;

/** Forge checks generated files against existing assets with it; the stand-in checks nothing. */
public class ExistingFileHelper {
    public ExistingFileHelper() {
    }
}
