/*
 * Pushes the current black-market state to players in a level who have a contact menu open. For
 * each such player, if the block at the menu's position is a BlackMarketContactBlockEntity, the
 * server-side menu is updated from it. A sync packet carrying that block entity and the feedback
 * is then sent.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketSyncMenuPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * 将黑市报价、刷新费用与动画反馈同步到所有已打开黑市界面的玩家。
 */
public final class BlackMarketMenuBroadcaster {

    private BlackMarketMenuBroadcaster() {}

    /**
     * 遍历该世界内的所有玩家，更新各自已打开的黑市菜单。
     */
    public static void syncAllViewers(ServerLevel level, BlackMarketFeedback feedback) {
        // Covers every open black-market menu in the level, not only the menus of one block.
        for (ServerPlayer player : level.m_6907_()) {
            // Players whose menu position no longer holds the contact block entity are skipped.
            if (player.f_36096_ instanceof BlackMarketContactMenu menu
                    && level.m_7702_(menu.blockPos()) instanceof BlackMarketContactBlockEntity blockEntity) {
                syncPlayerMenu(player, menu, blockEntity, feedback);
            }
        }
    }

    /**
     * @deprecated 忽略 {@code blockEntity}，等同于 {@link #syncAllViewers}。
     */
    @Deprecated
    public static void syncViewers(ServerLevel level, BlackMarketContactBlockEntity blockEntity, BlackMarketFeedback feedback) {
        // The blockEntity argument is not used; each viewer is synced from the block at its own
        // menu position.
        syncAllViewers(level, feedback);
    }

    static void syncPlayerMenu(
            ServerPlayer player,
            BlackMarketContactMenu menu,
            BlackMarketContactBlockEntity blockEntity,
            BlackMarketFeedback feedback) {
        // Updates the server-side menu before the packet goes out, so the server and client copies
        // match.
        menu.applyClientState(blockEntity.activeOffers(), blockEntity.refreshCost());
        BlackMarketSyncMenuPacket.sendToPlayer(player, blockEntity, feedback);
    }
}
