// Stand-in for Forge's FMLEnvironment (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the launcher before the mod loads. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
