/*
 * Lets a mob take spawn armor from a JSON pool named by spawnArmorPoolId, passing the pool lookup
 * to SpawnArmorHelper.applyFromPool. Equipping a piece builds a new stack, runs an enchant step on
 * it, then places it in the slot. equipSpawnArmorSet does this for the four armor slots in turn.
 * The methods that touch equipment return without effect unless the implementer is a LivingEntity.
 */
package com.brivitia.Tacz_morelevel.api;

import com.brivitia.Tacz_morelevel.spawn.SpawnArmorHelper;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 生物是否读取 {@code tacz_morelevel:mob_spawn_armor} 中的 customSpawnArmor。
 * <p>
 * 在 Forge 环境下会在 {@link net.minecraftforge.event.entity.living.MobSpawnEvent.FinalizeSpawn}
 * 中调用 {@link #applySpawnArmorFromJson(RandomSource)}；其它环境由子类自行调用。
 */
public interface SpawnArmorConfigurableMob {

    /**
     * 装备池 ID，对应 JSON 中 {@code customSpawnArmor} 的键。
     */
    String spawnArmorPoolId();

    /**
     * 为 true 时，Forge 在生成完成时自动套用 JSON；为 false 时由实体在对应生命周期中手动调用。
     */
    default boolean appliesSpawnArmorOnFinalize() {
        return true;
    }

    /**
     * 从 JSON 池随机套甲（仅 {@link LivingEntity} 生效）。
     */
    default void applySpawnArmorFromJson(RandomSource random) {
        if (!(this instanceof LivingEntity e)) {
            return;
        }
        SpawnArmorHelper.applyFromPool(e, spawnArmorPoolId(), random);
    }

    /**
     * 对单件护甲可选附魔；实现 {@link SpawnArmorEnchantableMob} 时会优先调用 {@link SpawnArmorEnchantableMob#enchantSpawnArmorPiece}。
     */
    default void maybeEnchantSpawnArmorPiece(ItemStack stack, RandomSource random) {
        SpawnArmorHelper.maybeEnchantProtection(stack, random);
    }

    /**
     * 装备指定护甲件。实现 {@link SpawnArmorEnchantableMob} 时，若 {@link SpawnArmorEnchantableMob#shouldEnchantSpawnArmorPiece} 为 true，则调用 {@link SpawnArmorEnchantableMob#enchantSpawnArmorPiece}；否则走 {@link #maybeEnchantSpawnArmorPiece}。
     */
    default void equipSpawnArmorPiece(EquipmentSlot slot, Item item, RandomSource random) {
        if (!(this instanceof LivingEntity living)) {
            return;
        }
        ItemStack stack = new ItemStack(item);
        // Only mobs that are not SpawnArmorEnchantableMob fall back to
        // maybeEnchantSpawnArmorPiece. An enchantable mob whose shouldEnchantSpawnArmorPiece
        // returns false gets the plain stack with no enchant step at all.
        if (this instanceof SpawnArmorEnchantableMob se) {
            if (se.shouldEnchantSpawnArmorPiece(slot, stack, random)) {
                se.enchantSpawnArmorPiece(stack, slot, random);
            }
        } else {
            maybeEnchantSpawnArmorPiece(stack, random);
        }
        // The enchant step runs on the new stack before it goes into the slot, so the piece is
        // equipped already enchanted.
        living.m_8061_(slot, stack);
    }

    /** 按头盔、胸甲、护腿、鞋子顺序装备，并对每件独立尝试附魔。 */
    default void equipSpawnArmorSet(Item head, Item chest, Item legs, Item feet, RandomSource random) {
        // All four calls draw from the same RandomSource, so this head, chest, legs, feet order
        // decides which random values each piece's enchant roll sees.
        equipSpawnArmorPiece(EquipmentSlot.HEAD, head, random);
        equipSpawnArmorPiece(EquipmentSlot.CHEST, chest, random);
        equipSpawnArmorPiece(EquipmentSlot.LEGS, legs, random);
        equipSpawnArmorPiece(EquipmentSlot.FEET, feet, random);
    }

    /** 清空全部护甲栏。 */
    default void clearSpawnArmorSlots() {
        if (!(this instanceof LivingEntity e)) {
            return;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only armor-type slots are cleared; hand slots keep whatever the mob holds.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                e.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }
}
