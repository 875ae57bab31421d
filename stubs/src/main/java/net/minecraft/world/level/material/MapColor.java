// Stand-in for Minecraft's MapColor (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor f_283818_ = new MapColor(1);
    public static final MapColor f_283828_ = new MapColor(2);
    public static final MapColor f_283906_ = new MapColor(3);

    public final int id;

    public MapColor(int id) {
        this.id = id;
    }
}
