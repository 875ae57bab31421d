/*
 * Decides which living entities the annihilator may pick as targets and finds the nearest one
 * around it. Eligible entities are live players not passing m_5833_ and friendly companions. The
 * nearest-scan also drops candidates that are m_6047_ or m_6069_. Any eligible player in range
 * wins over every companion, whatever the distances.
 */
package com.brivitia.Tacz_morelevel.entity.ai.annihilator;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** 歼灭者目标类型与近身扫描。 */
public final class AnnihilatorTargetScanner {
    private AnnihilatorTargetScanner() {
    }

    public static boolean isAnnihilatorTarget(LivingEntity entity) {
        if (!entity.m_6084_()) {
            return false;
        }
        if (entity instanceof Player player) {
            return !player.m_5833_();
        }
        return entity instanceof AbstractFriendlyCompanionEntity;
    }

    public static boolean canTarget(AnnihilatorEntity mob, LivingEntity candidate) {
        return candidate != mob && isAnnihilatorTarget(candidate) && mob.m_6779_(candidate);
    }

    public static boolean isExcludedFromBlinkScan(LivingEntity entity) {
        return entity.m_6047_() || entity.m_6069_();
    }

    public static boolean canScanNearest(AnnihilatorEntity mob, LivingEntity candidate) {
        return canTarget(mob, candidate) && !isExcludedFromBlinkScan(candidate);
    }

    /** 与枪手共用穿透视线规则。 */
    public static boolean canSeeTarget(AnnihilatorEntity mob, LivingEntity target) {
        // The null and m_6084_ checks run first, so a missing or dead target counts as not visible
        // before the shared sight rule is consulted.
        return target != null
                && target.m_6084_()
                && SoldierGunPassthroughSight.hasLineOfSight(mob, target);
    }

    @Nullable
    public static LivingEntity scanNearest(AnnihilatorEntity mob) {
        AABB box = mob.m_20191_().m_82377_(50.0, 50.0, 50.0);
        LivingEntity player = scanNearestInBox(mob, Player.class, box);
        // Companions are only considered when no eligible player is in the box.
        if (player != null) {
            return player;
        }
        return scanNearestInBox(mob, AbstractFriendlyCompanionEntity.class, box);
    }

    @Nullable
    private static <T extends LivingEntity> T scanNearestInBox(AnnihilatorEntity mob, Class<T> type, AABB box) {
        List<T> candidates = mob.m_9236_().m_6443_(type, box, candidate -> canScanNearest(mob, candidate));
        // This is a linear minimum over squared distance. On equal distances the first candidate
        // in list order is kept, and an empty list yields null.
        T best = null;
        double bestDistSq = Double.MAX_VALUE;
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
