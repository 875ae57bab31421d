// Stand-in for Minecraft's Minecraft (the host, not rebuilt): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

/**
 * One client object per process. player, level and screen start null and are set by whoever drives
 * the client (launcher or test); font, options, window, sound manager and particle engine are plain
 * defaults.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public Font f_91062_ = new Font();
    public Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();

    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /**
     * Closes the open screen and opens the given one (null closes only), sized to the window.
     */
    public void setScreen(Screen screen) {
        if (this.f_91080_ != null && this.f_91080_ != screen) {
            this.f_91080_.removed();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }
}
