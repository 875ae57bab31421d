/*
 * Keeps the annihilator hunting. When its current target is null or fails m_6084_, it scans for
 * the nearest eligible player or AbstractFriendEntity and adopts it. When the target cannot be
 * seen, it asks AnnihilatorBlink to move near that target using the mob's blink cooldown. m_8036_
 * and m_8045_ share one condition, so the goal stays active only while a rescan or a blink could
 * be needed. m_8037_ does real work only on every 40th count of f_19797_.
 */
package com.brivitia.Tacz_morelevel.entity.ai.annihilator;

import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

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
        LivingEntity target = mob.m_5448_();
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
        // Throttles the scan and blink attempt to f_19797_ values 0, 40, 80 and so on; every other
        // tick returns early.
        if (mob.f_19797_ % 40 != 0) {
            return;
        }
        LivingEntity target = mob.m_5448_();
        if (needsTargetScan(target)) {
            LivingEntity found = AnnihilatorTargetScanner.scanNearest(mob);
            if (found == null) {
                return;
            }
            // The found target is stored with m_6710_ first and then checked for sight in the same
            // pass, so a blink can follow a scan without waiting another 40 ticks.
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
