// Stand-in for Minecraft's SoundInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
