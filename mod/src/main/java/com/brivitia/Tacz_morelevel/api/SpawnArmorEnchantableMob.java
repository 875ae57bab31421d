package com.brivitia.Tacz_morelevel.api;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * 护甲 roll 之后的可覆写附魔策略（在 {@link SpawnArmorConfigurableMob} 之上分离 item 装备逻辑）。
 */
public interface SpawnArmorEnchantableMob {

    /**
     * 是否为此件执行附魔。
     * 返回 false 可跳过。
     */
    default boolean shouldEnchantSpawnArmorPiece(EquipmentSlot armorSlot, ItemStack justEquipped, RandomSource random) {
        // With the default, every piece goes on to enchantSpawnArmorPiece.
        return true;
    }

    /**
     * 为 {@code armorStack} 附魔；默认行为：若为 {@link SpawnArmorConfigurableMob} 走 {@code maybeEnchantSpawnArmorPiece}。
     * 自定义生物可完全重写此方法。
     */
    default void enchantSpawnArmorPiece(ItemStack armorStack, EquipmentSlot armorSlot, RandomSource random) {
        // An implementer that isn't also a SpawnArmorConfigurableMob gets no enchantment from this
        // default.
        if (this instanceof SpawnArmorConfigurableMob m) {
            m.maybeEnchantSpawnArmorPiece(armorStack, random);
        }
    }
}
