/*
 * A hidden beneficial effect that makes its bearer explode once on contact with a block or another
 * living entity. tickImpact is a public static entry point, because the tick-check override
 * returns false and the effect does not tick on its own. tickImpact reads the instance, finds a
 * contact point with findImpactPoint, converts the amplifier to a radius, and hands off to
 * explodeAndClear, which removes the effect before detonating. The static helpers also convert
 * between radius, amplifier and impulse. resolveExplosionRadius picks a floor of 2 or 5 and
 * interpolates only when the entity wears a full ShockwaveBulletproofArmorItem set.
 */
package com.brivitia.Tacz_morelevel.effect;

import com.brivitia.Tacz_morelevel.entity.custom.BombSightEntity;
import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/** 冲击波冲击：带此效果的实体接触方块或其他实体时，在接触点引发爆炸。 */
public final class ShockwaveImpactEffect extends MobEffect {
    /** 爆炸半径下限。 */
    public static final float EXPLOSION_RADIUS_MIN = 2F;
    /** NPC（BombSightEntity）的爆炸半径下限。 */
    public static final float EXPLOSION_RADIUS_NPC_MIN = 5F;
    /**
     * Upper bound shared by every radius helper here. It matches the amplifier cap of 100 in
     * amplifierForRadius (10 × 10).
     */
    public static final float EXPLOSION_RADIUS_MAX = 10F;

