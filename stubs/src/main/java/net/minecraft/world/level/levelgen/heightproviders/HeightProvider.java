// Stand-in for Minecraft's HeightProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;

/** World generation is not rebuilt: a height provider is one fixed height. */
public class HeightProvider {
    public static final Codec<HeightProvider> f_161970_ = Codec.INT.xmap(HeightProvider::new, HeightProvider::height);

    private final int height;

    public HeightProvider(int height) {
        this.height = height;
    }

    public int height() {
        return height;
    }
}
