/*
 * Runs bridge skill 202: the boss strafes, drops into a crawl, then jumps high before handing the
 * maneuver back to BASE. m_8056_ draws a weighted preset for stage lengths x1..x3 and rolls a
 * random forward axis and circling direction. m_8037_ strafes standing for x1 ticks, crawls with
 * movement zeroed for up to x2 ticks, then jumps and stays standing for x3 ticks. The crawl is
 * entered and kept only while meetsCrawlDistanceOnly holds. If that check fails at the end of
 * MOVE, the skill ends with no jump; if it fails mid-crawl, the jump comes early.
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

/** skill 202：瞬间爬行后起跳（预设见 CeilingDuelInstantCrawlPresets）。 */
public final class CeilingDuelInstantCrawlGoal extends Goal {
    private enum Stage { MOVE, CRAWL, JUMP, DONE }

    private final CeilingDuelEntity boss;
    private Stage stage = Stage.DONE;
    private int ticksInStage;
    private int x1;
    private int x2;
    private int x3;
    private int forwardAxis;
    private boolean clockwise;

    public CeilingDuelInstantCrawlGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean bridgeActive() {
        return this.boss.getManeuverPhase() == CeilingDuelManeuverPhase.BRIDGE && this.boss.getManeuverSkillId() == 202;
    }

    @Override
    public boolean m_8036_() {
        return this.bridgeActive() && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_8045_() {
        return this.bridgeActive() && this.stage != Stage.DONE && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        CeilingDuelInstantCrawlPresets.InstantCrawlPreset preset = CeilingDuelInstantCrawlPresets.pickWeighted(this.boss.m_217043_());
        this.x1 = preset.x1();
        this.x2 = preset.x2();
        this.x3 = preset.x3();
        this.forwardAxis = this.boss.m_217043_().m_188499_() ? 1 : -1;
        this.clockwise = this.boss.m_217043_().m_188499_();
        this.stage = Stage.MOVE;
        this.ticksInStage = 0;
        // Clearing first means a run starts out of the crawl even if the crawl flags are still
        // set.
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
        this.boss.setPhaseDurationMax(Math.max(1, preset.totalTicks() + 2));
        this.applyMove();
    }

    @Override
    public void m_8041_() {
        this.stage = Stage.DONE;
        this.ticksInStage = 0;
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        this.boss.setMoveDir(0, 0);
        if (!this.boss.m_20069_() && (this.boss.m_20089_() == Pose.CROUCHING || this.boss.m_20089_() == Pose.SWIMMING)) {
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
                if (this.ticksInStage >= this.x1) {
                    this.tryEnterCrawlOrAbort();
                }
            }
            case CRAWL -> {
                this.holdCrawl();
                this.boss.setMoveDir(0, 0);
                // Losing the crawl condition cuts the rest of x2 short and jumps at once; the
                // break skips the x2 check so the jump is not entered twice.
                if (!this.meetsCrawlDistanceOnly()) {
                    this.enterJump();
                    break;
                }
                if (this.ticksInStage >= this.x2) {
                    this.enterJump();
                }
            }
            case JUMP -> {
                this.holdStanding();
                this.boss.setMoveDir(0, 0);
                if (this.ticksInStage >= this.x3) {
                    this.finishToBase();
                }
            }
        }
    }

    /**
     * Movement stops before the check; if the target no longer fits the crawl geometry, the skill
     * goes straight to BASE without crawling or jumping.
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
        // The jump fires once, on entering JUMP; that stage then only waits x3 ticks standing
        // before returning to BASE.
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
     * A crawl needs a target farther than crawlMinPlanarDistance horizontally and above the boss,
     * with planar distance over height greater than crawlMinHeightToDistanceRatio; e.g. planar 12
     * and dy 2 give 6, which passes a threshold of 4 but fails one of 8. Both thresholds come from
     * the SUPER_SPECIAL combat stats.
     */
    private boolean meetsCrawlDistanceOnly() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        Config.CombatGoalStats g = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
        double dx = target.m_20185_() - this.boss.m_20185_();
        double dz = target.m_20189_() - this.boss.m_20189_();
        double planar = Math.sqrt(dx * dx + dz * dz);
        if (planar <= g.crawlMinPlanarDistance) {
            return false;
        }
        double dy = target.m_20188_() - this.boss.m_20186_();
        // A dy of zero or less fails here, which also keeps the ratio below from dividing by zero
        // or a negative.
        if (dy <= 0.0) {
            return false;
        }
        return planar / dy > g.crawlMinHeightToDistanceRatio;
    }

    private void holdStanding() {
        this.clearCrawl();
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
    }

    private void holdCrawl() {
        this.boss.setManeuverSneaking(false);
        this.boss.setManeuverCrawling(true);
        this.boss.setTaczCrawling(true);
    }

    private void clearCrawl() {
        this.boss.setManeuverCrawling(false);
        // The TACZ crawl flag is reset only when isTaczCrawlingSynced reports it set.
        if (this.boss.isTaczCrawlingSynced()) {
            this.boss.setTaczCrawling(false);
        }
    }

    private void applyMove() {
        this.boss.setMoveDir(this.forwardAxis, this.clockwise ? 1 : -1);
        this.boss.applyStrafeFromMoveDir();
    }
}
