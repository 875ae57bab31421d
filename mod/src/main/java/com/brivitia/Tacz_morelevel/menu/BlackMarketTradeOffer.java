/*
 * Holds one trade as an input stack and an output stack, both taken through m_41777_ in the
 * constructor. The output is stored raw and rebuilt with
 * BlackMarketItemStackJson.rematerializeGunStack on each use, so canTrade and executeTrade check
 * the rebuilt stack. Offers are saved to NBT under the keys Input and Output.
 */
package com.brivitia.Tacz_morelevel.menu;

import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketInventoryHelper;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketItemStackJson;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 单条黑市交易提议（输入物品 → 输出枪械）。
 * <p>
 * BlackMarketTradeOffer
 */
public final class BlackMarketTradeOffer {
    private final ItemStack input;
    private final ItemStack output;

    public BlackMarketTradeOffer(ItemStack input, ItemStack output) {
        this.input = input.m_41777_();
        this.output = output.m_41777_();
    }

    public ItemStack input() {
        return this.input;
    }

    public ItemStack output() {
        return this.output;
    }

    /** 是否为空（输入和输出均为空）。 */
    public boolean isEmpty() {
        return this.input.m_41619_() && this.output.m_41619_();
    }

    /** 检查玩家是否能执行此交易（持有足够输入物品）。 */
    public boolean canTrade(Inventory inventory) {
        // An empty input, or a rebuilt output that is empty, makes the trade unavailable before
        // the inventory is scanned.
        if (this.input.m_41619_() || this.resolvedOutput().m_41619_()) {
            return false;
        }
        return BlackMarketInventoryHelper.hasItems(inventory, this.input);
    }

    /** 获取反序列化后的输出枪械 ItemStack。 */
    public ItemStack resolvedOutput() {
        return BlackMarketItemStackJson.rematerializeGunStack(this.output);
    }

    /** 执行交易：消耗输入物品，发放输出枪械。 */
    public boolean executeTrade(Player player) {
        Inventory inventory = player.m_150109_();
        // The output is rebuilt once here and reused for the empty check and the reward.
        ItemStack output = this.resolvedOutput();
        if (this.input.m_41619_() || output.m_41619_()) {
            return false;
        }
        // hasItems runs first, so an inventory that is short fails before consumeItems is called.
        // The result of consumeItems is still checked on its own.
        if (!BlackMarketInventoryHelper.hasItems(inventory, this.input)) {
            // 输入物品不足，交易失败
            return false;
        }
        if (!BlackMarketInventoryHelper.consumeItems(inventory, this.input)) {
            // 消耗输入物品失败
            return false;
        }
        // When the inventory call returns false, the reward goes to the player call with false,
        // and the trade still returns true.
        ItemStack reward = output.m_41777_();
        if (!inventory.m_36054_(reward)) {
            player.m_36176_(reward, false);
        }
        return true;
    }

    /** 将交易提议写入 NBT（{@code Input} + {@code Output}）。 */
    public void write(CompoundTag tag) {
        tag.m_128365_("Input", this.input.m_41739_(new CompoundTag()));
        tag.m_128365_("Output", this.output.m_41739_(new CompoundTag()));
    }

    /** 从 NBT 读取交易提议。 */
    public static BlackMarketTradeOffer read(CompoundTag tag) {
        ItemStack input = ItemStack.m_41712_(tag.m_128469_("Input"));
        ItemStack output = ItemStack.m_41712_(tag.m_128469_("Output"));
        return new BlackMarketTradeOffer(input, output);
    }
}
