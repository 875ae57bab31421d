// Stand-in for Minecraft's DamageType (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.damagesource;

/**
 * A kind of damage: its message id and the hunger exhaustion it causes.
 */
public record DamageType(String msgId, float exhaustion) {

    public DamageType(String msgId) {
        this(msgId, 0.0F);
    }
}
