// Stand-in for Minecraft's ArmedModel (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.model;

/**
 * A model with arms that can hold items (what ItemInHandLayer needs).
 */
public interface ArmedModel {
}
