/*
 * Keeps a companion's crawl state consistent in three places: the entity's synced crawl flag, the
 * gun operator (its crawl call and ShooterDataHolder.isCrawling), and the entity pose, which is
 * SWIMMING while crawling. The synced flag is the source of truth. applyCrawl sets the flag and
 * pushes it out at once. maintainCrawlFromSync re-applies the flag on each server call and drops
 * the companion back to standing once crawling is no longer allowed. Crawling is allowed only on
 * the server, with the crawl config enabled and a gun in the main hand.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * TACZ 爬行：伴侣按同步的爬行标志驱动 TACZ 爬行状态与 {@link Pose#SWIMMING} 姿态。
 */
public final class CompanionTaczCrawlHelper {
    private CompanionTaczCrawlHelper() {
    }

    public static boolean isCrawling(AbstractFriendEntity companion) {
        return companion.isTaczCrawlingSynced();
    }

    public static SoldierTaczCrawlState getCrawlState(AbstractFriendEntity companion) {
        return isCrawling(companion) ? SoldierTaczCrawlState.CRAWLING : SoldierTaczCrawlState.STANDING;
    }

    public static void setCrawlIntent(AbstractFriendEntity companion, boolean crawl) {
        // Client calls are ignored, so only the server writes the flag.
        if (companion.m_9236_().m_5776_()) {
            return;
        }
        companion.syncTaczCrawlingFlag(crawl);
    }

    public static boolean canCompanionUseCrawl(AbstractFriendEntity companion) {
        // Returns false on the client, so any client-side caller sees crawling as disallowed.
        if (companion.m_9236_().m_5776_()) {
            return false;
        }
        if (!SyncConfig.ENABLE_CRAWL.get()) {
            return false;
        }
        return IGun.mainHandHoldGun(companion);
    }

    /**
     * Stricter than canCompanionUseCrawl because the gun itself must also allow crawling.
     * applyCrawl and maintainCrawlFromSync check only canCompanionUseCrawl.
     */
    public static boolean canEnterCrawl(AbstractFriendEntity companion) {
        if (!canCompanionUseCrawl(companion)) {
            return false;
        }
        ItemStack main = companion.m_21205_();
        IGun gun = IGun.getIGunOrNull(main);
        return gun != null && gun.isCanCrawl(main);
    }

    /**
     * 下发爬行/起身，同步 TACZ 状态并设置对应姿态。
     */
    public static boolean applyCrawl(AbstractFriendEntity companion, boolean crawling) {
        if (companion.m_9236_().m_5776_()) {
            return false;
        }
        // The flag is written first. If crawling is then disallowed, the flag is rolled back to
        // false and false is returned without touching TACZ state or pose. Standing up always
        // succeeds on the server.
        setCrawlIntent(companion, crawling);
        if (crawling) {
            if (!canCompanionUseCrawl(companion)) {
                setCrawlIntent(companion, false);
                return false;
            }
            pushCrawlToTacz(companion);
        } else {
            pushStandToTacz(companion);
        }
        applyCrawlPose(companion);
        return true;
    }

    /**
     * 服务端：按同步位写 holder，避免外部只改 {@code synced} 未触发 {@link IGunOperator#crawl}。
     */
    public static void maintainCrawlFromSync(AbstractFriendEntity companion) {
        if (companion.m_9236_().m_5776_()) {
            return;
        }
        if (!isCrawling(companion)) {
            // Acts only when the holder or the pose still shows crawling, so a companion that is
            // already standing is not re-pushed on every call.
            if (holderIsCrawling(companion) || companion.m_20089_() == Pose.SWIMMING) {
                pushStandToTacz(companion);
                applyCrawlPose(companion);
            }
            return;
        }
        // The flag says crawl but crawling is no longer allowed (gun gone or config off), so the
        // flag is cleared and the companion stands.
        if (!canCompanionUseCrawl(companion)) {
            setCrawlIntent(companion, false);
            pushStandToTacz(companion);
            applyCrawlPose(companion);
            return;
        }
        companion.m_6862_(false);
        // Draws the main-hand gun if the holder has no current gun item before the crawl is pushed
        // to the operator.
        ensureGunDrawn(companion);
        pushCrawlToTacz(companion);
        applyCrawlPose(companion);
    }

    /**
     * 爬行时设为 {@link Pose#SWIMMING}，起身时从 SWIMMING 恢复为 {@link Pose#STANDING}。
     */
    public static void applyCrawlPose(AbstractFriendEntity companion) {
        // The pose is written only when it differs. The standing branch changes only SWIMMING, so
        // other poses are left as they are.
        if (isCrawling(companion)) {
            if (companion.m_20089_() != Pose.SWIMMING) {
                companion.m_20124_(Pose.SWIMMING);
            }
        } else if (companion.m_20089_() == Pose.SWIMMING) {
            companion.m_20124_(Pose.STANDING);
        }
    }

    private static void pushCrawlToTacz(AbstractFriendEntity companion) {
        IGunOperator op = IGunOperator.fromLivingEntity(companion);
        // Besides op.crawl, holder.isCrawling is written directly, so holderIsCrawling reads the
        // pushed value; a null holder only skips that field write.
        op.crawl(true);
        ShooterDataHolder holder = op.getDataHolder();
        if (holder != null) {
            holder.isCrawling = true;
        }
    }

    private static void pushStandToTacz(AbstractFriendEntity companion) {
        IGunOperator op = IGunOperator.fromLivingEntity(companion);
        op.crawl(false);
        ShooterDataHolder holder = op.getDataHolder();
        if (holder != null) {
            holder.isCrawling = false;
        }
    }

    private static boolean holderIsCrawling(AbstractFriendEntity companion) {
        ShooterDataHolder holder = getHolder(companion);
        return holder != null && holder.isCrawling;
    }

    private static void ensureGunDrawn(AbstractFriendEntity companion) {
        if (!IGun.mainHandHoldGun(companion)) {
            return;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(companion);
        ShooterDataHolder holder = op.getDataHolder();
        // Draws only when a holder exists and has no current gun item; a null holder means no draw
        // happens.
        if (holder != null && holder.currentGunItem == null) {
            op.draw(companion::m_21205_);
        }
    }

    @Nullable
    private static ShooterDataHolder getHolder(AbstractFriendEntity companion) {
        return IGunOperator.fromLivingEntity(companion).getDataHolder();
    }
}
