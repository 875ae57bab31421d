// Stand-in for Minecraft's TextureSheetParticle (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * A flat textured particle: a quad size and the sprite set it draws from (nothing is drawn).
 */
public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F;
    protected SpriteSet sprites;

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
    }
}
