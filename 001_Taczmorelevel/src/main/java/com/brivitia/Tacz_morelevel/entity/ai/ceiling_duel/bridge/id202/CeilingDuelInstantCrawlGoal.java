/*
 * Runs bridge maneuver 202 for the boss as a staged machine. On start it draws a preset of tick
 * counts x1, x2 and x3 and random strafe signs. The boss strafes for x1 ticks, then crawls for up
 * to x2 ticks, then does a HIGH jump and counts x3 ticks before enterBaseFromBridge hands control
 * back. Entering the crawl needs meetsCrawlDistanceOnly to pass: a failure at the end of MOVE ends
 * the bridge, and a failure during CRAWL jumps early. Each stage change resets ticksInStage to 0,
 * and holdStanding and clearCrawl keep the crawl flags in step with the stage.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id202;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 瞬间爬行桥接：状态机 移动(x1) → 加权趴下(x2) → 高跳(x3) → 回基础周旋。
 */
public final class CeilingDuelInstantCrawlGoal extends Goal {
    /**
     * DONE is both the state before start and the final state; the continue check fails once DONE
     * is reached, which ends the goal.
     */
    private enum Stage {
        MOVE,
        CRAWL,
        JUMP,
        DONE
    }

    private final CeilingDuelEntity boss;
    private Stage stage = Stage.DONE;
    /**
     * Incremented at the top of each tick before the threshold compare, so a threshold of 8 is met
     * on the eighth tick after the reset.
     */
    private int ticksInStage;

    /**
     * Stage lengths in ticks copied from the chosen preset: x1 for MOVE, x2 as the longest CRAWL,
     * and x3 as the wait after the jump.
     */
    private int x1;
    private int x2;
    private int x3;
    /**
     * Forward sign (+1 or -1) and side direction, both picked once per start and used unchanged by
     * applyMove for the whole MOVE stage.
     */
    private int forwardAxis;
    private boolean clockwise;

    public CeilingDuelInstantCrawlGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        // Claims only the MOVE flag, leaving other flags free for other goals.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean bridgeActive() {
        return this.boss.getManeuverPhase() == CeilingDuelManeuverPhase.BRIDGE
            && this.boss.getManeuverSkillId() == 202;
    }

    /**
     * True when bridge 202 is the active phase, a target exists with m_6084_ true, and
     * IGun.mainHandHoldGun accepts the boss.
     */
    @Override
    public boolean m_8036_() {
        return this.bridgeActive()
            && this.boss.m_5448_() != null
            && this.boss.m_5448_().m_6084_()
            && IGun.mainHandHoldGun(this.boss);
    }

    /**
     * Same test as entry plus stage not DONE, so once finishToBase sets DONE the goal ends on the
     * next check.
     */
    @Override
    public boolean m_8045_() {
        return this.bridgeActive()
            && this.stage != Stage.DONE
            && this.boss.m_5448_() != null
            && this.boss.m_5448_().m_6084_()
            && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // A fresh preset and fresh signs are drawn on every start, so repeated bridges vary in
        // timing and direction.
        CeilingDuelInstantCrawlPresets.InstantCrawlPreset preset =
            CeilingDuelInstantCrawlPresets.pickWeighted(this.boss.m_217043_());
        this.x1 = preset.x1();
        this.x2 = preset.x2();
        this.x3 = preset.x3();
        this.forwardAxis = this.boss.m_217043_().m_188499_() ? 1 : -1;
        this.clockwise = this.boss.m_217043_().m_188499_();
        this.stage = Stage.MOVE;
        this.ticksInStage = 0;
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
        // Phase duration is the preset's total plus 2, at least 1; for preset (8, 6, 4) that is 18
        // + 2 = 20 ticks.
        this.boss.setPhaseDurationMax(Math.max(1, preset.totalTicks() + 2));
        // Applies the strafe on the start call itself, before the first tick runs.
        this.applyMove();
    }

    @Override
    public void m_8041_() {
        this.stage = Stage.DONE;
        this.ticksInStage = 0;
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        this.boss.setMoveDir(0, 0);
        // Only a CROUCHING or SWIMMING pose is set back to STANDING, and only when m_20069_ is
        // false; other poses are left alone.
        if (!this.boss.m_20069_()
            && (this.boss.m_20089_() == Pose.CROUCHING || this.boss.m_20089_() == Pose.SWIMMING)) {
            this.boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!this.bridgeActive() || this.stage == Stage.DONE) {
            return;
        }
        LivingEntity target = this.boss.m_5448_();
        if (target == null) {
            return;
        }
        this.boss.m_21573_().m_26573_();
        ++this.ticksInStage;

        switch (this.stage) {
            case MOVE -> {
                this.holdStanding();
                this.applyMove();
                // With x1 = 8 the crawl check runs on the eighth MOVE tick.
                if (this.ticksInStage >= this.x1) {
                    this.tryEnterCrawlOrAbort();
                }
            }
            case CRAWL -> {
                this.holdCrawl();
                this.boss.setMoveDir(0, 0);
                // Distance is rechecked every crawl tick; if it fails, the boss jumps at once
                // instead of waiting out x2.
                if (!this.meetsCrawlDistanceOnly()) {
                    this.enterJump();
                    // The break skips the x2 check, so enterJump cannot run twice in one tick.
                    break;
                }
                if (this.ticksInStage >= this.x2) {
                    this.enterJump();
                }
            }
            case JUMP -> {
                this.holdStanding();
                this.boss.setMoveDir(0, 0);
                // The jump itself fired when JUMP was entered; this stage only counts x3 ticks
                // before returning to base.
                if (this.ticksInStage >= this.x3) {
                    this.finishToBase();
                }
            }
            default -> {
            }
        }
    }

    /**
     * Movement is zeroed first; if the distance rule fails here, the bridge ends with no crawl and
     * no jump.
     */
    private void tryEnterCrawlOrAbort() {
        this.boss.setMoveDir(0, 0);
        if (!this.meetsCrawlDistanceOnly()) {
            this.finishToBase();
            return;
        }
        this.stage = Stage.CRAWL;
        this.ticksInStage = 0;
        this.holdCrawl();
    }

    private void enterJump() {
        this.clearCrawl();
        this.stage = Stage.JUMP;
        this.ticksInStage = 0;
        this.holdStanding();
        this.boss.performJump(CeilingDuelJumpHeight.HIGH);
    }

    private void finishToBase() {
        this.stage = Stage.DONE;
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        this.holdStanding();
        this.boss.setMoveDir(0, 0);
        this.boss.enterBaseFromBridge();
    }

    /**
     * Passes only if the target exists with m_6084_ true, the horizontal distance is above
     * crawlMinPlanarDistance, the target's m_20188_ value is above the boss's m_20186_ value, and
     * planar / dy is above crawlMinHeightToDistanceRatio. Example: planar 10 and dy 2 give 5,
     * which passes only if the ratio setting is below 5. A dy of 0 or less returns false before
     * the division.
     */
    private boolean meetsCrawlDistanceOnly() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        // Thresholds always come from the SUPER_SPECIAL combat stats, whatever the boss's own
        // profile.
        Config.CombatGoalStats stats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
        double dx = target.m_20185_() - this.boss.m_20185_();
        double dz = target.m_20189_() - this.boss.m_20189_();
        double planar = Math.sqrt(dx * dx + dz * dz);
        if (planar <= stats.crawlMinPlanarDistance) {
            return false;
        }
        double dy = target.m_20188_() - this.boss.m_20186_();
        if (dy <= 0.0D) {
            return false;
        }
        return planar / dy > stats.crawlMinHeightToDistanceRatio;
    }

    private void holdStanding() {
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
    }

    /**
     * Sneaking is cleared so the sneak flag never stays on together with the crawl flags.
     */
    private void holdCrawl() {
        this.boss.setManeuverSneaking(false);
        this.boss.setManeuverCrawling(true);
        this.boss.setTaczCrawling(true);
    }

    /**
     * Maneuver crawling is always cleared; the TACZ crawl flag is cleared only when
     * isTaczCrawlingSynced reports it on.
     */
    private void clearCrawl() {
        this.boss.setManeuverCrawling(false);
        if (this.boss.isTaczCrawlingSynced()) {
            this.boss.setTaczCrawling(false);
        }
    }

    /**
     * forwardAxis gives the forward sign and clockwise maps to side +1 or -1;
     * applyStrafeFromMoveDir then acts on those values.
     */
    private void applyMove() {
        this.boss.setMoveDir(this.forwardAxis, this.clockwise ? 1 : -1);
        this.boss.applyStrafeFromMoveDir();
    }
}
