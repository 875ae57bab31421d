// Stand-in for Minecraft's ClientLevel (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/**
 * The client's copy of a level (Minecraft.f_91073_); all its state is Level's.
 */
public class ClientLevel extends Level {
    /** A client's level is client side (m_5776_ is true). */
    public ClientLevel() {
        super(Level.OVERWORLD, true);
    }
}
