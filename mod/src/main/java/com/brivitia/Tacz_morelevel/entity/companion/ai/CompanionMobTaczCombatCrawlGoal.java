/*
 * Decides on the server side, during combat, whether a companion should hold a crawl intent, and
 * passes the result to CompanionTaczCrawlHelper. The goal runs while every setting is positive,
 * the companion may combat-crouch or crawl, and it stands on solid dry ground. At start and on
 * every tick it recomputes the intent. It uses a stricter entry test until the synced crawl state
 * is on, then a looser hold test. While crawling it stops navigation and zeroes velocity, and when
 * the goal stops the intent is cleared.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.entity.companion.CompanionTaczCrawlHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 战斗中按血量、视线、与目标的水平距离和高度比切换 TACZ 匍匐意图。
 */
public class CompanionMobTaczCombatCrawlGoal extends Goal {
    /**
     * 进入匍匐的随机概率分母
     */
    private final int crawlRandomDenominator;
    /**
     * 退出匍匐的随机概率分母
     */
    private final int crawlExitRandomDenominator;
    /**
     * 匍匐血量上限（不含）
     */
    private final float maxHealthExclusive;
    /**
     * 水平最小距离
     */
    private final double minPlanarDistance;
    /**
     * 水平距离与高度差比值的最小值
     */
    private final double minHeightToDistanceRatio;
    private final boolean enabled;
    private final AbstractFriendEntity companion;

    public CompanionMobTaczCombatCrawlGoal(AbstractFriendEntity companion) {
        this(companion, 30, 15, 4.5F, 4.0D, 1.0D, true);
    }

    public CompanionMobTaczCombatCrawlGoal(
        AbstractFriendEntity companion,
        int crawlRandomDenominator,
        int crawlExitRandomDenominator,
        float maxHealthExclusive,
        double minPlanarDistance,
        double minHeightToDistanceRatio,
        boolean enabled
    ) {
        this.companion = companion;
        this.crawlRandomDenominator = crawlRandomDenominator;
        this.crawlExitRandomDenominator = crawlExitRandomDenominator;
        this.maxHealthExclusive = maxHealthExclusive;
        this.minPlanarDistance = minPlanarDistance;
        this.minHeightToDistanceRatio = minHeightToDistanceRatio;
        this.enabled = enabled;
    }

    private boolean isRunnable() {
        return enabled
            && crawlRandomDenominator > 0
            && crawlExitRandomDenominator > 0
            && maxHealthExclusive > 0.0F
            && minPlanarDistance > 0D
            && minHeightToDistanceRatio > 0D;
    }

    /**
     * Fails if either of the two fluid checks on the companion is true. Otherwise it reads the
     * block 0.01 below the feet, so that the block stood on is sampled rather than the one the
     * feet occupy. Air, water or lava fluid, or an upward face that fails the face test, all
     * reject.
     */
    private boolean hasSolidCrawlGroundBelow() {
        if (companion.m_20069_() || companion.m_20077_()) {
            return false;
        }

        Level level = companion.m_9236_();
        // Probe for a solid, non-fluid block under the feet.
        BlockPos ground = BlockPos.m_274561_(
            companion.m_20185_(),
            companion.m_20186_() - 0.01D,
            companion.m_20189_()
        );
        BlockState state = level.m_8055_(ground);

        if (state.m_60795_()) {
            return false;
        }
        if (state.m_60819_().m_205070_(FluidTags.f_13131_) || state.m_60819_().m_205070_(FluidTags.f_13132_)) {
            return false;
        }
        return state.m_60783_(level, ground, Direction.UP);
    }

    @Override
    public boolean m_8036_() {
        return isRunnable()
            && !companion.m_9236_().m_5776_()
            && companion.mayUseCombatCrouchOrCrawl()
            && shouldCombatCrawl()
            && hasSolidCrawlGroundBelow();
    }

    @Override
    public boolean m_8045_() {
        // The continue check repeats the full start check, so stepping off solid ground ends the
        // goal and clears the intent.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        updateCrawlIntent();
    }

    @Override
    public void m_8041_() {
        CompanionTaczCrawlHelper.setCrawlIntent(companion, false);
    }

    @Override
    public void m_8037_() {
        updateCrawlIntent();
        // Movement is frozen only once the synced state confirms the crawl, not as soon as the
        // intent is set.
        if (companion.isTaczCrawlingSynced()) {
            companion.m_21573_().m_26573_();
            companion.m_20256_(Vec3.f_82478_);
        }
    }

    private void updateCrawlIntent() {
        boolean hold = companion.isTaczCrawlingSynced()
            ? shouldHoldCrawlIntentContinue()
            : shouldHoldCrawlIntent();
        CompanionTaczCrawlHelper.setCrawlIntent(companion, hold);
    }
    private boolean shouldCombatCrawl() {
        return true;
    }
    private boolean shouldHoldCrawlIntent() {
        // Entry roll: with the default 30, only about one tick in thirty goes on to the remaining
        // checks.
        if (companion.m_217043_().m_188503_(crawlRandomDenominator) != 0) {
            return false;
        }
        LivingEntity target = companion.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!CompanionTaczCrawlHelper.canEnterCrawl(companion)) {
            return false;
        }
        // Entry needs health below two thirds of the cap. The default 4.5 gives 3.0, so health 2.9
        // can enter but 3.0 cannot.
        if (companion.m_21223_() >= maxHealthExclusive/3*2) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(companion, target)) {
            return false;
        }

        double dx = target.m_20185_() - companion.m_20185_();
        double dz = target.m_20189_() - companion.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        if (horizontalDistance <= minPlanarDistance) {
            return false;
        }

        double relativeHeight = target.m_20188_() - companion.m_20186_();
        // A target level with or below the companion never triggers entry.
        if (relativeHeight <= 0.0D) {
            return false;
        }
        // Example: horizontal distance 8 and height 2 give a ratio of 4, which is above 1, so the
        // intent is held. Distance 5 and height 6 give about 0.83, which fails.
        return (horizontalDistance / relativeHeight) > minHeightToDistanceRatio;
    }

    private boolean shouldHoldCrawlIntentContinue() {
        // Exit roll: with the default 15, about one tick in fifteen drops the intent whatever the
        // other conditions are.
        if (companion.m_217043_().m_188503_(crawlExitRandomDenominator) == 0) {
            return false;
        }
        if (!companion.isTaczCrawlingSynced()
            && companion.m_217043_().m_188503_(crawlRandomDenominator ) != 0) {
            return false;
        }

        LivingEntity target = companion.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!CompanionTaczCrawlHelper.canEnterCrawl(companion)) {
            return false;
        }
        // Holding is tested against the full cap, not two thirds. A companion that entered below
        // 3.0 keeps crawling while it heals up to 4.5.
        if (companion.m_21223_() >= maxHealthExclusive) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(companion, target)) {
            return false;
        }

        double dx = target.m_20185_() - companion.m_20185_();
        double dz = target.m_20189_() - companion.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        if (horizontalDistance <= minPlanarDistance) {
            return false;
        }

        double relativeHeight = target.m_20188_() - companion.m_20186_();
        if (relativeHeight <= 0.0D) {
            // Here relativeHeight is not positive, so negating gives a positive ratio, tested
            // against half the minimum. Distance 6 with the target 3 lower gives 2 > 0.5, so the
            // crawl holds. At exactly level height the division gives negative infinity, and the
            // intent drops.
            return (-horizontalDistance / relativeHeight) > minHeightToDistanceRatio / 2;
        }
        return (horizontalDistance / relativeHeight) > minHeightToDistanceRatio;
    }
}
