/*
 * Runs skill 305 as a walk–crouch cycle that can branch into a crawling slide. The boss walks x1
 * ticks, crouches x2 ticks counted on the ground only, then stands and adds one to squatCount.
 * crawlEnterChance, which grows with that count, decides whether to crawl. A crawl starts with one
 * horizontal push, may flip the circling side on each tick, and after x3 ticks ends with a MID
 * jump, a squatCount reset and a return to walking. Start and continue conditions match skill 304,
 * and dropping below RANGE_MIN aborts into bridge.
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
 * 滑步 id=305
 *
 * 走 x1 tick → 蹲 x2 tick → 起身；蹲起次数越多越可能进入匍匐。
 * 匍匐开始时施加一次水平滑行冲量，匍匐 x3 tick 期间每 tick 有概率翻转绕行方向，
 * 结束后跳跃并重新开始。距离目标过近时中断并转入 bridge。
 */
public final class CeilingDuelSlideStepGoal extends Goal {

    /**
     * Serves both as the abort distance and as the lower edge of the middle band in
     * rollForwardForDistance.
     */
    private static final float RANGE_MIN = 16.0F;
    private static final float RANGE_MID = 40.0F;
    /**
     * 进入匍匐时施加的水平冲量大小。
     */
    private static final double CRAWL_SLIDE_IMPULSE = 0.65D;

    private enum Stage {
        STAND,
        CROUCH,
        CRAWL,
        DONE
    }

    private final CeilingDuelEntity boss;

    private Stage stage = Stage.DONE;
    /**
     * 本段（STAND/CROUCH/CRAWL）已 tick 数。
     */
    private int ticksInStage;
    /**
     * 走 tick；蹲 tick；匍匐 tick。
     */
    private int x1 = 2;
    /**
     * Defaults for x2, x3 and crawlFlipChance only hold until pickCrouchTiming runs at start or
     * pickCrawlTiming runs on crawl entry.
     */
    private int x2 = 2;
    private int x3 = 8;
    private float crawlFlipChance = 0.35F;
    /**
     * 本轮已完成的蹲起次数，匍匐后清零。
     */
    private int squatCount;
    /**
     * Either 1, -1 or 0, rolled again at every stage change except entry to CROUCH.
     */
    private int forwardAxis = 1;
    private boolean clockwise = true;

    public CeilingDuelSlideStepGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 305;
    }

    @Override
    public boolean m_8036_() {
        if (!skillActive()) {
            return false;
        }
        if (boss.m_5448_() == null || !boss.m_5448_().m_6084_()) {
            return false;
        }
        return IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        if (!skillActive()) {
            return false;
        }
        if (stage == Stage.DONE) {
            return false;
        }
        if (boss.m_5448_() == null || !boss.m_5448_().m_6084_()) {
            return false;
        }
        return IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // squatCount is reset so each run starts with a zero crawl chance until the second squat.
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
        // squatCount is also cleared, and the move direction is zeroed so no strafe outlives the
        // goal.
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

        double d = boss.distanceToTarget();
        // Checked before any stage logic, so an abort can interrupt a crawl slide.
        if (d < RANGE_MIN) {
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
                // Walking keeps feeding the strafe through applyMoveNormal on every tick.
                applyMoveNormal();
                if (ticksInStage >= x1) {
                    enterCrouch();
                }
            }
            case CROUCH -> {
                clearCrawlOnly();
                boss.setManeuverSneaking(true);
                if (!boss.m_20069_()) {
                    boss.m_20124_(Pose.CROUCHING);
                }
                // Movement continues while crouched, so a squat does not halt the boss.
                applyMoveNormal();
                // 离地时不计入蹲的时长
                if (!boss.m_20096_()) {
                    // Decrementing cancels the increment above, and break skips the x2 test, so a
                    // crouch can only finish on the ground.
                    ticksInStage--;
                    break;
                }
                if (ticksInStage >= x2) {
                    onCrouchFinished();
                }
            }
            case CRAWL -> {
                holdCrawl();
                // A fresh roll on every crawl tick: with a chance of 0.35 over 8 ticks, the side
                // flips about 2.8 times on average.
                if (boss.m_217043_().m_188501_() < crawlFlipChance) {
                    clockwise = !clockwise;
                }
                int side = clockwise ? 1 : -1;
                boss.setMoveDir(forwardAxis, side);
                // Crawl ticks zero m_21566_, while STAND and CROUCH feed it ±2.
                boss.m_21566_().m_24988_(0.0F, 0.0F);
                if (ticksInStage >= x3) {
                    finishCrawlWithJump();
                }
            }
            default -> {
            }
        }
    }

    private void pickCrouchTiming() {
        CeilingDuelSlideStepPresets.CrouchPreset c =
                CeilingDuelSlideStepPresets.pickCrouch(boss.m_217043_());
        x1 = c.x1();
        x2 = c.x2();
    }

    private void pickCrawlTiming() {
        CeilingDuelSlideStepPresets.CrawlPreset c =
                CeilingDuelSlideStepPresets.pickCrawl(boss.m_217043_());
        x3 = c.x3();
        crawlFlipChance = c.flipSideChance();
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
        // Example: the first squat gives chance 0, so the boss always stands again. The second
        // gives about 0.40 ± 0.08, and the fourth gives 1.0, so it always crawls. The comparison
        // draw here is separate from the jitter draw inside crawlEnterChance.
        squatCount++;
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }

        float p = CeilingDuelSlideStepPresets.crawlEnterChance(squatCount, boss.m_217043_());
        if (boss.m_217043_().m_188501_() < p) {
            enterCrawl();
            return;
        }

        // Timing and axis are drawn again for the next walk, but the side is kept.
        pickCrouchTiming();
        rollForwardForDistance();
        stage = Stage.STAND;
        ticksInStage = 0;
    }

    private void enterCrawl() {
        pickCrawlTiming();
        rollForwardForDistance();
        stage = Stage.CRAWL;
        ticksInStage = 0;
        holdCrawl();
        // The impulse comes after pose and axis are set, so it uses the freshly rolled
        // forwardAxis.
        applyCrawlSlideImpulse();
    }

    private void finishCrawlWithJump() {
        clearCrawlAndCrouch();
        // Resetting the count means the next crawl needs at least two more squats.
        squatCount = 0;
        boss.performJump(CeilingDuelJumpHeight.MID);
        pickCrouchTiming();
        rollForwardForDistance();
        stage = Stage.STAND;
        ticksInStage = 0;
        applyMoveNormal();
    }

    /**
     * 按与目标的距离随机决定前进(1)、后退(-1)或不动(0)。
     */
    private void rollForwardForDistance() {
        // Unlike skill 304, d exactly 40 falls in the middle band here, because the test is d ≤
        // RANGE_MID. Far: 75% forward, 15% back, 10% still. Below RANGE_MIN: 85% back.
        double d = boss.distanceToTarget();
        float r = boss.m_217043_().m_188501_();
        if (d >= RANGE_MIN && d <= RANGE_MID) {
            if (r < 0.45F) {
                forwardAxis = 1;
            } else if (r < 0.90F) {
                forwardAxis = -1;
            } else {
                forwardAxis = 0;
            }
            return;
        }
        if (d > RANGE_MID) {
            forwardAxis = r < 0.75F ? 1 : (r < 0.90F ? -1 : 0);
            return;
        }
        forwardAxis = r < 0.85F ? -1 : 1;
    }

    private void applyMoveNormal() {
        // Both strafe components are scaled by a = 2: forwardAxis -1 with clockwise gives (-2, 2).
        float a = 2.0F;
        boss.setMoveDir(forwardAxis, clockwise ? 1 : -1);
        boss.m_21566_().m_24988_(forwardAxis * a, (clockwise ? 1 : -1) * a);
    }

    private void applyCrawlSlideImpulse() {
        int side = clockwise ? 1 : -1;
        boss.setMoveDir(forwardAxis, side);
        boss.m_21566_().m_24988_(0.0F, 0.0F);
        // 按当前朝向把前向/侧向轴换算为世界坐标下的水平方向
        float yaw = boss.m_146908_() * (float) (Math.PI / 180.0D);
        float sin = Mth.m_14031_(yaw);
        float cos = Mth.m_14089_(yaw);
        // Example: yaw 0 gives sin 0 and cos 1; forwardAxis 1 with side 1 gives dx = 1 and dz = 1.
        double dx = (double) side * cos - (double) forwardAxis * sin;
        double dz = (double) forwardAxis * cos + (double) side * sin;
        double lenSq = dx * dx + dz * dz;
        if (lenSq < 1.0E-7D) {
            return;
        }
        // Scales the vector to length 0.65: for (1, 1), each component becomes about 0.46 and is
        // added to the current velocity.
        double inv = CRAWL_SLIDE_IMPULSE / Math.sqrt(lenSq);
        boss.m_20256_(boss.m_20184_().m_82520_(dx * inv, 0.0D, dz * inv));
        boss.f_19812_ = true;
    }

    private void holdCrawl() {
        boss.setManeuverSneaking(false);
        boss.setManeuverCrawling(true);
        boss.setTaczCrawling(true);
    }

    private void clearCrawlOnly() {
        boss.setManeuverCrawling(false);
        if (boss.isTaczCrawlingSynced()) {
            boss.setTaczCrawling(false);
        }
    }

    private void clearCrawlAndCrouch() {
        // Sneaking, both crawl flags and a CROUCHING or SWIMMING pose are all cleared; the pose is
        // left alone when m_20069_ is true.
        boss.setManeuverSneaking(false);
        clearCrawlOnly();
        if (!boss.m_20069_()
                && (boss.m_20089_() == Pose.CROUCHING || boss.m_20089_() == Pose.SWIMMING)) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void finishToBridge() {
        stage = Stage.DONE;
        clearCrawlAndCrouch();
        // Unlike skill 304, velocity itself is not zeroed here; only the move direction and
        // m_21566_ are.
        boss.setMoveDir(0, 0);
        boss.m_21566_().m_24988_(0.0F, 0.0F);
        boss.enterBridge();
    }
}
