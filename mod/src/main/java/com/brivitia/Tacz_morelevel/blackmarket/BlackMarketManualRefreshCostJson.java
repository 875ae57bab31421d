/*
 * Computes the material cost of a manual refresh from JSON. The item is resolved through the Forge
 * registry, falling back to Items.f_41912_. With doubling on, the count is base shifted left by
 * the number of paid refreshes and capped at max; with doubling off, it is a flat base.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.annotations.SerializedName;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 手动刷新消耗：从 1 开始递增，默认每次翻倍，上限 64。
 */
public final class BlackMarketManualRefreshCostJson {

    @SerializedName("item")
    private String itemId = "minecraft:gold_block";

    @SerializedName("base_count")
    private int baseCount = 1;

    @SerializedName("max_count")
    private int maxCount = 64;

    @SerializedName("double_each_time")
    private boolean doubleEachTime = true;

    /**
     * @param timesAlreadyPaid 本轮已成功付费刷新的次数（0 表示第一次刷新）
     * @return 本次应消耗的材料堆叠；无有效物品时返回空堆叠
     */
    public ItemStack costForPaidCount(int timesAlreadyPaid) {
        Item item = resolveItem();
        // resolveItem never returns null, but resolving to Items.f_41852_ still produces the empty
        // stack.
        if (item == null || item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }
        // A negative paid count is treated as the first refresh.
        int count = computeCount(Math.max(0, timesAlreadyPaid));
        if (count <= 0) {
            return ItemStack.f_41583_;
        }
        return new ItemStack(item, count);
    }

    private int computeCount(int timesAlreadyPaid) {
        // Normalises the settings so base is at least 1 and max is at least base. For example,
        // base 0 with max 0 becomes 1 and 1.
        int base = Math.max(1, baseCount);
        int max = Math.max(base, maxCount);
        if (!doubleEachTime) {
            return Math.min(max, base);
        }
        // base << 32 已超过任何 int 上限；更大的位移量在 long 上会回绕
        if (timesAlreadyPaid >= 32) {
            return max;
        }
        // For example, with base 1 and max 64, paid counts 0, 3 and 6 give 1, 8 and 64, and paid
        // count 7 gives 128, which is capped to 64.
        long scaled = (long) base << timesAlreadyPaid;
        if (scaled > max) {
            return max;
        }
        return (int) scaled;
    }

    private Item resolveItem() {
        if (itemId == null || itemId.isBlank()) {
            return Items.f_41912_;
        }
        ResourceLocation id = ResourceLocation.m_135820_(itemId);
        if (id == null) {
            return Items.f_41912_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(id);
        // Requires the ID to actually be registered, not merely a non-null value from getValue;
        // otherwise it uses the fallback item.
        return item != null && ForgeRegistries.ITEMS.containsKey(id) ? item : Items.f_41912_;
    }
}
