// Stand-in for Minecraft's ClientGamePacketListener (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
