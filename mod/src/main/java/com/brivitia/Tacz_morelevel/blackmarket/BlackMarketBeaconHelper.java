/*
 * Turns the strongest active beacon beside a black-market block into a market level. It scans the
 * 3×3 square on the block's own layer and takes the highest pyramid level found. That level is
 * mapped to one higher, capped at MAX_MARKET_LEVEL.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * 信标与黑市等级的换算：激活等级 → {@code level + 1}，上限 5。
 */
public final class BlackMarketBeaconHelper {

    private BlackMarketBeaconHelper() {}

    /**
     * 将信标激活等级换算为黑市等级。
     *
     * @param beaconLevel 信标金字塔层数 {@code 0..4}
     * @return 黑市等级（1..5）
     */
    public static int beaconLevelToMarketLevel(int beaconLevel) {
        // Negative input counts as 0, so the result stays within 1..5. For example, 0 gives 1, 4
        // gives 5 and 7 gives 5.
        return Math.min(Math.max(beaconLevel, 0) + 1, BlackMarketDataManager.MAX_MARKET_LEVEL);
    }

    /**
     * 扫描黑市契约方块周围 3×3 区域内所有已激活信标，返回最高金字塔层数。
     *
     * @param level   服务端世界
     * @param center  黑市契约方块坐标
     * @return 最高信标激活层数，未找到激活信标时为 0
     */
    public static int scanMaxActivatedBeaconLevel(Level level, BlockPos center) {
        int max = 0;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Only the center's Y layer is checked, and the center position itself is included
                // in the nine positions.
                mutable.m_122178_(center.m_123341_() + dx, center.m_123342_(), center.m_123343_() + dz);
                max = Math.max(max, activatedBeaconLevelAt(level, mutable));
            }
        }
        return max;
    }

    private static int activatedBeaconLevelAt(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof BeaconBlockEntity beacon)) {
            return 0;
        }
        // A beacon whose m_58702_() list is empty counts as level 0 even if it reports levels.
        if (beacon.m_58702_().isEmpty()) {
            return 0;
        }
        // The pyramid level is read from the "Levels" key of the update tag, and non-positive
        // values are treated as 0.
        CompoundTag updateTag = beacon.m_5995_();
        int levels = updateTag.m_128451_("Levels");
        return levels > 0 ? levels : 0;
    }
}
