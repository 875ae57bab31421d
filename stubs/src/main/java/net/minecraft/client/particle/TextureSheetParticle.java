// Stand-in for Minecraft's TextureSheetParticle (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

/**
 * A flat textured particle: a quad size, the sprite set it draws from and the frame it shows (nothing
 * is drawn).
 */
public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F;
    protected SpriteSet sprites;
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                                   double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** pickSprite */
    public void m_108335_(SpriteSet sprites) {
        this.sprites = sprites;
    }

    /** setSpriteFromAge */
    public void m_108339_(SpriteSet sprites) {
        this.sprites = sprites;
        this.sprite = sprites.m_5819_(this.f_107224_, this.f_107225_);
    }
}
