/*
 * Lets callers that hold only an entity read the shockwave state from its chest-slot stack; energy
 * and cooldown are reported only while the full set is worn, and otherwise read as 0 and false.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * 震波系统能量状态
 */
public final class ShockwaveEnergyState {

    private ShockwaveEnergyState() {
    }

    /** 是否穿戴全套震波盔甲 */
    public static boolean hasFullSet(LivingEntity entity) {
        return ShockwaveBulletproofArmorItem.hasFullSet(entity);
    }

    public static ItemStack chest(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST);
    }

    public static int getEnergy(LivingEntity entity) {
        // Example: with three pieces worn this returns 0, even if the chest stack stores energy.
        if (!hasFullSet(entity)) return 0;
        return ShockwaveBulletproofArmorItem.getEnergy(chest(entity));
    }

    public static float getEnergyRatio(LivingEntity entity) {
        // Lies between 0 and 1, e.g. 1000 / 2000 = 0.5; a full set with no stored energy gives
        // 1.0.
        return getEnergy(entity) / (float) ShockwaveBulletproofArmorItem.ENERGY_MAX;
    }

    /**
     * 冷却态。冷却结束时刻以绝对游戏刻存在胸甲 NBT（{@link ShockwaveBulletproofArmorItem#DASH_COOLDOWN_UNTIL_TAG}）；
     * 未穿全套时视为不在冷却。
     */
    public static boolean isOnCooldown(LivingEntity entity) {
        if (!hasFullSet(entity)) return false;
        long now = entity.m_9236_().m_46467_();
        return ShockwaveBulletproofArmorItem.isDashOnCooldown(chest(entity), now);
    }

}
