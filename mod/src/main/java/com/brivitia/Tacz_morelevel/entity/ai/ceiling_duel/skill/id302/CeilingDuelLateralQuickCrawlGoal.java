/*
 * Cycles a boss between standing and crawling while its maneuver phase is SKILL with skill id 302
 * and m_5448_ returns a living entity. Each cycle draws a weighted preset from
 * CeilingDuelLateralQuickCrawlPresets and rolls a stand duration and a pending crawl duration; the
 * boss stands for the first and crawls for the second. m_8037_ counts ticksLeft down once per
 * call. Crawling is expressed through the maneuver-crawl and crawl flags on the boss rather than a
 * pose, and holdStanding and clearCrawl undo those flags.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * <b>技能302（横向平移剧烈进行）</b><br>
 * 仅 SKILL / 302 时：站→爬循环（站立/爬行时长由 Preset 抽取）
 */
public final class CeilingDuelLateralQuickCrawlGoal extends Goal {
    private final CeilingDuelEntity boss;

    private enum Stage { STAND_WAIT, CRAWL }

    private Stage stage = Stage.STAND_WAIT;
    private int ticksLeft;
    /**
     * Crawl length rolled in beginCycle and read by beginCrawl when the stand phase ends.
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
        return this.lateralSkillActive() && boss.m_5448_() != null && boss.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.beginCycle();
    }

    @Override
    public void m_8041_() {
        this.ticksLeft = 0;
        // Both crawl flags and sneaking are cleared. Pose is reset to STANDING only from CROUCHING
        // or SWIMMING, and only while m_20069_ is false.
        this.clearCrawl();
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_() && (boss.m_20089_() == Pose.CROUCHING || boss.m_20089_() == Pose.SWIMMING)) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!this.lateralSkillActive()) {
            return;
        }
        if (this.ticksLeft > 0) {
            this.ticksLeft--;
        }
        if (this.stage == Stage.STAND_WAIT) {
            this.holdStanding();
            if (this.ticksLeft <= 0) {
                this.beginCrawl();
            }
            return;
        }
        if (this.stage == Stage.CRAWL) {
            // The crawl flags are re-applied on every call, not only on entry to the stage.
            this.holdCrawl();
            if (this.ticksLeft <= 0) {
                this.beginCycle();
            }
        }
    }

    private void beginCycle() {
        CeilingDuelLateralQuickCrawlPresets.CrawlPreset preset =
                CeilingDuelLateralQuickCrawlPresets.pickWeighted(boss.m_217043_());
        int stand = CeilingDuelLateralQuickCrawlPresets.rollTicks(
                preset.standBaseTicks(), preset.standOffsetPct(), 0,
                boss.m_217043_());
        this.pendingCrawlTicks = CeilingDuelLateralQuickCrawlPresets.rollTicks(
                preset.crawlBaseTicks(), preset.crawlOffsetPct(), 1,
                boss.m_217043_());
        // Crawl state is cleared first, so the flags are reset even when stand is zero and
        // crawling restarts in the same call.
        this.holdStanding();
        if (stand <= 0) {
            this.beginCrawl();
        } else {
            this.stage = Stage.STAND_WAIT;
            this.ticksLeft = stand;
        }
    }

    private void beginCrawl() {
        this.stage = Stage.CRAWL;
        // Clamped so that crawling lasts at least one call; with pendingCrawlTicks 0 the crawl
        // still lasts one call.
        this.ticksLeft = Math.max(1, this.pendingCrawlTicks);
        this.holdCrawl();
    }

    private void holdStanding() {
        this.clearCrawl();
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void holdCrawl() {
        // Sneaking is cleared so that the crouch and crawl states are not set together.
        boss.setManeuverSneaking(false);
        boss.setManeuverCrawling(true);
        boss.setTaczCrawling(true);
    }

    private void clearCrawl() {
        boss.setManeuverCrawling(false);
        // The crawl flag is written back to false only when isTaczCrawlingSynced reports true,
        // while the maneuver flag is cleared unconditionally.
        if (boss.isTaczCrawlingSynced()) {
            boss.setTaczCrawling(false);
        }
    }
}
