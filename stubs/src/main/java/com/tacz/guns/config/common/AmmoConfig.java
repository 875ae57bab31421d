// Stand-in for TACZ's AmmoConfig (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.config.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AmmoConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue GLOBAL_BULLET_SPEED_MODIFIER;
    public static final ForgeConfigSpec.BooleanValue DESTROY_GLASS;
    /** Block ids bullets fly through; starts empty and can be filled in place. */
    public static final Supplier<List<String>> PASS_THROUGH_BLOCKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("ammo");
        GLOBAL_BULLET_SPEED_MODIFIER = builder.defineInRange("GlobalBulletSpeedModifier", 1.0D, 0.0D, 10.0D);
        DESTROY_GLASS = builder.define("DestroyGlass", true);
        builder.pop();
        SPEC = builder.build();
        List<String> passThrough = new ArrayList<>();
        PASS_THROUGH_BLOCKS = () -> passThrough;
    }

    private AmmoConfig() {
    }
}
