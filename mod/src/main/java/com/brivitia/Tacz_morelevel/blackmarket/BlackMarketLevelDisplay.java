/*
 * Maps a market level to its translatable title, clamping the level so the key index always falls
 * within 0..4.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import net.minecraft.network.chat.Component;

/**
 * 黑市等级显示文案。
 */
public final class BlackMarketLevelDisplay {

    /**
     * Holds one key per level in ascending order. The length must equal MAX_MARKET_LEVEL for
     * clampLevel's index to stay in bounds.
     */
    private static final String[] TITLE_KEYS = {
            "black_market.tacz_morelevel.name.level_1",
            "black_market.tacz_morelevel.name.level_2",
            "black_market.tacz_morelevel.name.level_3",
            "black_market.tacz_morelevel.name.level_4",
            "black_market.tacz_morelevel.name.level_5",
    };

    private BlackMarketLevelDisplay() {}

    public static Component title(int marketLevel) {
        // For example, level 0 uses the level_1 key and level 9 uses the level_5 key.
        int index = clampLevel(marketLevel) - 1;
        return Component.m_237115_(TITLE_KEYS[index]);
    }

    public static int clampLevel(int marketLevel) {
        return Math.min(Math.max(marketLevel, 1), BlackMarketDataManager.MAX_MARKET_LEVEL);
    }
}
