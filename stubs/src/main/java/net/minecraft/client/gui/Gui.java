// Stand-in for Minecraft's Gui (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.gui;

/**
 * The in-game HUD; nothing is drawn by the stand-in itself.
 */
public class Gui {
}
