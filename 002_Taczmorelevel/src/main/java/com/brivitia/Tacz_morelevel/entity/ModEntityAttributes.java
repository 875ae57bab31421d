/*
 * Supplies the attribute sets Forge needs for the mod's living entity types by listening on the
 * mod event bus for EntityAttributeCreationEvent. Each registered type from ModEntities is paired
 * with the result of that entity class's static createAttributes builder. The event fires after
 * registration, so the RegistryObject get() calls resolve; the three throwable types from
 * ModEntities get no entry.
 */
package com.brivitia.Tacz_morelevel.entity;

import com.brivitia.Tacz_morelevel.entity.companion.BeautyBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.DemonLordBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.EliteBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.StandardBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityAttributes {

    private ModEntityAttributes() {}

    @SubscribeEvent
    public static void onCreateAttributes(EntityAttributeCreationEvent event) {
        // Each of the ten lines pairs a type with its own class's createAttributes, finished by
        // m_22265_; adding a soldier or bodyguard type in ModEntities needs a matching line here,
        // and pairing the wrong class would give a type another entity's attributes.
        event.put(ModEntities.MILITIA.get(), MilitiaEntity.createAttributes().m_22265_());
        event.put(ModEntities.REFUGEE.get(), RefugeeEntity.createAttributes().m_22265_());
        event.put(ModEntities.MERCENARY.get(), MercenarySoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.ASSAULT_SOLDIER.get(), AssaultSoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPECIAL_FORCES.get(), SpecialForcesSoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.SUPER_SPECIAL_SOLDIER.get(), SuperSpecialSoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.BEAUTY_BODYGUARD.get(), BeautyBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.STANDARD_BODYGUARD.get(), StandardBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.ELITE_BODYGUARD.get(), EliteBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.DEMON_LORD_BODYGUARD.get(), DemonLordBodyguardEntity.createAttributes().m_22265_());
    }
}
