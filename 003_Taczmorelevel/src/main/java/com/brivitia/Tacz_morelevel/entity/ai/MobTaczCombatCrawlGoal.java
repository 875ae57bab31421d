/*
 * Decides on each tick whether a soldier should hold a crawl intent during combat, and passes the
 * answer to SoldierTaczCrawlHelper.setCrawlIntent. To enter, shouldHoldCrawlIntent needs a random
 * roll plus health, sight and target-geometry checks. Once isTaczCrawlingSynced reports crawling,
 * the looser shouldHoldCrawlIntentContinue is used instead, so a crawl lasts until an exit roll or
 * a failed condition. While crawling is synced, m_8037_ halts navigation and zeroes motion, and
 * m_8041_ clears the intent.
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
 * TACZ combat crawl: only when standing on a solid top face, not in water or lava.
 */
public class MobTaczCombatCrawlGoal extends Goal {
    private final PathfinderMob soldier;
    private final int crawlRandomDenominator;
    private final int crawlExitRandomDenominator;
    private final float maxHealthExclusive;
    private final double minPlanarDistance;
    private final double minHeightToDistanceRatio;
    private final boolean enabled;

    public MobTaczCombatCrawlGoal(PathfinderMob soldier) {
        // Defaults: a 1-in-10 entry roll, a 1-in-50 exit roll, a health bound of 6, a planar
        // distance above 4 and a ratio above 1, with the goal enabled.
        this(soldier, 10, 50, 6.0F, 4.0, 1.0, true);
    }

    public MobTaczCombatCrawlGoal(
            PathfinderMob soldier,
            int crawlRandomDenominator,
            int crawlExitRandomDenominator,
            float maxHealthExclusive,
            double minPlanarDistance,
            double minHeightToDistanceRatio,
            boolean enabled) {
        // Rejecting mobs that lack TaczCombatCrawlMob here means the cast in crawlHost cannot fail
        // later.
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
        // Samples 0.01 below the feet, so a mob standing exactly on a block top reads that block
        // and not the cell it occupies.
        BlockPos below = BlockPos.m_274561_(soldier.m_20185_(), soldier.m_20186_() - 0.01, soldier.m_20189_());
        BlockState state = level.m_8055_(below);
        if (state.m_60795_()) {
            return false;
        }
        // A block whose fluid state matches either tag counts as no ground, even if its top face
        // would pass the final check.
        if (state.m_60819_().m_205070_(FluidTags.f_13131_) || state.m_60819_().m_205070_(FluidTags.f_13132_)) {
            return false;
        }
        return state.m_60783_(level, below, Direction.UP);
    }

    @Override
    public boolean m_8036_() {
        return enabled && !soldier.m_9236_().m_5776_() && shouldCombatCrawl() && hasSolidCrawlGroundBelow();
    }

    @Override
    public boolean m_8045_() {
        // Reusing the full start check means that losing the ground below ends the goal, and
        // m_8041_ then clears the intent.
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        updateCrawlIntent();
    }

    @Override
    public void m_8041_() {
        SoldierTaczCrawlHelper.setCrawlIntent(crawlHost(), false);
    }

    @Override
    public void m_8037_() {
        updateCrawlIntent();
        // The synced state is read after the intent is set. Stopping navigation and zeroing
        // velocity keep a crawling soldier from sliding along its old path.
        if (crawlHost().isTaczCrawlingSynced()) {
            soldier.m_21573_().m_26573_();
            soldier.m_20256_(Vec3.f_82478_);
        }
    }

    private void updateCrawlIntent() {
        // Which check applies depends on the synced state, not on the intent, so an intent set to
        // true keeps taking the stricter entry roll until the sync reports crawling.
        boolean hold =
                crawlHost().isTaczCrawlingSynced() ? shouldHoldCrawlIntentContinue() : shouldHoldCrawlIntent();
        SoldierTaczCrawlHelper.setCrawlIntent(crawlHost(), hold);
    }

    private boolean shouldCombatCrawl() {
        return true;
    }

    private boolean shouldHoldCrawlIntent() {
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
        // default of 6. The continue check allows anything under 6, so a crawl that has started
        // survives moderate healing.
        if (!(soldier.m_21223_() < maxHealthExclusive / 3.0F * 2.0F)) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(soldier, target)) {
            return false;
        }
        double dx = target.m_20185_() - soldier.m_20185_();
        double dz = target.m_20189_() - soldier.m_20189_();
        double planarDist = Math.sqrt(dx * dx + dz * dz);
        if (!(planarDist > minPlanarDistance)) {
            return false;
        }
        // dy is the target's m_20188_ minus the soldier's m_20186_, and entry needs it positive.
        // With planarDist 8, dy 2 gives a ratio of 4, which passes; dy 10 gives 0.8, which fails,
        // so targets steeply above are skipped.
        double dy = target.m_20188_() - soldier.m_20186_();
        if (!(dy > 0.0)) {
            return false;
        }
        return planarDist / dy > minHeightToDistanceRatio;
    }

    private boolean shouldHoldCrawlIntentContinue() {
        // The exit roll comes first, so with the default of 50, about one call in 50 drops the
        // intent even when everything else holds.
        if (soldier.m_217043_().m_188503_(crawlExitRandomDenominator) == 0) {
            return false;
        }
        if (!crawlHost().isTaczCrawlingSynced() && soldier.m_217043_().m_188503_(crawlRandomDenominator) != 0) {
            return false;
        }
        LivingEntity target = soldier.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!SoldierTaczCrawlHelper.canEnterCrawl(soldier)) {
            return false;
        }
        if (!(soldier.m_21223_() < maxHealthExclusive)) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSightFromFoot(soldier, target)) {
            return false;
        }
        double dx = target.m_20185_() - soldier.m_20185_();
        double dz = target.m_20189_() - soldier.m_20189_();
        double planarDist = Math.sqrt(dx * dx + dz * dz);
        if (!(planarDist > minPlanarDistance)) {
            return false;
        }
        double dy = target.m_20188_() - soldier.m_20186_();
        // For a target level with or below the soldier, -planarDist/dy is compared with half the
        // ratio: planarDist 8 and dy -2 give 4 > 0.5. When dy is exactly 0.0, the quotient is
        // negative infinity, so the check fails.
        if (dy <= 0.0) {
            return -planarDist / dy > minHeightToDistanceRatio / 2.0;
        }
        return planarDist / dy > minHeightToDistanceRatio;
    }
}
