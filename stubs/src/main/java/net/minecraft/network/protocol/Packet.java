// Stand-in for Minecraft's Packet (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A vanilla packet; the stand-in keeps the values and never sends them over a wire. */
public interface Packet<T extends PacketListener> {
}
