/*
 * Holds one black-market entry as read by Gson and turns it into an ItemStack. toStack tries the
 * gun ID through TaczGunMobHelper first and falls back to the plain item ID only when that yields
 * nothing. A failure at any step returns the empty stack rather than null. rematerializeGunStack
 * works on an existing stack instead and rebuilds guns from their ID.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.annotations.SerializedName;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.tacz.guns.api.item.IGun;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 悬赏系统黑市物品 JSON -> {@link ItemStack} 解析。
 * <p>
 * 优先使用 {@code gun} 字段构造 Tacz 枪械，失败时回退到 {@code item} 字段。
 */
public final class BlackMarketItemStackJson {
    @SerializedName("item")
    private String itemId;

    @SerializedName("gun")
    private String gunId;

    /**
     * Defaults to 1 when the JSON omits it, and toStack raises 0 or negative values to 1.
     */
    @SerializedName("count")
    private int count = 1;

    @SerializedName("nbt")
    private Map<String, Object> nbt;

    public ItemStack toStack() {
        // The gun path returns as soon as it builds a non-empty stack, so count and nbt are never
        // applied to guns.
        if (gunId != null && !gunId.isBlank()) {
            ResourceLocation gunDataId = ResourceLocation.m_135820_(gunId);
            if (gunDataId != null) {
                ItemStack gunStack = TaczGunMobHelper.createPlayerGunStack(gunDataId);
                if (!gunStack.m_41619_()) {
                    return gunStack;
                }
            }
        }
        if (itemId == null || itemId.isBlank()) {
            return ItemStack.f_41583_;
        }
        ResourceLocation id = ResourceLocation.m_135820_(itemId);
        if (id == null) {
            return ItemStack.f_41583_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(item, Math.max(1, count));
        applyNbt(stack);
        return stack;
    }

    private void applyNbt(ItemStack stack) {
        if (nbt == null || nbt.isEmpty()) {
            return;
        }
        CompoundTag tag = stack.m_41784_();
        // Only booleans, numbers and strings are written, and nested objects, arrays and nulls are
        // skipped. Numbers are cut to int, so 2.7 becomes 2; Gson reads untyped JSON numbers as
        // doubles, so 5 arrives as 5.0 and is stored as 5.
        for (Map.Entry<String, Object> entry : nbt.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean booleanValue) {
                tag.m_128379_(entry.getKey(), booleanValue);
            } else if (value instanceof Number number) {
                tag.m_128405_(entry.getKey(), number.intValue());
            } else if (value instanceof String string) {
                tag.m_128359_(entry.getKey(), string);
            }
        }
    }

    /**
     * 按枪械 ID 重新构建一把枪；不是枪械或构建失败时返回原物品。
     */
    public static ItemStack rematerializeGunStack(ItemStack stack) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return stack;
        }
        ResourceLocation gunId = gun.getGunId(stack);
        if (gunId == null) {
            return stack;
        }
        // The new stack is built from gunId alone, so nothing else from the old stack is passed to
        // it.
        ItemStack fresh = TaczGunMobHelper.createPlayerGunStack(gunId);
        return fresh.m_41619_() ? stack : fresh;
    }
}
