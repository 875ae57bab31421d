/*
 * Declares every entity type of the mod in one Forge DeferredRegister under the tacz_morelevel
 * namespace, in three groups: six hostile soldier types in MobCategory.MONSTER, three thrown
 * projectiles in MobCategory.MISC, and four bodyguards in MobCategory.CREATURE built through a
 * shared generic helper. Each entry stores only a supplier, so no EntityType exists until register
 * hands the DeferredRegister to the mod event bus and Forge runs the suppliers during
 * registration. The RegistryObject fields can be resolved with get() only after that, which
 * ModEntityAttributes relies on.
 */
package com.brivitia.Tacz_morelevel.entity;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.entity.companion.BeautyBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.DemonLordBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.EliteBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.companion.StandardBodyguardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.DetectionGrenadeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MolotovEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * The namespace string must match the prefix written into every m_20712_ call below and the
     * modid in ModEntityAttributes; the ids passed to register are the path part, so "militia"
     * becomes tacz_morelevel:militia.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tacz_morelevel");

    /**
     * All six soldier entries share one shape: factory plus MONSTER category, then m_20699_(0.6f,
     * 1.8f) and m_20702_(10); only the class and id differ, so a new soldier tier can copy this
     * block and change just those two.
     */
    public static final RegistryObject<EntityType<MilitiaEntity>> MILITIA = ENTITY_TYPES.register("militia",
            () -> EntityType.Builder.m_20704_(MilitiaEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("tacz_morelevel:militia"));

    public static final RegistryObject<EntityType<RefugeeEntity>> REFUGEE = ENTITY_TYPES.register("refugee",
            () -> EntityType.Builder.m_20704_(RefugeeEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("tacz_morelevel:refugee"));

    public static final RegistryObject<EntityType<MercenarySoldierEntity>> MERCENARY = ENTITY_TYPES.register("mercenary",
            () -> EntityType.Builder.m_20704_(MercenarySoldierEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("tacz_morelevel:mercenary"));

    public static final RegistryObject<EntityType<AssaultSoldierEntity>> ASSAULT_SOLDIER = ENTITY_TYPES.register("assault_soldier",
            () -> EntityType.Builder.m_20704_(AssaultSoldierEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("tacz_morelevel:assault_soldier"));

    public static final RegistryObject<EntityType<SpecialForcesSoldierEntity>> SPECIAL_FORCES = ENTITY_TYPES.register("special_forces",
            () -> EntityType.Builder.m_20704_(SpecialForcesSoldierEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("tacz_morelevel:special_forces"));

    public static final RegistryObject<EntityType<SuperSpecialSoldierEntity>> SUPER_SPECIAL_SOLDIER = ENTITY_TYPES.register("super_special_soldier",
            () -> EntityType.Builder.m_20704_(SuperSpecialSoldierEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("tacz_morelevel:super_special_soldier"));

    /**
     * Throwables differ from soldiers in three visible ways: MISC category, the smaller 0.25f by
     * 0.25f values, and an extra m_20717_(1) call; the explicit <GrenadeEntity> type witness pins
     * the builder's type parameter for the constructor reference.
     */
    public static final RegistryObject<EntityType<GrenadeEntity>> GRENADE = ENTITY_TYPES.register("grenade",
            () -> EntityType.Builder.<GrenadeEntity>m_20704_(GrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("tacz_morelevel:grenade"));

    public static final RegistryObject<EntityType<MolotovEntity>> MOLOTOV = ENTITY_TYPES.register("molotov",
            () -> EntityType.Builder.<MolotovEntity>m_20704_(MolotovEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("tacz_morelevel:molotov"));

    public static final RegistryObject<EntityType<DetectionGrenadeEntity>> DETECTION_GRENADE = ENTITY_TYPES.register("detection_grenade",
            () -> EntityType.Builder.<DetectionGrenadeEntity>m_20704_(DetectionGrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("tacz_morelevel:detection_grenade"));

    /**
     * Bodyguards go through registerBodyguard, so their builder settings cannot diverge from one
     * another; editing the helper changes all four at once.
     */
    public static final RegistryObject<EntityType<BeautyBodyguardEntity>> BEAUTY_BODYGUARD =
            registerBodyguard("beauty_bodyguard", BeautyBodyguardEntity::new);

    public static final RegistryObject<EntityType<StandardBodyguardEntity>> STANDARD_BODYGUARD =
            registerBodyguard("standard_bodyguard", StandardBodyguardEntity::new);

    public static final RegistryObject<EntityType<EliteBodyguardEntity>> ELITE_BODYGUARD =
            registerBodyguard("elite_bodyguard", EliteBodyguardEntity::new);

    public static final RegistryObject<EntityType<DemonLordBodyguardEntity>> DEMON_LORD_BODYGUARD =
            registerBodyguard("demon_lord_bodyguard", DemonLordBodyguardEntity::new);

    /**
     * Bounded by AbstractFriendlyCompanionEntity, so only companion types can be passed; the full
     * id is derived from id, e.g. "elite_bodyguard" gives tacz_morelevel:elite_bodyguard both as
     * the registry key and in m_20712_.
     */
    private static <T extends AbstractFriendlyCompanionEntity> RegistryObject<EntityType<T>> registerBodyguard(
            String id, EntityType.EntityFactory<T> factory) {
        return ENTITY_TYPES.register(id, () -> EntityType.Builder.<T>m_20704_(factory, MobCategory.CREATURE)
                .m_20699_(0.6f, 1.8f)
                .m_20702_(10)
                .m_20712_("tacz_morelevel:" + id));
    }

    /**
     * Must be called once during mod construction with the mod event bus; without it none of the
     * suppliers above run and every get() on these fields fails.
     */
    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }

    /**
     * Private constructor: the class only holds static registrations.
     */
    private ModEntities() {}
}
