/*
 * Decides whether a soldier entity should ask SoldierTaczCrawlHelper for a prone pose while
 * fighting a living target. m_8056_ and each m_8037_ recompute the wish in updateCrawlIntent. It
 * uses the strict entry test while not crawling and the looser continue test once
 * isTaczCrawlingSynced is true; m_8041_ clears the intent. While crawling, each tick stops
 * navigation and zeroes motion.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.brivitia.Tacz_morelevel.integration.tacz.SoldierTaczCrawlHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * TACZ 匍匐决策 Goal。
 */
public class MobTaczCombatCrawlGoal extends Goal {

    private final AbstractPlayerLikeSoldierEntity soldier;
    private final int crawlRandomDenominator;
    private final int crawlExitRandomDenominator;
    private final float maxHealthExclusive;
    private final double minPlanarDistance;
    private final double minHeightToDistanceRatio;

    /**
     * 是否启用本 Goal；为 {@code false} 时一律不进入/不持续匍匐意图。
     */
    private final boolean enabled;

    public MobTaczCombatCrawlGoal(AbstractPlayerLikeSoldierEntity soldier) {
        // Defaults: a 1 in 10 entry roll, a 1 in 50 exit roll, a health limit of 6.0, a planar
        // distance over 4 blocks and a distance-to-rise ratio over 1.0.
        this(soldier, 10, 50, 6.0F, 4.0D, 1.0D, true);
    }

    public MobTaczCombatCrawlGoal(
            AbstractPlayerLikeSoldierEntity soldier,
            int crawlRandomDenominator,
            int crawlExitRandomDenominator,
            float maxHealthExclusive,
            double minPlanarDistance,
            double minHeightToDistanceRatio,
            boolean enabled
    ) {
        this.soldier = soldier;
        this.crawlRandomDenominator = crawlRandomDenominator;
        this.crawlExitRandomDenominator = crawlExitRandomDenominator;
        this.maxHealthExclusive = maxHealthExclusive;
        this.minPlanarDistance = minPlanarDistance;
        this.minHeightToDistanceRatio = minHeightToDistanceRatio;
        this.enabled = enabled;
    }

    /**
     * 仅在不在水/岩浆中、脚下方块非空气非水/岩浆且其顶面坚固时允许进入/持续匍匐意图。
     */
    private boolean hasSolidCrawlGroundBelow() {
        if (soldier.m_20069_() || soldier.m_20077_()) {
            return false;
        }
        Level level = soldier.m_9236_();
        // 略往下探一点，取脚下那一格
        BlockPos below = BlockPos.m_274561_(soldier.m_20185_(), soldier.m_20186_() - 0.01D, soldier.m_20189_());
        BlockState belowState = level.m_8055_(below);
        if (belowState.m_60795_()) {
            return false;
        }
        if (belowState.m_60819_().m_205070_(FluidTags.f_13131_) || belowState.m_60819_().m_205070_(FluidTags.f_13132_)) {
            return false;
        }
        return belowState.m_60783_(level, below, Direction.UP);
    }

    @Override
    public boolean m_8036_() {
        return enabled
                && !soldier.m_9236_().m_5776_()
                && shouldCombatCrawl()
                && hasSolidCrawlGroundBelow();
    }

    @Override
    public boolean m_8045_() {
        // Continue reuses the start test, so the goal ends as soon as ground, enablement or the
        // m_5776_ check fail, and m_8041_ then drops the intent.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        updateCrawlIntent();
    }

    @Override
    public void m_8041_() {
        SoldierTaczCrawlHelper.setCrawlIntent(soldier, false);
    }

    @Override
    public void m_8037_() {
        updateCrawlIntent();
        // 匍匐时停住导航并清零速度
        if (soldier.isTaczCrawlingSynced()) {
            soldier.m_21573_().m_26573_();
            soldier.m_20256_(Vec3.f_82478_);
        }
    }

    private void updateCrawlIntent() {
        boolean want = soldier.isTaczCrawlingSynced()
                ? shouldHoldCrawlIntentContinue()
                : shouldHoldCrawlIntent();
        SoldierTaczCrawlHelper.setCrawlIntent(soldier, want);
    }

    /** 此处始终允许进入评估。 */
    private boolean shouldCombatCrawl() {
        return true;
    }

    private boolean shouldHoldCrawlIntent() {
        // The entry roll comes first, so with the default 10 only about one tick in ten reaches
        // the target, health, sight and geometry tests.
        if (soldier.m_217043_().m_188503_(crawlRandomDenominator) != 0) {
            return false;
        }
        LivingEntity target = soldier.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!SoldierTaczCrawlHelper.canEnterCrawl(soldier)) {
            return false;
        }

        // Entry needs health below two thirds of maxHealthExclusive, which is below 4.0 with the
        // default 6.0. Staying prone only needs health below 6.0.
        if (soldier.m_21223_() >= (maxHealthExclusive / 3.0F * 2.0F)) {
            return false;
        }
        // Sight is tested along a line just above both entities' feet, so any non-passthrough
        // block on that line stops entry.
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(soldier, target)) {
            return false;
        }

        double dx = target.m_20185_() - soldier.m_20185_();
        double dz = target.m_20189_() - soldier.m_20189_();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat <= minPlanarDistance) {
            return false;  // 目标过近时不进入匍匐
        }
        // Entry needs the target's m_20188_ above the soldier's m_20186_ and far relative to that
        // height: flat 8 over rise 2 gives 4 > 1.0 and passes.
        double rise = target.m_20188_() - soldier.m_20186_();
        if (rise <= 0.0D) {
            return false;
        }

        return (flat / rise) > minHeightToDistanceRatio;
    }

    private boolean shouldHoldCrawlIntentContinue() {
        // The exit roll comes first: with 50, each tick has a 1 in 50 chance of dropping the
        // intent whatever the other checks say.
        if (soldier.m_217043_().m_188503_(crawlExitRandomDenominator) == 0) {
            return false;
        }
        if (!soldier.isTaczCrawlingSynced()
                && soldier.m_217043_().m_188503_(crawlRandomDenominator) != 0) {
            return false;
        }

        LivingEntity target = soldier.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        if (!SoldierTaczCrawlHelper.canEnterCrawl(soldier)) {
            return false;
        }

        if (soldier.m_21223_() >= maxHealthExclusive) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(soldier, target)) {
            return false;
        }

        double dx = target.m_20185_() - soldier.m_20185_();
        double dz = target.m_20189_() - soldier.m_20189_();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat <= minPlanarDistance) {
            return false;
        }
        double rise = target.m_20188_() - soldier.m_20186_();
        // For a target level with or below the soldier, staying prone compares -flat/rise with
        // half the ratio. Flat 6 with rise -2 gives 3 > 0.5. A rise of exactly 0 gives negative
        // infinity, so the intent drops.
        if (rise <= 0.0D) {
            return -flat / rise > minHeightToDistanceRatio / 2;
        }

        return (flat / rise) > minHeightToDistanceRatio;
    }
}
