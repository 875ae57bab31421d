// Stand-in for Minecraft's MobEffectCategory (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
