// Stand-in for Minecraft's PacketListener (the host, not rebuilt): only what the mod calls.
package net.minecraft.network;

public interface PacketListener {
}
