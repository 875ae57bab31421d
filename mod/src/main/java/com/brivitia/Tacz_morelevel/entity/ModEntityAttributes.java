/*
 * Supplies default attribute sets for the mod's living entity types when the engine requests them
 * during startup. A static handler on the mod bus receives EntityAttributeCreationEvent. For each
 * type it pairs the resolved EntityType from ModEntities with the builder returned by that entity
 * class's createAttributes(), finished with m_22265_. It resolves the registry objects with get(),
 * so it relies on those types being registered before the event is posted.
 */
package com.brivitia.Tacz_morelevel.entity;

import com.brivitia.Tacz_morelevel.entity.companion.BeautyBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.DemonLordBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.EliteBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.GuardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.StandardBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.BombBabyEntity;
import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;
import com.brivitia.Tacz_morelevel.entity.custom.BombSightEntity;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.brivitia.Tacz_morelevel.entity.custom.LevMarshalEntity;
import com.brivitia.Tacz_morelevel.entity.custom.LurkerEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.ScorpionEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SlimeCommanderEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SlimeWarriorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered automatically as a static subscriber. bus = MOD is required because the attribute
 * creation event is posted on the mod event bus, not the game bus, so the handler would never run
 * on the default bus.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityAttributes {
    /**
     * Covers 24 of the 27 types in ModEntities, leaving out the three MISC throwables: grenade,
     * molotov and detection grenade. Each new living type added to ModEntities needs a matching
     * put here with its own createAttributes() builder.
     */
    @SubscribeEvent
    public static void onCreateAttributes(EntityAttributeCreationEvent event) {
        // m_22265_ turns each builder into the finished set handed to put, so the
        // createAttributes() values become each type's defaults. ConfiguredLivingAttributes.apply
        // later changes only base values on individual entity instances.
        event.put(ModEntities.MILITIA.get(), MilitiaEntity.createAttributes().m_22265_());
        event.put(ModEntities.REFUGEE.get(), RefugeeEntity.createAttributes().m_22265_());
        event.put(ModEntities.MERCENARY.get(), MercenarySoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.MYSTERIOUS_MERCHANT.get(), MysteriousMerchantEntity.createAttributes().m_22265_());
        event.put(ModEntities.ASSAULT_SOLDIER.get(), AssaultSoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.LURKER.get(), LurkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPECIAL_FORCES.get(), SpecialForcesSoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.SUPER_SPECIAL_SOLDIER.get(), SuperSpecialSoldierEntity.createAttributes().m_22265_());
        event.put(ModEntities.LEV_MARSHAL.get(), LevMarshalEntity.createAttributes().m_22265_());
        event.put(ModEntities.MARSHAL_GUARD.get(), MarshalGuardEntity.createAttributes().m_22265_());
        event.put(ModEntities.WAR_MACHINE.get(), WarMachineEntity.createAttributes().m_22265_());
        event.put(ModEntities.ANNIHILATOR.get(), AnnihilatorEntity.createAttributes().m_22265_());
        event.put(ModEntities.SCORPION.get(), ScorpionEntity.createAttributes().m_22265_());
        event.put(ModEntities.SLIME_COMMANDER.get(), SlimeCommanderEntity.createAttributes().m_22265_());
        event.put(ModEntities.SLIME_WARRIOR.get(), SlimeWarriorEntity.createAttributes().m_22265_());
        event.put(ModEntities.BOMB_BABY.get(), BombBabyEntity.createAttributes().m_22265_());
        event.put(ModEntities.CEILING_DUEL.get(), CeilingDuelEntity.createAttributes().m_22265_());
        event.put(ModEntities.BOMB_SIGHT.get(), BombSightEntity.createAttributes().m_22265_());
        event.put(ModEntities.BOMB_CART.get(), BombCartEntity.createAttributes().m_22265_());
        // The four companion types created through registerBodyguard, plus GUARD below, each
        // receive their own createAttributes() set in the same way as the hostile types.
        event.put(ModEntities.BEAUTY_BODYGUARD.get(), BeautyBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.STANDARD_BODYGUARD.get(), StandardBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.ELITE_BODYGUARD.get(), EliteBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.DEMON_LORD_BODYGUARD.get(), DemonLordBodyguardEntity.createAttributes().m_22265_());
        event.put(ModEntities.GUARD.get(), GuardEntity.createAttributes().m_22265_());
    }

    private ModEntityAttributes() {
    }
}
