/*
 * On an impact with either an entity or a block, super runs first. Then, only when the level's
 * f_46443_ flag is false, the grenade detonates at the hit result's m_82450_ position. detonate
 * queries two independent boxes around that point, sized from Config radii, and applies one effect
 * to the living entities in each. The owner from m_19749_ is left out of the first box only.
 * Afterwards it plays a sound, sends one particle when the level is a ServerLevel, and ends with
 * m_146870_.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.particle.ModParticles;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 投掷物实体：命中后给范围内除投掷者外的存活生物上 {@link MobEffects#f_19619_}，
 * 并给另一范围内的存活生物上 {@link MobEffects#f_19597_}。
 */
public class DetectionGrenadeEntity extends ThrowableItemProjectile {
    public DetectionGrenadeEntity(EntityType<? extends DetectionGrenadeEntity> entityType, Level level) {
        super(entityType, level);
    }

    public DetectionGrenadeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.DETECTION_GRENADE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.DETECTION_GRENADE.get();
    }

    @Override
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            detonate(result.m_82450_());
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            detonate(result.m_82450_());
        }
    }

    private void detonate(Vec3 center) {
        net.minecraft.world.level.Level level = this.m_9236_();

        // 发光：以「中心 ± 半径」构成 AABB，排除投掷者。
        double hR = Config.detectionGrenadeHorizontalRadius;
        double vR = Config.detectionGrenadeVerticalRadius;
        // The box spans 2 × hR horizontally and 2 × vR vertically. With hR 5 and vR 3 around (0,
        // 64, 0), it runs from (-5, 61, -5) to (5, 67, 5).
        AABB aabb = new AABB(
            center.f_82479_ - hR, center.f_82480_ - vR, center.f_82481_ - hR,
            center.f_82479_ + hR, center.f_82480_ + vR, center.f_82481_ + hR);

        // If m_19749_ returns null, no entity equals it and nothing is excluded.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, aabb,
            entity -> entity.m_6084_() && entity != this.m_19749_());
        for (LivingEntity target : targets) {
            // Amplifier 0 with both flags false. The duration is read from Config at each
            // detonation.
            MobEffectInstance glowing = new MobEffectInstance(MobEffects.f_19619_,
                Config.detectionGrenadeGlowingDurationTicks, 0, false, false);
            target.m_7292_(glowing);
        }

        // 减速：独立的范围，不排除投掷者。
        double sR = Config.detectionGrenadeSlowHorizontalRadius;
        double sVR = Config.detectionGrenadeSlowVerticalRadius;
        AABB slowAabb = new AABB(
            center.f_82479_ - sR, center.f_82480_ - sVR, center.f_82481_ - sR,
            center.f_82479_ + sR, center.f_82480_ + sVR, center.f_82481_ + sR);
        List<LivingEntity> slowTargets = level.m_6443_(LivingEntity.class, slowAabb, LivingEntity::m_6084_);
        for (LivingEntity target : slowTargets) {
            // Amplifier 3 applies this effect at level IV.
            MobEffectInstance slowEffect = new MobEffectInstance(MobEffects.f_19597_,
                Config.detectionGrenadeSlowDurationTicks, 3, false, false);
            target.m_7292_(slowEffect);
        }

        // Played at volume 3.0 and pitch 1.0, before the particle is sent.
        this.m_5496_((SoundEvent) ModSounds.SOUND_DIANBAO.get(), 3.0f, 1.0f);
        if (level instanceof ServerLevel serverLevel) {
            // Sends a single particle at the center with zero offset and zero speed.
            serverLevel.m_8767_((SimpleParticleType) ModParticles.DIANBAO.get(), center.f_82479_, center.f_82480_,
                center.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        // Comes last, so both queries, the sound and the particle all run before it.
        this.m_146870_();
    }
}
