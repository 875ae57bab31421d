/*
 * Grants the black-market level advancements to a player when the menu opens. Each level at or
 * below the given market level is awarded, and levels already done are skipped.
 */
package com.brivitia.Tacz_morelevel.advancement;

import com.brivitia.Tacz_morelevel.Tacz_MoreLevel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

/** 黑市等级进度：与 {@code main/black_market_level_*} 一一对应。 */
public final class BlackMarketAdvancements {
    /**
     * Criterion name passed on every award call in grant.
     */
    private static final String CRITERION = "grant";

    public static final ResourceLocation LEVEL_1 = id("main/black_market_level_1");
    public static final ResourceLocation LEVEL_2 = id("main/black_market_level_2");
    public static final ResourceLocation LEVEL_3 = id("main/black_market_level_3");
    public static final ResourceLocation LEVEL_4 = id("main/black_market_level_4");
    public static final ResourceLocation LEVEL_5 = id("main/black_market_level_5");

    /**
     * Index i holds level i+1; onMenuOpened reads it with level - 1.
     */
    private static final ResourceLocation[] LEVELS = {
            LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5
    };

    private BlackMarketAdvancements() {
    }

    public static void onMenuOpened(ServerPlayer player, int marketLevel) {
        // Clamps to 1..5 so the array index stays in 0..4. For example, 7 grants levels 1 to 5, 0
        // or negative grants only level 1, and 3 grants LEVELS[0..2].
        int capped = Math.min(Math.max(marketLevel, 1), 5);
        var manager = player.f_8924_.m_129889_();
        for (int level = 1; level <= capped; level++) {
            grant(manager, player, LEVELS[level - 1]);
        }
    }

    /**
     * Returns quietly when the id is not found by m_136041_ or when the progress reports m_8193_
     * true, so repeated menu opens re-award nothing.
     */
    private static void grant(ServerAdvancementManager manager, ServerPlayer player, ResourceLocation advancementId) {
        var advancement = manager.m_136041_(advancementId);
        if (advancement == null) {
            return;
        }
        var progress = player.m_8960_().m_135996_(advancement);
        if (progress.m_8193_()) {
            return;
        }
        player.m_8960_().m_135988_(advancement, CRITERION);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Tacz_MoreLevel.MOD_ID, path);
    }
}
