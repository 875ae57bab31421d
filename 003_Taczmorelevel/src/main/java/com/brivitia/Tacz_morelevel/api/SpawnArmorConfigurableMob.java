/*
 * Default methods let a mob roll and equip spawn armour from the pool named by spawnArmorPoolId.
 * The roll is delegated to SpawnArmorHelper.applyFromPool and protection enchanting to
 * SpawnArmorHelper.maybeEnchantProtection. Each default acts only when the implementer is a
 * LivingEntity. equipSpawnArmorSet routes all four slots through equipSpawnArmorPiece, where a
 * SpawnArmorEnchantableMob replaces the default enchant step.
 */
package com.brivitia.Tacz_morelevel.api;

import com.brivitia.Tacz_morelevel.spawn.SpawnArmorHelper;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 生成时按实体类型从护甲池 roll 头/胸/腿/足装备。
 */
public interface SpawnArmorConfigurableMob {

    /**
     * 此生物所用护甲池的 id。
     */
    String spawnArmorPoolId();

    /**
     * 是否在 {@code finalizeSpawn} 时自动 roll 装备；子类若在别处手动调用可覆写为 false。
     */
    default boolean appliesSpawnArmorOnFinalize() {
        return true;
    }

    /**
     * 按护甲池用给定随机源重新随机装备。
     */
    default void applySpawnArmorFromJson(RandomSource random) {
        // The instanceof guard makes this call a no-op when an implementer is not a LivingEntity.
        if (this instanceof LivingEntity living) {
            SpawnArmorHelper.applyFromPool(living, spawnArmorPoolId(), random);
        }
    }

    /**
     * 附魔概率/等级所用的难度档位，默认按 {@link ModDifficulty#fromLevel} 用当前世界。
     */
    default ModDifficulty difficultyForSpawnArmor() {
        if (this instanceof LivingEntity living) {
            return ModDifficulty.fromLevel(living.m_9236_());
        }
        // Fallback for implementers that are not a LivingEntity, so the enchant odds still get a
        // tier.
        return ModDifficulty.NORMAL;
    }

    /**
     * 按难度档位可能为该件护甲添加保护附魔。
     */
    default void maybeEnchantSpawnArmorPiece(ItemStack armorSlotItem, RandomSource random) {
        SpawnArmorHelper.maybeEnchantProtection(armorSlotItem, random, difficultyForSpawnArmor());
    }

    /**
     * 装备单件护甲；生物可实现 {@link SpawnArmorEnchantableMob} 来跳过或重写附魔。
     */
    default void equipSpawnArmorPiece(EquipmentSlot slot, net.minecraft.world.item.Item item, RandomSource random) {
        if (this instanceof LivingEntity living) {
            ItemStack stack = new ItemStack(item);
            // A SpawnArmorEnchantableMob takes over entirely. If shouldEnchant returns false, the
            // stack is equipped unenchanted, and maybeEnchantSpawnArmorPiece is reached only
            // through its enchantSpawnArmorPiece default.
            if (this instanceof SpawnArmorEnchantableMob eMob) {
                if (eMob.shouldEnchantSpawnArmorPiece(slot, stack, random)) {
                    eMob.enchantSpawnArmorPiece(stack, slot, random);
                }
            } else {
                this.maybeEnchantSpawnArmorPiece(stack, random);
            }
            // Enchanting happens before m_8061_ receives the stack.
            living.m_8061_(slot, stack);
        }
    }

    /**
     * 直接写入套装四槽，逐件经由 {@link #equipSpawnArmorPiece}。
     */
    default void equipSpawnArmorSet(
            net.minecraft.world.item.Item head,
            net.minecraft.world.item.Item chest,
            net.minecraft.world.item.Item legs,
            net.minecraft.world.item.Item feet,
            RandomSource random
    ) {
        // The order is head, chest, legs, feet, and each piece draws from the same random source
        // in turn.
        this.equipSpawnArmorPiece(EquipmentSlot.HEAD, head, random);
        this.equipSpawnArmorPiece(EquipmentSlot.CHEST, chest, random);
        this.equipSpawnArmorPiece(EquipmentSlot.LEGS, legs, random);
        this.equipSpawnArmorPiece(EquipmentSlot.FEET, feet, random);
    }

    /**
     * 写入“无装备”到此实体所有盔甲格子；不会修改 {@link #spawnArmorPoolId()}。
     */
    default void clearSpawnArmorSlots() {
        if (this instanceof LivingEntity living) {
            for (EquipmentSlot s : EquipmentSlot.values()) {
                // Only slots whose m_20743_ type is ARMOR are written; the other EquipmentSlot
                // values are left as they are.
                if (s.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    living.m_8061_(s, ItemStack.f_41583_);
                }
            }
        }
    }
}
