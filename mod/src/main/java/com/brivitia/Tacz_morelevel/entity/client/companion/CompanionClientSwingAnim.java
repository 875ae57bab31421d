/*
 * Advances a companion's arm swing once per tick on the client. It saves last tick's progress,
 * steps a counter while a swing is active, and ends the swing when the counter reaches a duration
 * set by mining-speed effects. It then writes the new progress as counter divided by duration.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 在客户端按原版方式每刻推进伴侣的挥手动画（swingTime / attackAnim）。
 */
@OnlyIn(Dist.CLIENT)
public final class CompanionClientSwingAnim {

    private CompanionClientSwingAnim() {
    }

    /**
     * 记录上一刻的挥手进度，推进挥手计时，结束时复位，并按持续时间换算出当前进度。
     */
    public static void tick(AbstractFriendlyCompanionEntity companion) {
        // The old progress is saved first so rendering can interpolate between the previous and
        // the current value.
        companion.f_20920_ = companion.f_20921_;
        int duration = swingDuration(companion);
        if (companion.f_20911_) {
            // ++swingTime; 达到持续时间后 swingTime = 0, swinging = false
            companion.f_20913_ += 1;
            // The check is >= rather than == so a counter already past a shorter duration still
            // ends the swing.
            if (companion.f_20913_ >= duration) {
                companion.f_20913_ = 0;
                companion.f_20911_ = false;
            }
        } else {
            companion.f_20913_ = 0;
        }
        // With duration 6 and counter 3, progress is 0.5. An idle or just-finished swing has
        // counter 0 and progress 0.
        companion.f_20921_ = (float) companion.f_20913_ / (float) duration;
    }

    /**
     * 挥手持续时间：急迫类效果缩短，挖掘疲劳延长，默认 6 刻。
     */
    private static int swingDuration(AbstractFriendlyCompanionEntity companion) {
        if (MobEffectUtil.m_19584_(companion)) {
            // Dig-speed effects shorten the swing by one plus their amplifier: amplifier 1 gives 6
            // - 2 = 4 ticks. This branch wins when both kinds of effect are present.
            return 6 - (1 + MobEffectUtil.m_19586_(companion));
        }
        if (companion.m_21023_(MobEffects.f_19599_)) {
            // Mining fatigue adds twice one plus its amplifier: amplifier 0 gives 6 + 2 = 8 ticks,
            // amplifier 2 gives 12.
            return 6 + (1 + companion.m_21124_(MobEffects.f_19599_).m_19564_()) * 2;
        }
        return 6;
    }
}
