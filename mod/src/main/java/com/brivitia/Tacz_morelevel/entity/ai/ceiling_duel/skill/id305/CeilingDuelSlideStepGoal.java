/*
 * Runs skill 305 of CeilingDuelEntity as a per-tick stage machine. STAND and CROUCH alternate
 * using timings drawn from CeilingDuelSlideStepPresets. After each finished crouch, a random roll
 * can switch to CRAWL instead, which adds one slide impulse and ends in a MID jump back to STAND.
 * Every stage change rerolls forwardAxis from the current distance, while strafe direction comes
 * from the shared clockwise flag. Once distanceToTarget drops below RANGE_MIN, finishToBridge sets
 * DONE, clears posture and calls enterBridge, and the DONE stage makes the continue check fail.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id305;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * SkillId 305 滑步：站立↔下蹲轮换，偶发匍匐滑行一段再跳；距离过近时结束并调用 enterBridge。
 */
public final class CeilingDuelSlideStepGoal extends Goal {

    /**
     * Compared against distanceToTarget: below RANGE_MIN ends the skill, RANGE_MIN through
     * RANGE_MID is the mid band in rollForwardForDistance, and above RANGE_MID is the far band.
     */
    private static final float RANGE_MIN = 16.0f;
    private static final float RANGE_MID = 40.0f;
    /**
     * Length of the horizontal velocity added once on entering CRAWL, after the direction has been
     * normalized.
     */
    private static final double CRAWL_SLIDE_IMPULSE = 0.65;

    private enum Stage {
        STAND,
        CROUCH,
        CRAWL,
        DONE
    }

    private final CeilingDuelEntity boss;
    /**
     * Starts as DONE, so the continue check fails until the start method sets STAND.
     */
    private Stage stage = Stage.DONE;
    private int ticksInStage;
    /**
     * Defaults only; pickCrouchTiming and pickCrawlTiming overwrite these before they are read.
     */
    private int standTicks = 2;
    private int crouchTicks = 2;
    private int crawlTicks = 8;
    private float crawlFlipChance = 0.35f;
    /**
     * Counts finished crouches since the last crawl and feeds crawlEnterChance;
     * finishCrawlWithJump resets it to zero.
     */
    private int squatCount;
    /** ±1 朝向目标，0 纯绕行 */
    private int forwardAxis = 1;
    private boolean clockwise = true;

    public CeilingDuelSlideStepGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 305;
    }

    @Override
    public boolean m_8036_() {
        return skillActive() && boss.m_5448_() != null && boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        // Differs from the start check only by requiring stage != DONE, which is how
        // finishToBridge ends the goal.
        return skillActive() && stage != Stage.DONE && boss.m_5448_() != null && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // forwardAxis is rolled before applyMoveNormal because that method reads it; clockwise is
        // picked at random once per run and afterwards flips only inside CRAWL.
        squatCount = 0;
        clockwise = boss.m_217043_().m_188499_();
        rollForwardForDistance();
        pickCrouchTiming();
        stage = Stage.STAND;
        ticksInStage = 0;
        clearCrawlAndCrouch();
        applyMoveNormal();
    }

    @Override
    public void m_8041_() {
        stage = Stage.DONE;
        ticksInStage = 0;
        squatCount = 0;
        clearCrawlAndCrouch();
        boss.setMoveDir(0, 0);
    }

    @Override
    public void m_8037_() {
        if (!skillActive() || stage == Stage.DONE) {
            return;
        }
        if (boss.m_5448_() == null) {
            return;
        }

        // The range check runs before the counter or stage logic, so closing in ends the skill on
        // the same tick from any stage.
        double dist = boss.distanceToTarget();
        if (dist < RANGE_MIN) {
            finishToBridge();
            return;
        }

        boss.m_21573_().m_26573_();
        ticksInStage++;

        switch (stage) {
            case STAND -> {
                clearCrawlAndCrouch();
                if (!boss.m_20069_()) {
                    boss.m_20124_(Pose.STANDING);
                }
                applyMoveNormal();
                // Example: with standTicks 2, STAND handles ticks 1 and 2 and switches to CROUCH
                // on tick 2.
                if (ticksInStage >= standTicks) {
                    enterCrouch();
                }
            }
            case CROUCH -> {
                clearCrawlOnly();
                boss.setManeuverSneaking(true);
                if (!boss.m_20069_()) {
                    boss.m_20124_(Pose.CROUCHING);
                }
                applyMoveNormal();
                // 离地时不计入下蹲时长
                if (!boss.m_20096_()) {
                    // Undoes the increment above, so airborne ticks do not count toward
                    // crouchTicks; the return skips the finish check.
                    ticksInStage--;
                    return;
                }
                if (ticksInStage >= crouchTicks) {
                    onCrouchFinished();
                }
            }
            case CRAWL -> {
                holdCrawl();
                // Rolled independently each crawl tick; at 0.35, a side is kept for the next tick
                // only about 65% of the time.
                if (boss.m_217043_().m_188501_() < crawlFlipChance) {
                    clockwise = !clockwise;
                }
                int strafe = clockwise ? 1 : -1;
                boss.setMoveDir(forwardAxis, strafe);
                // Unlike applyMoveNormal, this passes zeros, so crawl movement comes from
                // setMoveDir and the entry impulse alone.
                boss.m_21566_().m_24988_(0.0F, 0.0F);
                if (ticksInStage >= crawlTicks) {
                    finishCrawlWithJump();
                }
            }
            default -> {
            }
        }
    }

    private void pickCrouchTiming() {
        var preset = CeilingDuelSlideStepPresets.pickCrouch(boss.m_217043_());
        standTicks = preset.x1();
        crouchTicks = preset.x2();
    }

    private void pickCrawlTiming() {
        var preset = CeilingDuelSlideStepPresets.pickCrawl(boss.m_217043_());
        crawlTicks = preset.x3();
        crawlFlipChance = preset.flipSideChance();
    }

    private void enterCrouch() {
        stage = Stage.CROUCH;
        ticksInStage = 0;
        boss.setManeuverSneaking(true);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.CROUCHING);
        }
    }

    private void onCrouchFinished() {
        squatCount++;
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
        // The chance depends on squatCount, so it can change as crouches accumulate without a
        // crawl.
        float crawlChance = CeilingDuelSlideStepPresets.crawlEnterChance(squatCount, boss.m_217043_());
        if (boss.m_217043_().m_188501_() < crawlChance) {
            enterCrawl();
        } else {
            pickCrouchTiming();
            rollForwardForDistance();
            stage = Stage.STAND;
            ticksInStage = 0;
        }
    }

    private void enterCrawl() {
        pickCrawlTiming();
        rollForwardForDistance();
        stage = Stage.CRAWL;
        ticksInStage = 0;
        holdCrawl();
        applyCrawlSlideImpulse();
    }

    private void finishCrawlWithJump() {
        clearCrawlAndCrouch();
        // Resetting squatCount means the crawl chance restarts from its first-squat value after
        // every jump.
        squatCount = 0;
        boss.performJump(CeilingDuelJumpHeight.MID);
        pickCrouchTiming();
        rollForwardForDistance();
        stage = Stage.STAND;
        ticksInStage = 0;
        applyMoveNormal();
    }

    private void rollForwardForDistance() {
        double d = boss.distanceToTarget();
        float r = boss.m_217043_().m_188501_();
        // Mid band: 45% forward, 45% back, 10% pure circling. Far band: 75% forward, 15% back, 10%
        // circling. Closer than RANGE_MIN: 85% back, 15% forward. Example: d = 30, r = 0.5 gives
        // -1.
        if (d >= RANGE_MIN && d <= RANGE_MID) {
            if (r < 0.45f) {
                forwardAxis = 1;
            } else if (r < 0.9f) {
                forwardAxis = -1;
            } else {
                forwardAxis = 0;
            }
        } else if (d > RANGE_MID) {
            forwardAxis = r < 0.75f ? 1 : (r < 0.9f ? -1 : 0);
        } else {
            forwardAxis = r < 0.85f ? -1 : 1;
        }
    }

    private void applyMoveNormal() {
        float spd = 2.0f;
        int strafe = clockwise ? 1 : -1;
        boss.setMoveDir(forwardAxis, strafe);
        // Both axes are scaled by 2.0, so a diagonal input such as forward 1, strafe -1 passes (2,
        // -2).
        boss.m_21566_().m_24988_(
                forwardAxis * spd,
                strafe * spd);
    }

    private void applyCrawlSlideImpulse() {
        int strafe = clockwise ? 1 : -1;
        boss.setMoveDir(forwardAxis, strafe);
        boss.m_21566_().m_24988_(0.0F, 0.0F);
        float yaw = boss.m_146908_() * ((float) Math.PI / 180f);
        float sin = Mth.m_14031_(yaw);
        float cos = Mth.m_14089_(yaw);
        // 将本地前进/侧移方向转换为世界坐标
        double wx = (double) strafe * cos - (double) forwardAxis * sin;
        double wz = (double) forwardAxis * cos + (double) strafe * sin;
        double len = wx * wx + wz * wz;
        if (len < 1.0e-7) {
            return;
        }
        // Normalizes so diagonals are not faster: with forward 1 and strafe 1, len is 2 and each
        // component becomes 0.65/√2 ≈ 0.46.
        double inv = CRAWL_SLIDE_IMPULSE / Math.sqrt(len);
        boss.m_20256_(boss.m_20184_().m_82520_(wx * inv, 0.0, wz * inv));
        boss.f_19812_ = true;
    }

    private void holdCrawl() {
        boss.setManeuverSneaking(false);
        boss.setManeuverCrawling(true);
        boss.setTaczCrawling(true);
    }

    private void clearCrawlOnly() {
        boss.setManeuverCrawling(false);
        // The TaCZ crawl flag is only cleared when isTaczCrawlingSynced reports it as set.
        if (boss.isTaczCrawlingSynced()) {
            boss.setTaczCrawling(false);
        }
    }

    private void clearCrawlAndCrouch() {
        boss.setManeuverSneaking(false);
        clearCrawlOnly();
        // Restores STANDING only from CROUCHING or SWIMMING and only while m_20069_ is false;
        // other poses are left alone.
        if (!boss.m_20069_()
                && (boss.m_20089_() == Pose.CROUCHING || boss.m_20089_() == Pose.SWIMMING)) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void finishToBridge() {
        stage = Stage.DONE;
        clearCrawlAndCrouch();
        boss.setMoveDir(0, 0);
        boss.m_21566_().m_24988_(0.0F, 0.0F);
        // stage is set to DONE before enterBridge so that later ticks of this goal return early.
        boss.enterBridge();
    }
}