    public ShockwaveImpactEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x55FFFF);
    }

    /**
     * BombSightEntity bearers get a floor of 5, and every other entity, including null, gets 2.
     */
    public static float explosionRadiusMinFor(LivingEntity entity) {
        if (entity instanceof BombSightEntity) {
            return EXPLOSION_RADIUS_NPC_MIN;
        }
        return EXPLOSION_RADIUS_MIN;
    }

    /** 解析最终爆炸半径：穿戴全套冲击波防弹甲时按冲量在下限～10 之间插值，否则取下限。 */
    public static float resolveExplosionRadius(LivingEntity entity, double impulse) {
        float min = explosionRadiusMinFor(entity);
        // A null entity skips the armor check and gets the floor of 2. Example at impulse 5: t is
        // 0.5, so a fully armored NPC gets 5 + 0.5 × 5 = 7.5, and a fully armored non-NPC gets 2 +
        // 0.5 × 8 = 6.
        if (entity != null && ShockwaveBulletproofArmorItem.hasFullSet(entity)) {
            return radiusFromImpulse(impulse, min, EXPLOSION_RADIUS_MAX);
        }
        return min;
    }

    /** 药效持续时间（2 秒）。 */
    public static final int DURATION_TICKS = 40;

    /** 按冲击波效果等级换算爆炸半径：半径 = clamp(amplifier / 10, 2, 10)。 */
    public static float radiusFromAmplifier(int amplifier) {
        // Example: amplifier 50 gives 5.0, 150 is clamped to 10, and anything below 20 gives 2.
        // This helper uses the floor of 2 and never the NPC floor.
        return Mth.m_14036_(amplifier / 10F, EXPLOSION_RADIUS_MIN, EXPLOSION_RADIUS_MAX);
    }

    /** 由爆炸半径反推对应的药效等级（半径 × 10）。 */
    public static int amplifierForRadius(float radius) {
        float clamped = Mth.m_14036_(radius, EXPLOSION_RADIUS_MIN, EXPLOSION_RADIUS_MAX);
        // Example: radius 3.14 becomes 31.4 and rounds to 31, and radiusFromAmplifier(31) gives
        // 3.1, so a round trip keeps one decimal. Radius 0.5 is first clamped to 2, which gives
        // 20.
        int amp = Math.round(clamped * 10F);
        // 等级范围 20～100。
        return Mth.m_14045_(amp, 20, 100);
    }

    /** 由冲量换算半径：以 10 为最大参考冲量，在 2～10 之间线性插值。 */
    public static float radiusFromImpulse(double impulse) {
        // Uses the general floor of 2, not the NPC floor.
        return radiusFromImpulse(impulse, EXPLOSION_RADIUS_MIN, EXPLOSION_RADIUS_MAX);
    }

    public static float radiusFromImpulse(double impulse, float minRadius, float maxRadius) {
        // 最大参考冲量
        double maxImpulse = 10.0;
        if (maxImpulse <= 1.0E-6) {
            return minRadius;
        }
        // The impulse is divided by 10 and clamped to 0..1, so impulse 4 gives t = 0.4 and,
        // between 2 and 10, radius 2 + 0.4 × 8 = 5.2. Impulse 25 gives t = 1, and a negative
        // impulse gives t = 0, so the result stays between minRadius and maxRadius.
        float t = (float) Mth.m_14008_(impulse / maxImpulse, 0.0, 1.0);
        return Mth.m_14179_(t, minRadius, maxRadius);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Always false, so the effect's periodic apply hook never runs and contact handling lives
        // in tickImpact.
        return false;
    }

    public static void tickImpact(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // A ServerLevel is needed both for the collision query and for creating the explosion.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        MobEffectInstance inst = entity.m_21124_(ModMobEffects.SHOCKWAVE_IMPACT.get());
        if (inst == null) {
            return;
        }
        Optional<Vec3> impact = findImpactPoint(entity, level);
        if (impact.isEmpty()) {
            return;
        }
        // The radius comes from the amplifier alone, e.g. amplifier 40 gives 4. Armor and the NPC
        // floor are not considered on this path.
        float radius = radiusFromAmplifier(inst.m_19564_());
        explodeAndClear(entity, level, radius, impact.get());
    }

    /** 查找落点：将碰撞箱向外扩 0.02，在方块碰撞形状和其他存活实体中选取距碰撞箱中心最近的点。 */
    public static Optional<Vec3> findImpactPoint(LivingEntity entity, ServerLevel level) {
        AABB self = entity.m_20191_();
        // Inflating by PROBE_INFLATE lets surfaces that touch the box, and not only those that
        // overlap it, count as contact.
        AABB probe = self.m_82400_(PROBE_INFLATE);
        Vec3 center = self.m_82399_();
        Vec3 best = null;
        double bestDist = Double.MAX_VALUE;
        // Each collision shape in the probe is measured from the box centre to its closest point.
        // Shapes rejected by m_83281_ and shapes with no closest point are skipped.
        for (VoxelShape shape : level.m_186434_(entity, probe)) {
            if (shape.m_83281_()) {
                continue;
            }
            Optional<Vec3> closest = shape.m_166067_(center);
            if (closest.isEmpty()) {
                continue;
            }
            double d = closest.get().m_82557_(center);
            if (d < bestDist) {
                bestDist = d;
                best = closest.get();
            }
        }
        // Other living entities in the probe are measured by the nearest point on their boxes, and
        // the filter excludes the bearer and keeps only targets passing m_6084_. Blocks are
        // checked first and comparisons are strict, so a block wins a tie with an entity.
        List<LivingEntity> others = level.m_6443_(LivingEntity.class, probe,
                target -> target != entity && target.m_6084_());
        for (LivingEntity other : others) {
            Vec3 onOther = closestPointOnAabb(other.m_20191_(), center);
            double d = onOther.m_82557_(center);
            if (d < bestDist) {
                bestDist = d;
                best = onOther;
            }
        }
        // Empty when neither a shape nor another entity touches the probe, in which case
        // tickImpact does nothing.
        return best == null ? Optional.empty() : Optional.of(best);
    }

    /**
     * Clamps each coordinate into the box's range on that axis, so a point inside the box maps to
     * itself.
     */
    private static Vec3 closestPointOnAabb(AABB box, Vec3 point) {
        return new Vec3(
                Mth.m_14008_(point.f_82479_, box.f_82288_, box.f_82291_),
                Mth.m_14008_(point.f_82480_, box.f_82289_, box.f_82292_),
                Mth.m_14008_(point.f_82481_, box.f_82290_, box.f_82293_)
        );
    }

    /**
     * Probe margin in blocks used by findImpactPoint.
     */
    public static final double PROBE_INFLATE = 0.02;

    public static void explodeAndClear(LivingEntity entity, ServerLevel level, float radius, Vec3 at) {
        // The effect is removed before the explosion, so a later tickImpact finds no instance and
        // cannot detonate the same effect twice.
        entity.m_21195_(ModMobEffects.SHOCKWAVE_IMPACT.get());
        DamageSource blast = level.m_269111_().m_269036_(entity, entity);
        // The flag is set only for the duration of the explosion call. The finally block removes
        // it even if the explosion throws, so the flag never outlives this method.
        entity.getPersistentData().m_128379_("TaczMoreLevelSkipSelfGrenadeExplosion", true);
        try {
            // Explodes at the contact point with the bearer as both the entity and the damage
            // source, using ExplosionInteraction MOB and the boolean argument false.
            level.m_254877_(entity, blast, null, at.f_82479_, at.f_82480_, at.f_82481_,
                    radius, false, Level.ExplosionInteraction.MOB);
        } finally {
            entity.getPersistentData().m_128473_("TaczMoreLevelSkipSelfGrenadeExplosion");
        }
    }

    /* 药效仅供内部数据使用，不在任何图形界面显示。 */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance instance) {
                // Both visibility hooks return false, so the effect has no icon in the inventory
                // or the HUD.
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance instance) {
                return false;
            }
        });
    }
}
