/*
 * Builds an ItemStack from a JSON trade entry. It tries the gun ID first and falls back to a
 * registry item with a count. It can also rebuild an existing gun stack from its gun ID. Every
 * failure path returns the empty stack rather than null.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.annotations.SerializedName;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.tacz.guns.api.item.IGun;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * JSON 中【原版】物品堆叠或【TAC:Z】枪械配方（不含附件）描述。
 */
public final class BlackMarketItemStackJson {

    /**
     * Used only when gun is absent, blank, or fails to produce a stack.
     */
    @SerializedName("item")
    private String itemId;

    /** TAC:Z 枪械 ID（如 {@code tacz:m4a1}），存在时优先于 {@code item}。 */
    @SerializedName("gun")
    private String gunId;

    /**
     * Defaults to 1 when the JSON omits it. It only affects the plain-item path, where values
     * below 1 are raised to 1.
     */
    @SerializedName("count")
    private int count = 1;

    public ItemStack toStack() {
        // The gun path wins. An unparsable ID or an empty helper result drops through to the item
        // path, and count is never applied to a gun stack.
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
        // For example, count 0 or -3 still yields a stack of one item.
        return new ItemStack(item, Math.max(1, count));
    }

    /**
     * 按枪械 ID 将枪械堆叠重新生成为 TAC:Z 默认物品；非枪械或生成失败时原样返回。
     */
    public static ItemStack rematerializeGunStack(ItemStack stack) {
        // An empty input is returned as the empty stack without consulting the gun API.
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
        ItemStack fresh = TaczGunMobHelper.createPlayerGunStack(gunId);
        // Keeps the caller's original stack when regeneration fails, so the item is never lost.
        return fresh.m_41619_() ? stack : fresh;
    }
}
