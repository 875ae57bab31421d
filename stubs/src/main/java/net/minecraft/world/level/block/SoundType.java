// Stand-in for Minecraft's SoundType (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

/** Sounds are not played by the stand-in: a sound type is only a named marker. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
