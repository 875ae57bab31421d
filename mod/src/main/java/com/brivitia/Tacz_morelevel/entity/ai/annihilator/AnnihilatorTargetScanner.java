/*
 * Static helpers that decide which entities the annihilator may lock onto and find the nearest
 * one. The filters stack: isAnnihilatorTarget checks the kind, canTarget adds the self check and
 * the mob's m_6779_ test, and canScanNearest also drops entities for which m_6047_ or m_6069_ is
 * true. scanNearest searches the mob's box grown by 50 on each axis. It prefers any eligible
 * player over any friend entity, however close the friend is.
 */
package com.brivitia.Tacz_morelevel.entity.ai.annihilator;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public final class AnnihilatorTargetScanner {
    private AnnihilatorTargetScanner() {
    }

    /** 消灭者可锁定的对象：玩家（非旁观、非创造）与队友，其余生物一律排除。 */
    public static boolean isAnnihilatorTarget(LivingEntity entity) {
        if (!entity.m_6084_()) {
            return false;
        }
        if (entity instanceof Player player) {
            return !player.m_5833_() && !player.m_7500_();
        }
        return entity instanceof AbstractFriendEntity;
    }

    public static boolean canTarget(AnnihilatorEntity mob, LivingEntity candidate) {
        return candidate != mob
                && isAnnihilatorTarget(candidate)
                && mob.m_6779_(candidate);
    }

    /** 闪现索敌排除：潜行与游泳。 */
    public static boolean isExcludedFromBlinkScan(LivingEntity entity) {
        return entity.m_6047_() || entity.m_6069_();
    }

    public static boolean canScanNearest(AnnihilatorEntity mob, LivingEntity candidate) {
        return canTarget(mob, candidate) && !isExcludedFromBlinkScan(candidate);
    }

    /**
     * Returns false for a null or non-m_6084_ target before any sight test, so callers may pass
     * the mob's current target unchecked.
     */
    public static boolean canSeeTarget(AnnihilatorEntity mob, LivingEntity target) {
        return target != null
                && target.m_6084_()
                && SoldierGunPassthroughSight.hasLineOfSight(mob, target);
    }

    @Nullable
    public static LivingEntity scanNearest(AnnihilatorEntity mob) {
        AABB box = mob.m_20191_().m_82377_(50.0, 50.0, 50.0);
        LivingEntity player = scanNearestInBox(mob, Player.class, box);
        if (player != null) {
            return player;
        }
        // Friend entities are searched only when no eligible player is in the box; if neither is
        // found, the result is null.
        return scanNearestInBox(mob, AbstractFriendEntity.class, box);
    }

    @Nullable
    private static <T extends LivingEntity> T scanNearestInBox(
            AnnihilatorEntity mob,
            Class<T> type,
            AABB box) {
        // The predicate runs inside the level query, so only candidates that pass canScanNearest
        // are compared by distance.
        List<T> candidates = mob.m_9236_().m_6443_(type, box,
                candidate -> canScanNearest(mob, candidate));
        T best = null;
        double bestDistSq = Double.MAX_VALUE;
        // Linear minimum search on squared distance avoids square roots. Because the comparison is
        // strict, a tie keeps the earlier list entry, and an empty list leaves best null.
        for (T candidate : candidates) {
            double distSq = mob.m_20280_(candidate);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = candidate;
            }
        }
        return best;
    }
}
