// Stand-in for Minecraft's ShaderInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
