// Stand-in for Minecraft's ModelManager (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.resources.model;

/**
 * No baked models are loaded.
 */
public class ModelManager {
}
