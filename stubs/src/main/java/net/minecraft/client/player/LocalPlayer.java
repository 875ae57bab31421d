// Stand-in for Minecraft's LocalPlayer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * The client's own player (Minecraft.f_91074_); all its state is Player's.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }
}
