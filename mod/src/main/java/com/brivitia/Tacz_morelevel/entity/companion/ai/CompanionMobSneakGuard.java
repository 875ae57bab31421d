/*
 * Shared check for the sneak goals. Sneaking is allowed only when the companion may combat-crouch
 * or crawl, is not crawling, and is not ordered to sit. The second helper turns a leftover crouch
 * back into standing whenever that check fails.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import net.minecraft.world.entity.Pose;

/**
 * 潜行类 goal 的统一守卫：匍匐中或等待中不启用潜行 goal。
 */
public final class CompanionMobSneakGuard {

    private CompanionMobSneakGuard() {}

    /**
     * 是否允许 ambient sneak 等潜行类 goal 运行。
     */
    public static boolean maySneak(AbstractFriendEntity companion) {
        return companion.mayUseCombatCrouchOrCrawl()
            && !companion.isTaczCrawling()
            && !companion.isOrderedToSit();
    }

    /**
     * 守卫已判定不应潜行时，清掉潜行姿态。
     */
    public static void clearCrouchIfBlocked(AbstractFriendEntity companion) {
        if (!maySneak(companion) && companion.m_20089_() == Pose.CROUCHING) {
            companion.m_20124_(Pose.STANDING);
        }
    }
}
