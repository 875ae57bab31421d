/*
 * Plays a sprite animation once in place and then disappears. The Provider receives the sprite set
 * at registration and passes it to each particle it builds. The particle keeps that set so that,
 * on each tick after the base tick has aged it, it picks the frame matching its age. The frames
 * therefore run across LIFETIME_TICKS, on a quad QUAD_SIZE blocks wide.
 */
package com.brivitia.Tacz_morelevel.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 电爆粒子：在原地播放一遍贴图帧动画后消失，不受重力、不移动。
 */
@OnlyIn(Dist.CLIENT)
public final class DianbaoParticle extends TextureSheetParticle {
    /** 动画时长（tick）。 */
    public static final int LIFETIME_TICKS = 8;
    /** 粒子大小（方块）。 */
    public static final float QUAD_SIZE = 2.0F;

    /**
     * Needed again on every tick to pick the next frame, so it is stored rather than used only in
     * the constructor.
     */
    private final SpriteSet sprites;

    DianbaoParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        // The grenade spawns it with zero speed, so the motion is left at zero.
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);
        this.sprites = sprites;
        // With no gravity and zero motion, the particle never leaves its spawn point.
        this.f_107226_ = 0.0F;
        this.f_107663_ = QUAD_SIZE;
        this.m_107257_(LIFETIME_TICKS);
        // Sets the first frame now, so the particle has a sprite before its first tick.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The frame follows the age, so the whole sprite set plays once over the lifetime.
        if (this.m_107276_()) {
            this.m_108339_(this.sprites);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    /** 由 RegisterParticleProvidersEvent 以贴图集注册。 */
    @OnlyIn(Dist.CLIENT)
    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            // The speed arguments are ignored, so the particle stands still whatever speed the
            // caller passes.
            return new DianbaoParticle(level, x, y, z, this.sprites);
        }
    }
}
