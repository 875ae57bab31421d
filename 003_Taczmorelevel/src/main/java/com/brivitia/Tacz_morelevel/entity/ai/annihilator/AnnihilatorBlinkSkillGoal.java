/*
 * Keeps the annihilator supplied with a live, visible target and blinks it next to that target
 * when it cannot see it. The entry check and the continue check share one test, so the goal stays
 * active exactly while the target is null, fails m_6084_, or is out of sight. The per-tick body
 * acts only every 40th tick. On those ticks it scans for a new target if needed, assigns it, and
 * hands off to AnnihilatorBlink with the mob's own cooldown.
 */
package com.brivitia.Tacz_morelevel.entity.ai.annihilator;

import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/** 每 2 秒以当前行为目标判定：无目标或看不到目标时，尝试传送到目标附近。 */
public final class AnnihilatorBlinkSkillGoal extends Goal {
    private final AnnihilatorEntity mob;

    public AnnihilatorBlinkSkillGoal(AnnihilatorEntity mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        var target = mob.m_5448_();
        if (needsTargetScan(target)) {
            return true;
        }
        return !AnnihilatorTargetScanner.canSeeTarget(mob, target);
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (mob.m_9236_().m_5776_()) {
            return;
        }
        // This limits the work to one tick in 40 even though the goal ticks every tick; the blink
        // cooldown still decides separately whether a teleport happens.
        if (mob.f_19797_ % 40 != 0) {
            return;
        }
        var target = mob.m_5448_();
        if (needsTargetScan(target)) {
            var found = AnnihilatorTargetScanner.scanNearest(mob);
            if (found == null) {
                return;
            }
            mob.m_6710_(found);
            tryBlinkIfCannotSee(found);
            return;
        }
        tryBlinkIfCannotSee(target);
    }

    private void tryBlinkIfCannotSee(LivingEntity target) {
        if (AnnihilatorTargetScanner.canSeeTarget(mob, target)) {
            return;
        }
        AnnihilatorBlink.tryBlinkNearTarget(mob, target, mob.getBlinkCooldown());
    }

    private static boolean needsTargetScan(@Nullable LivingEntity target) {
        return target == null || !target.m_6084_();
    }
}
