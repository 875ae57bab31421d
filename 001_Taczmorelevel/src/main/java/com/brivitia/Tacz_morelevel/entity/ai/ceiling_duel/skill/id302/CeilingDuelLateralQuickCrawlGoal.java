/*
 * Runs skill 302's posture loop: while the boss's maneuver phase is SKILL with skill id 302, it
 * stands for a rolled number of ticks, then crawls for a rolled number of ticks, and repeats. Each
 * cycle picks one preset from CeilingDuelLateralQuickCrawlPresets and rolls both durations up
 * front. The crawl length waits in pendingCrawlTicks until the stand ends. m_8056_ starts the
 * first cycle, m_8037_ counts ticksLeft down and switches stages, and m_8041_ clears the crawl
 * flags and resets the pose.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/** With {@link com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase#SKILL} / 302: stand, then crawl, loop. */
public final class CeilingDuelLateralQuickCrawlGoal extends Goal {
    private enum Stage {
        STAND_WAIT,
        CRAWL
    }

    private final CeilingDuelEntity boss;
    private Stage stage = Stage.STAND_WAIT;
    private int ticksLeft;
    /**
     * Crawl length rolled by beginCycle and used by beginCrawl once the stand wait runs out.
     */
    private int pendingCrawlTicks = 1;

    public CeilingDuelLateralQuickCrawlGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    private boolean lateralSkillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 302;
    }

    @Override
    public boolean m_8036_() {
        return lateralSkillActive() && boss.m_5448_() != null && boss.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Reusing the start check makes the goal stop as soon as the skill id or phase changes or
        // the target is gone.
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        beginCycle();
    }

    @Override
    public void m_8041_() {
        ticksLeft = 0;
        clearCrawl();
        boss.setManeuverSneaking(false);
        // Only a crouching or swimming pose is put back to standing, and only while m_20069_
        // returns false.
        if (!boss.m_20069_() && (boss.m_20089_() == Pose.CROUCHING || boss.m_20089_() == Pose.SWIMMING)) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!lateralSkillActive()) {
            return;
        }
        // The countdown runs before the stage check, so a stand of 5 ticks switches on the fifth
        // call: 4, 3, 2, 1, 0.
        if (ticksLeft > 0) {
            ticksLeft--;
        }
        if (stage == Stage.STAND_WAIT) {
            holdStanding();
            if (ticksLeft <= 0) {
                beginCrawl();
            }
            return;
        }
        if (stage == Stage.CRAWL) {
            holdCrawl();
            if (ticksLeft <= 0) {
                // Ending a crawl starts a new cycle with a freshly picked preset, so durations
                // change on every loop.
                beginCycle();
            }
        }
    }

    private void beginCycle() {
        CeilingDuelLateralQuickCrawlPresets.CrawlPreset preset =
                CeilingDuelLateralQuickCrawlPresets.pickWeighted(boss.m_217043_());
        int stand = CeilingDuelLateralQuickCrawlPresets.rollTicks(
                preset.standBaseTicks(), preset.standOffsetPct(), 0, boss.m_217043_());
        pendingCrawlTicks = CeilingDuelLateralQuickCrawlPresets.rollTicks(
                preset.crawlBaseTicks(), preset.crawlOffsetPct(), 1, boss.m_217043_());
        holdStanding();
        // Stand rolls may reach 0 because their minimum is 0; the wait is then skipped and the
        // crawl begins in the same call.
        if (stand <= 0) {
            beginCrawl();
        } else {
            stage = Stage.STAND_WAIT;
            ticksLeft = stand;
        }
    }

    private void beginCrawl() {
        stage = Stage.CRAWL;
        ticksLeft = Math.max(1, pendingCrawlTicks);
        holdCrawl();
    }

    private void holdStanding() {
        clearCrawl();
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void holdCrawl() {
        boss.setManeuverSneaking(false);
        boss.setManeuverCrawling(true);
        boss.setTaczCrawling(true);
    }

    private void clearCrawl() {
        boss.setManeuverCrawling(false);
        // The TaCZ crawl flag is cleared only when isTaczCrawlingSynced returns true.
        if (boss.isTaczCrawlingSynced()) {
            boss.setTaczCrawling(false);
        }
    }
}
