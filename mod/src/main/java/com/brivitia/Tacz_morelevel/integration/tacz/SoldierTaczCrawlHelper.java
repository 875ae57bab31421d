/*
 * Keeps a mob's crawl state, held in the TaczCombatCrawlMob synced flag, in step with TACZ's gun
 * operator and shooter data holder and with the entity's pose. applyCrawl writes a new intent and
 * pushes it into TACZ. maintainCrawlFromSync reconciles on each call: it keeps a valid crawl
 * applied, drops one that is no longer allowed, and clears leftover TACZ crawl or SWIMMING pose
 * when the flag is off. setCrawlIntent, applyCrawl and maintainCrawlFromSync do nothing when
 * m_5776_ on the entity's level returns true. Each state-changing path ends with applyCrawlPose,
 * which uses Pose.SWIMMING as the crawling pose.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.api.TaczCombatCrawlMob;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class SoldierTaczCrawlHelper {

    private SoldierTaczCrawlHelper() {
    }

    public static boolean isCrawling(TaczCombatCrawlMob soldier) {
        return soldier.isTaczCrawlingSynced();
    }

    public static SoldierTaczCrawlState getCrawlState(TaczCombatCrawlMob soldier) {
        return isCrawling(soldier) ? SoldierTaczCrawlState.CRAWLING : SoldierTaczCrawlState.STANDING;
    }

    /**
     * Server only: stores the crawl intent through {@link TaczCombatCrawlMob#syncTaczCrawlingFlag}.
     */
    public static void setCrawlIntent(TaczCombatCrawlMob soldier, boolean crawl) {
        // A soldier that is not a LivingEntity is also ignored, since its level is reached only
        // through that cast.
        if (!(soldier instanceof LivingEntity living) || living.m_9236_().m_5776_()) {
            return;
        }
        soldier.syncTaczCrawlingFlag(crawl);
    }

    /**
     * Needs TACZ's crawl config switch and a gun in the main hand, but not the gun's own crawl
     * permission; that stricter test is canEnterCrawl.
     */
    public static boolean canSoldierUseCrawl(LivingEntity soldier) {
        if (soldier.m_9236_().m_5776_()) {
            return false;
        }
        if (!SyncConfig.ENABLE_CRAWL.get()) {
            return false;
        }
        return IGun.mainHandHoldGun(soldier);
    }

    public static boolean canEnterCrawl(LivingEntity soldier) {
        if (!canSoldierUseCrawl(soldier)) {
            return false;
        }
        ItemStack main = soldier.m_21205_();
        IGun gun = IGun.getIGunOrNull(main);
        return gun != null && gun.isCanCrawl(main);
    }

    /**
     * The intent is written before the checks, so a refused crawl is written back to false and
     * false is returned. Only canSoldierUseCrawl is checked, not the gun's isCanCrawl. Standing up
     * is refused only by the first check.
     */
    public static boolean applyCrawl(TaczCombatCrawlMob soldier, boolean crawling) {
        if (!(soldier instanceof LivingEntity living) || living.m_9236_().m_5776_()) {
            return false;
        }
        setCrawlIntent(soldier, crawling);
        if (crawling) {
            if (!canSoldierUseCrawl(living)) {
                setCrawlIntent(soldier, false);
                return false;
            }
            pushCrawlToTacz(living);
        } else {
            pushStandToTacz(living);
        }
        applyCrawlPose(living);
        return true;
    }

    /**
     * With the flag off, only a TACZ crawl or a SWIMMING pose is undone. With the flag on but
     * crawling no longer allowed, the flag is cleared and TACZ and the pose stand. Otherwise
     * m_6862_(false) is called, a gun is drawn if TACZ holds none, and crawl and pose are
     * re-pushed.
     */
    public static void maintainCrawlFromSync(TaczCombatCrawlMob soldier) {
        if (!(soldier instanceof LivingEntity living) || living.m_9236_().m_5776_()) {
            return;
        }
        if (!isCrawling(soldier)) {
            if (holderIsCrawling(living) || living.m_20089_() == Pose.SWIMMING) {
                pushStandToTacz(living);
                applyCrawlPose(living);
            }
            return;
        }
        if (!canSoldierUseCrawl(living)) {
            setCrawlIntent(soldier, false);
            pushStandToTacz(living);
            applyCrawlPose(living);
            return;
        }
        living.m_6862_(false);
        ensureGunDrawn(living);
        pushCrawlToTacz(living);
        applyCrawlPose(living);
    }

    /**
     * Sets the pose only when it differs, and when not crawling leaves any pose other than
     * SWIMMING untouched.
     */
    public static void applyCrawlPose(LivingEntity soldier) {
        if (!(soldier instanceof TaczCombatCrawlMob crawlMob)) {
            return;
        }
        if (isCrawling(crawlMob)) {
            if (soldier.m_20089_() != Pose.SWIMMING) {
                soldier.m_20124_(Pose.SWIMMING);
            }
        } else if (soldier.m_20089_() == Pose.SWIMMING) {
            soldier.m_20124_(Pose.STANDING);
        }
    }

    /**
     * Updates both the operator and the holder field; a null holder leaves only the operator call
     * in effect.
     */
    private static void pushCrawlToTacz(LivingEntity soldier) {
        IGunOperator op = IGunOperator.fromLivingEntity(soldier);
        op.crawl(true);
        ShooterDataHolder holder = op.getDataHolder();
        if (holder != null) {
            holder.isCrawling = true;
        }
    }

    private static void pushStandToTacz(LivingEntity soldier) {
        IGunOperator op = IGunOperator.fromLivingEntity(soldier);
        op.crawl(false);
        ShooterDataHolder holder = op.getDataHolder();
        if (holder != null) {
            holder.isCrawling = false;
        }
    }

    private static boolean holderIsCrawling(LivingEntity soldier) {
        ShooterDataHolder holder = getHolder(soldier);
        return holder != null && holder.isCrawling;
    }

    private static void ensureGunDrawn(LivingEntity soldier) {
        if (!IGun.mainHandHoldGun(soldier)) {
            return;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(soldier);
        ShooterDataHolder holder = op.getDataHolder();
        // Draws only when TACZ records no current gun item, passing a supplier of the main-hand
        // stack rather than the stack itself.
        if (holder != null && holder.currentGunItem == null) {
            op.draw(soldier::m_21205_);
        }
    }

    @Nullable
    private static ShooterDataHolder getHolder(LivingEntity soldier) {
        return IGunOperator.fromLivingEntity(soldier).getDataHolder();
    }
}
