/*
 * Drives a soldier's crawl intent through the helper while it fights. A crawl starts by chance
 * when health is low and the target is alive, visible from the feet, far enough away horizontally
 * and higher up, and the soldier stands on solid ground free of fluid. While crawling is reported
 * as synced, each tick stops navigation and zeroes movement. A crawl ends after at most 12 counted
 * ticks, by a random exit, or when its conditions fail. Ending a synced crawl starts a 40-tick
 * cooldown tied to the mob's tick count, and stop always clears the intent.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczCombatCrawlMob;
import com.brivitia.Tacz_morelevel.integration.tacz.SoldierTaczCrawlHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 战斗匍匐：血量较低、脚下有实心地面、能从脚部看到位于较高处的目标时，经 {@link SoldierTaczCrawlHelper} 设置匍匐意图。
 * <p>
 * 每轮匍匐有持续上限并可随机提前退出，结束后进入冷却；匍匐中停止寻路与移动。
 */
public class MobTaczCombatCrawlGoal extends Goal {
    /** 单轮匍匐最多持续的 tick 数。 */
    private static final int MAX_CRAWL_TICKS = 12;

    /** 匍匐结束后再次匍匐前的冷却 tick 数。 */
    private static final int CRAWL_COOLDOWN_TICKS = 40;

    private final PathfinderMob soldier;
    /**
     * The chance to start a crawl is one in this per evaluation; the default is 10.
     */
    private final int crawlRandomDenominator;
    /**
     * While crawling, the chance to exit is one in this per tick; the default is 50.
     */
    private final int crawlExitRandomDenominator;
    /**
     * Starting a crawl needs health below two thirds of this, and holding it needs health below
     * the full value. The default of 6 means under 4 to start and under 6 to hold.
     */
    private final float maxHealthExclusive;
    /**
     * The horizontal distance to the target must exceed this; the default is 4.
     */
    private final double minPlanarDistance;
    /**
     * Horizontal distance divided by height gain must exceed this to start; the default is 1.
     */
    private final double minHeightToDistanceRatio;
    private final boolean enabled;

    /**
     * Counts the ticks of the current crawl. It is reset whenever the crawl is not synced or the
     * hold ends.
     */
    private int crawlHoldTicks;
    /**
     * Holds the tick count from which starting is allowed again. It starts at zero, so there is no
     * cooldown at first.
     */
    private int crawlReadyAtTick;

    public MobTaczCombatCrawlGoal(PathfinderMob soldier) {
        this(soldier, 10, 50, 6.0F, 4.0D, 1.0D, true);
    }

    public MobTaczCombatCrawlGoal(PathfinderMob soldier, int crawlRandomDenominator, int crawlExitRandomDenominator,
                                  float maxHealthExclusive, double minPlanarDistance, double minHeightToDistanceRatio,
                                  boolean enabled) {
        // Checked once here so that the cast in crawlHost cannot fail later.
        if (!(soldier instanceof TaczCombatCrawlMob)) {
            throw new IllegalArgumentException("Mob must implement TaczCombatCrawlMob");
        }
        this.soldier = soldier;
        this.crawlRandomDenominator = crawlRandomDenominator;
        this.crawlExitRandomDenominator = crawlExitRandomDenominator;
        this.maxHealthExclusive = maxHealthExclusive;
        this.minPlanarDistance = minPlanarDistance;
        this.minHeightToDistanceRatio = minHeightToDistanceRatio;
        this.enabled = enabled;
    }

    private TaczCombatCrawlMob crawlHost() {
        return (TaczCombatCrawlMob) soldier;
    }

    private boolean hasSolidCrawlGroundBelow() {
        if (soldier.m_20069_() || soldier.m_20077_()) {
            return false;
        }
        Level level = soldier.m_9236_();
        // The 0.01 drop puts surface in the block the feet rest on: feet at y 65.0 give surface y
        // 64, which is also the floor tested below.
        BlockPos surface = BlockPos.m_274561_(soldier.m_20185_(), soldier.m_20186_() - 0.01D, soldier.m_20189_());
        BlockPos floor = surface;
        BlockState below = level.m_8055_(floor);
        if (below.m_60795_()) {
            return false;
        }
        // A block holding water or lava is rejected even if it is otherwise solid.
        if (below.m_60819_().m_205070_(FluidTags.f_13131_) || below.m_60819_().m_205070_(FluidTags.f_13132_)) {
            return false;
        }
        // Only a sturdy top face counts as crawl ground.
        return below.m_60783_(level, floor, Direction.UP);
    }

    @Override
    public boolean m_8036_() {
        return this.enabled
                && !soldier.m_9236_().m_5776_()
                && this.shouldCombatCrawl()
                && this.hasSolidCrawlGroundBelow();
    }

    @Override
    public boolean m_8045_() {
        // Continue uses the same checks as start. Whether to keep crawling is decided each tick in
        // updateCrawlIntent.
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        this.updateCrawlIntent();
    }

