// Stand-in for Minecraft's TooltipFlag (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean isAdvanced();

    record Default(boolean advanced) implements TooltipFlag {
        public static final Default f_256752_ = new Default(false);
        public static final Default f_256730_ = new Default(true);

        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }
}
