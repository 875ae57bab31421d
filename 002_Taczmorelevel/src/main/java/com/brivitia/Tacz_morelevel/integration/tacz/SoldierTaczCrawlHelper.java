/*
 * Keeps a soldier's crawl state in step across three places on the server: a synced boolean on the
 * entity, the TACZ shooter data (the operator's crawl call plus the holder's isCrawling field),
 * and the entity pose, where SWIMMING stands for crawling. applyCrawl handles a one-off request,
 * and maintainCrawlFromSync re-asserts the state each tick. Both finish with applyCrawlPose so
 * that the pose follows the synced flag. The synced flag is the source of truth, and writes to it
 * are skipped when m_5776_ on the soldier's m_9236_ level is true.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * 自定义士兵爬行（仅服务端处理）。
 * <p>
 * {@link #canSoldierUseCrawl} 与 {@link #canEnterCrawl} 不要求
 * {@link IGunOperator#canSwimming()} 为真，游泳判定不纳入入口。
 * </p>
 */
public final class SoldierTaczCrawlHelper {

    private SoldierTaczCrawlHelper() {
    }

    /**
     * Reads only the synced flag, not the TACZ holder, so it can disagree with holderIsCrawling
     * until maintainCrawlFromSync reconciles the two.
     */
    public static boolean isCrawling(AbstractPlayerLikeSoldierEntity soldier) {
        return soldier.isTaczCrawlingSynced();
    }

    public static SoldierTaczCrawlState getCrawlState(AbstractPlayerLikeSoldierEntity soldier) {
        return isCrawling(soldier) ? SoldierTaczCrawlState.CRAWLING : SoldierTaczCrawlState.STANDING;
    }

    public static void setCrawlIntent(AbstractPlayerLikeSoldierEntity soldier, boolean crawl) {
        // Does nothing when m_5776_ is true, so only the server side changes the flag.
        if (soldier.m_9236_().m_5776_()) {
            return;
        }
        soldier.syncTaczCrawlingFlag(crawl);
    }

    public static boolean canSoldierUseCrawl(AbstractPlayerLikeSoldierEntity soldier) {
        if (soldier.m_9236_().m_5776_()) {
            return false;
        }
        if (!SyncConfig.ENABLE_CRAWL.get()) {
            return false;
        }
        // This test does not consult the gun's own isCanCrawl. applyCrawl and
        // maintainCrawlFromSync rely on this looser test, while canEnterCrawl adds that check.
        return IGun.mainHandHoldGun(soldier);
    }

    public static boolean canEnterCrawl(AbstractPlayerLikeSoldierEntity soldier) {
        if (!canSoldierUseCrawl(soldier)) {
            return false;
        }
        ItemStack main = soldier.m_21205_();
        IGun gun = IGun.getIGunOrNull(main);
        // A null result means the main-hand stack is not a TACZ gun.
        if (gun == null) {
            return false;
        }
        if (!gun.isCanCrawl(main)) {
            return false;
        }
        return true;
    }

    /**
     * 对「应当爬行」状态施加同步、TACZ 爬行与姿态。<br>
     * 注意：{@code crawling=true} 且无法爬行时会写入 {@code crawlIntent=false} 并返回 false。
     */
    public static boolean applyCrawl(AbstractPlayerLikeSoldierEntity soldier, boolean crawling) {
        if (soldier.m_9236_().m_5776_()) {
            return false;
        }
        // The flag is written before the permission check, so a refused crawl sets it true and
        // then back to false, and the method returns false. A request with crawling=false always
        // returns true on the server.
        setCrawlIntent(soldier, crawling);
        if (crawling) {
            if (!canSoldierUseCrawl(soldier)) {
                setCrawlIntent(soldier, false);
                return false;
            }
            pushCrawlToTacz(soldier);
        } else {
            pushStandToTacz(soldier);
        }
        // Runs after the flag is final, so the pose matches it.
        applyCrawlPose(soldier);
        return true;
    }

    /**
     * 每 tick（服务端）：依同步布尔维持 TACZ 爬行状态与 Pose。<br>
     * 若 {@code crawlIntent} 被关闭但 {@code ShooterDataHolder.isCrawling} 仍为 true，会调用 {@code crawl(false)} 收尾。
     */
    public static void maintainCrawlFromSync(AbstractPlayerLikeSoldierEntity soldier) {
        if (soldier.m_9236_().m_5776_()) {
            return;
        }
        if (!isCrawling(soldier)) {
            // If the flag is off but TACZ or the pose still shows crawling, standing is pushed and
            // the pose is reset. If both already agree, nothing is written.
            if (holderIsCrawling(soldier) || soldier.m_20089_() == Pose.SWIMMING) {
                pushStandToTacz(soldier);
                applyCrawlPose(soldier);
            }
            return;
        }
        // For example, if the flag is true but the gun left the main hand or crawling was disabled
        // in config, the flag is cleared and the soldier stands up in the same tick.
        if (!canSoldierUseCrawl(soldier)) {
            setCrawlIntent(soldier, false);
            pushStandToTacz(soldier);
            applyCrawlPose(soldier);
            return;
        }
        soldier.m_6862_(false);
        // Draws the held gun if TACZ has no current gun item recorded, then pushes crawl again
        // every tick so the TACZ state keeps matching the flag.
        ensureGunDrawn(soldier);
        pushCrawlToTacz(soldier);
        applyCrawlPose(soldier);
    }

    public static void applyCrawlPose(AbstractPlayerLikeSoldierEntity soldier) {
        if (isCrawling(soldier)) {
            if (soldier.m_20089_() != Pose.SWIMMING) {
                soldier.m_20124_(Pose.SWIMMING);
            }
            return;
        }
        // Only a SWIMMING pose is reset; any other pose is left as it is.
        if (soldier.m_20089_() == Pose.SWIMMING) {
            soldier.m_20124_(Pose.STANDING);
        }
    }

    private static void pushCrawlToTacz(AbstractPlayerLikeSoldierEntity soldier) {
        IGunOperator op = IGunOperator.fromLivingEntity(soldier);
        // Sets the holder field as well as calling crawl(true), so holderIsCrawling sees the
        // change directly. A null holder is tolerated.
        op.crawl(true);
        ShooterDataHolder holder = op.getDataHolder();
        if (holder != null) {
            holder.isCrawling = true;
        }
    }

    private static void pushStandToTacz(AbstractPlayerLikeSoldierEntity soldier) {
        IGunOperator op = IGunOperator.fromLivingEntity(soldier);
        op.crawl(false);
        ShooterDataHolder holder = op.getDataHolder();
        if (holder != null) {
            holder.isCrawling = false;
        }
    }

    private static boolean holderIsCrawling(AbstractPlayerLikeSoldierEntity soldier) {
        ShooterDataHolder holder = getHolder(soldier);
        // A missing holder counts as not crawling.
        return holder != null && holder.isCrawling;
    }

    private static void ensureGunDrawn(AbstractPlayerLikeSoldierEntity soldier) {
        if (!IGun.mainHandHoldGun(soldier)) {
            return;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(soldier);
        ShooterDataHolder holder = op.getDataHolder();
        // Skips when no holder exists or a gun item is already recorded, so draw is not called
        // again while one is present.
        if (holder == null || holder.currentGunItem != null) {
            return;
        }
        // Passes a supplier that reads the m_21205_ stack when TACZ asks for it.
        op.draw(soldier::m_21205_);
    }

    @Nullable
    private static ShooterDataHolder getHolder(AbstractPlayerLikeSoldierEntity soldier) {
        return IGunOperator.fromLivingEntity(soldier).getDataHolder();
    }
}
