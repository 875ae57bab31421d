// Stand-in for Minecraft's MultiBufferSource (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
