// Stand-in for Minecraft's MobEffectUtil (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public final class MobEffectUtil {
    private MobEffectUtil() {
    }

    /** hasDigSpeed: haste or conduit power is active. */
    public static boolean m_19584_(LivingEntity entity) {
        return entity.m_21023_(MobEffects.f_19598_) || entity.m_21023_(MobEffects.f_19592_);
    }

    /** getDigSpeedAmplification: the higher amplifier of haste and conduit power (0 with neither). */
    public static int m_19586_(LivingEntity entity) {
        int amplifier = 0;
        if (entity.m_21023_(MobEffects.f_19598_)) {
            amplifier = entity.m_21124_(MobEffects.f_19598_).m_19564_();
        }
        if (entity.m_21023_(MobEffects.f_19592_)) {
            amplifier = Math.max(amplifier, entity.m_21124_(MobEffects.f_19592_).m_19564_());
        }
        return amplifier;
    }
}