    @Override
    public void m_8041_() {
        // Only a crawl that actually became synced starts a cooldown; an intent that was never
        // taken up does not.
        if (crawlHost().isTaczCrawlingSynced()) {
            this.beginCrawlCooldown();
        }
        crawlHoldTicks = 0;
        SoldierTaczCrawlHelper.setCrawlIntent(this.crawlHost(), false);
    }

    @Override
    public void m_8037_() {
        this.updateCrawlIntent();
        // Motion is frozen only once the crawl is reported as synced, not while the intent is only
        // requested.
        if (crawlHost().isTaczCrawlingSynced()) {
            soldier.m_21573_().m_26573_();
            soldier.m_20256_(Vec3.f_82478_);
        }
    }

    private void updateCrawlIntent() {
        // The synced state picks the rules: start rules when not crawling, hold rules when
        // crawling.
        boolean crawling = crawlHost().isTaczCrawlingSynced();
        if (!crawling) {
            crawlHoldTicks = 0;
        }
        boolean hold = crawling ? this.shouldHoldCrawlIntentContinue() : this.shouldHoldCrawlIntent();
        // 刚从匍匐循环中退出：启动冷却，避免立刻重新 trigger
        if (crawling && !hold) {
            this.beginCrawlCooldown();
        }
        if (!hold) {
            crawlHoldTicks = 0;
        }
        SoldierTaczCrawlHelper.setCrawlIntent(this.crawlHost(), hold);
    }

    private void beginCrawlCooldown() {
        // For example, at tick count 1000 a crawl may start again from tick 1040.
        crawlReadyAtTick = soldier.f_19797_ + CRAWL_COOLDOWN_TICKS;
    }

    private boolean isCrawlOnCooldown() {
        return soldier.f_19797_ < crawlReadyAtTick;
    }

    private boolean shouldCombatCrawl() {
        return true;
    }

    private boolean shouldHoldCrawlIntent() {
        if (this.isCrawlOnCooldown()) {
            return false;
        }
        if (soldier.m_217043_().m_188503_(this.crawlRandomDenominator) != 0) {
            return false;
        }
        LivingEntity target = soldier.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!SoldierTaczCrawlHelper.canEnterCrawl(soldier)) {
            return false;
        }
        // Health must be below two thirds of the limit: with 6 the bound is 4, so 3.5 passes and 4
        // fails.
        if (soldier.m_21223_() >= (this.maxHealthExclusive / 3 * 2)) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(soldier, target)) {
            return false;
        }
        double dx = target.m_20185_() - soldier.m_20185_();
        double dz = target.m_20189_() - soldier.m_20189_();
        double planar = Math.sqrt(dx * dx + dz * dz);
        if (planar <= this.minPlanarDistance) {
            return false;
        }
        // Height is measured from the soldier's feet to the target's eyes. A target whose eyes are
        // at or below the feet never starts a crawl.
        double dy = target.m_20188_() - soldier.m_20186_();
        if (dy <= 0.0D) {
            return false;
        }
        // Planar 8 and dy 2 give 4, which is above 1, so the crawl starts. Planar 5 and dy 6 give
        // about 0.83, so it does not, which rules out steep angles.
        return planar / dy > this.minHeightToDistanceRatio;
    }

    /**
     * 匍匐进行中：每次调用累计持续 tick，达到上限即结束，并有随机退出机会；
     * 其余条件与进入时类似，但血量阈值更宽，目标不高于自身时也可按一半的比例阈值保持。
     */
    private boolean shouldHoldCrawlIntentContinue() {
        // Calls 1 to 12 count up to 12, and the thirteenth call ends the crawl before counting.
        if (crawlHoldTicks >= MAX_CRAWL_TICKS) {
            return false;
        }
        crawlHoldTicks++;
        // The exit roll comes after counting, so each held tick has its own one in
        // crawlExitRandomDenominator chance to end.
        if (soldier.m_217043_().m_188503_(this.crawlExitRandomDenominator) == 0) {
            return false;
        }
        if (!crawlHost().isTaczCrawlingSynced()) {
            if (soldier.m_217043_().m_188503_(this.crawlRandomDenominator) != 0) {
                return false;
            }
        }

        LivingEntity target = soldier.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!SoldierTaczCrawlHelper.canEnterCrawl(soldier)) {
            return false;
        }
        // Holding uses the full limit, wider than the two-thirds rule for starting. A crawl
        // started at 3.9 health survives healing to just under 6.
        if (soldier.m_21223_() >= this.maxHealthExclusive) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(soldier, target)) {
            return false;
        }
        double dx = target.m_20185_() - soldier.m_20185_();
        double dz = target.m_20189_() - soldier.m_20189_();
        double planar = Math.sqrt(dx * dx + dz * dz);
        if (planar <= this.minPlanarDistance) {
            return false;
        }
        double dy = target.m_20188_() - soldier.m_20186_();
        if (dy <= 0.0D) {
            // When the target is at or below the feet, the hold uses half the ratio. Planar 6 and
            // dy -2 give 3, which is above 0.5, so the hold continues. A dy of exactly 0 gives
            // negative infinity and ends the crawl.
            return (-planar) / dy > this.minHeightToDistanceRatio / 2.0D;
        }
        return planar / dy > this.minHeightToDistanceRatio;
    }
}
