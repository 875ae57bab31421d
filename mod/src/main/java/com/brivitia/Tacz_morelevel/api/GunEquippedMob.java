/*
 * Equips a gun, chosen by gun data id, in an entity's main hand; applyEquipMainHand forwards the
 * id only when the entity implements this interface and otherwise does nothing.
 */
package com.brivitia.Tacz_morelevel.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * 可在主手装备指定 TaCZ 枪械（按枪械数据 id）的实体。
 */
public interface GunEquippedMob {

    void equipTaCZGunMainHand(ResourceLocation gunDataId);

    static void applyEquipMainHand(LivingEntity entity, ResourceLocation gunDataId) {
        if (entity instanceof GunEquippedMob g) {
            g.equipTaCZGunMainHand(gunDataId);
        }
    }
}
