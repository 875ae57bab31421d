/*
 * Declares the mod's entity types in one deferred register under the tacz_morelevel namespace.
 * Each type is a supplier that builds an EntityType from a constructor reference, a mob category
 * and a few builder settings. The suppliers run only after register(modEventBus) has hooked the
 * register onto the mod bus and the registry event fires, and only then do the RegistryObject
 * fields resolve. Hostile humanoids use MONSTER; the merchant, cart, bodyguards and guard use
 * CREATURE; and three throwables use MISC. ModEntityAttributes and ModSpawnPlacements read these
 * fields to attach attribute sets and spawn rules.
 */
package com.brivitia.Tacz_morelevel.entity;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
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
import com.brivitia.Tacz_morelevel.entity.custom.DetectionGrenadeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.LevMarshalEntity;
import com.brivitia.Tacz_morelevel.entity.custom.LurkerEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MolotovEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.ScorpionEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SlimeCommanderEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SlimeWarriorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * Must stay the first static field. Static initialisers run top to bottom, and every field
     * below, including those created through registerBodyguard, calls register on it during class
     * initialisation, so moving it lower would leave it null at those calls.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tacz_morelevel");

    /**
     * The lambda delays building until registration time. The id given to register and the string
     * passed to m_20712_ are kept identical apart from the namespace prefix, "militia" and
     * "tacz_morelevel:militia" here, and every entry below repeats that pairing. The 0.6/1.8 pair
     * and the 10 passed to m_20702_ are shared by all humanoid entries.
     */
    public static final RegistryObject<EntityType<MilitiaEntity>> MILITIA = ENTITY_TYPES.register("militia",
        () -> EntityType.Builder.m_20704_(MilitiaEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:militia"));

    public static final RegistryObject<EntityType<RefugeeEntity>> REFUGEE = ENTITY_TYPES.register("refugee",
        () -> EntityType.Builder.m_20704_(RefugeeEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:refugee"));

    public static final RegistryObject<EntityType<MercenarySoldierEntity>> MERCENARY = ENTITY_TYPES.register("mercenary",
        () -> EntityType.Builder.m_20704_(MercenarySoldierEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:mercenary"));

    public static final RegistryObject<EntityType<AssaultSoldierEntity>> ASSAULT_SOLDIER = ENTITY_TYPES.register("assault_soldier",
        () -> EntityType.Builder.m_20704_(AssaultSoldierEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:assault_soldier"));

    public static final RegistryObject<EntityType<LurkerEntity>> LURKER = ENTITY_TYPES.register("lurker",
        () -> EntityType.Builder.m_20704_(LurkerEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:lurker"));

    public static final RegistryObject<EntityType<SpecialForcesSoldierEntity>> SPECIAL_FORCES = ENTITY_TYPES.register("special_forces",
        () -> EntityType.Builder.m_20704_(SpecialForcesSoldierEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:special_forces"));

    public static final RegistryObject<EntityType<SuperSpecialSoldierEntity>> SUPER_SPECIAL_SOLDIER = ENTITY_TYPES.register("super_special_soldier",
        () -> EntityType.Builder.m_20704_(SuperSpecialSoldierEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:super_special_soldier"));

    public static final RegistryObject<EntityType<LevMarshalEntity>> LEV_MARSHAL = ENTITY_TYPES.register("lev_marshal",
        () -> EntityType.Builder.m_20704_(LevMarshalEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:lev_marshal"));

    public static final RegistryObject<EntityType<MarshalGuardEntity>> MARSHAL_GUARD = ENTITY_TYPES.register("marshal_guard",
        () -> EntityType.Builder.m_20704_(MarshalGuardEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:marshal_guard"));

    public static final RegistryObject<EntityType<WarMachineEntity>> WAR_MACHINE = ENTITY_TYPES.register("war_machine",
        () -> EntityType.Builder.m_20704_(WarMachineEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:war_machine"));

    public static final RegistryObject<EntityType<AnnihilatorEntity>> ANNIHILATOR = ENTITY_TYPES.register("annihilator",
        () -> EntityType.Builder.m_20704_(AnnihilatorEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:annihilator"));

    public static final RegistryObject<EntityType<ScorpionEntity>> SCORPION = ENTITY_TYPES.register("scorpion",
        () -> EntityType.Builder.m_20704_(ScorpionEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:scorpion"));

    public static final RegistryObject<EntityType<SlimeCommanderEntity>> SLIME_COMMANDER = ENTITY_TYPES.register("slime_commander",
        () -> EntityType.Builder.m_20704_(SlimeCommanderEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:slime_commander"));

    public static final RegistryObject<EntityType<SlimeWarriorEntity>> SLIME_WARRIOR = ENTITY_TYPES.register("slime_warrior",
        () -> EntityType.Builder.m_20704_(SlimeWarriorEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:slime_warrior"));

    public static final RegistryObject<EntityType<BombBabyEntity>> BOMB_BABY = ENTITY_TYPES.register("bomb_baby",
        () -> EntityType.Builder.m_20704_(BombBabyEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:bomb_baby"));

    public static final RegistryObject<EntityType<CeilingDuelEntity>> CEILING_DUEL = ENTITY_TYPES.register("ceiling_duel",
        () -> EntityType.Builder.m_20704_(CeilingDuelEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:ceiling_duel"));

    public static final RegistryObject<EntityType<BombSightEntity>> BOMB_SIGHT = ENTITY_TYPES.register("bomb_sight",
        () -> EntityType.Builder.m_20704_(BombSightEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:bomb_sight"));

    /**
     * Unlike the entries above, this uses CREATURE rather than MONSTER while keeping the humanoid
     * 0.6/1.8 pair and m_20702_(10).
     */
    public static final RegistryObject<EntityType<MysteriousMerchantEntity>> MYSTERIOUS_MERCHANT = ENTITY_TYPES.register("mysterious_merchant",
        () -> EntityType.Builder.m_20704_(MysteriousMerchantEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:mysterious_merchant"));

    /**
     * Names the builder's type argument explicitly for the constructor reference. The cart
     * replaces the usual 0.6/1.8 pair with 0.9/0.6 and is registered as CREATURE.
     */
    public static final RegistryObject<EntityType<BombCartEntity>> BOMB_CART = ENTITY_TYPES.register("bomb_cart",
        () -> EntityType.Builder.<BombCartEntity>m_20704_(BombCartEntity::new, MobCategory.CREATURE)
            .m_20699_(0.9F, 0.6F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:bomb_cart"));

    /**
     * The three throwables share 0.25/0.25 and are the only entries that also call m_20717_, each
     * with 1. They use MISC and receive no attribute set in ModEntityAttributes.
     */
    public static final RegistryObject<EntityType<GrenadeEntity>> GRENADE = ENTITY_TYPES.register("grenade",
        () -> EntityType.Builder.<GrenadeEntity>m_20704_(GrenadeEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F)
            .m_20702_(10)
            .m_20717_(1)
            .m_20712_("tacz_morelevel:grenade"));

    /**
     * Same builder settings as GRENADE, differing only in factory and id, so the two entries have
     * to be edited together to stay alike.
     */
    public static final RegistryObject<EntityType<MolotovEntity>> MOLOTOV = ENTITY_TYPES.register("molotov",
        () -> EntityType.Builder.<MolotovEntity>m_20704_(MolotovEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F)
            .m_20702_(10)
            .m_20717_(1)
            .m_20712_("tacz_morelevel:molotov"));
    /**
     * Third throwable with the same MISC category, 0.25/0.25 pair and m_20717_(1) as the two
     * above.
     */
    public static final RegistryObject<EntityType<DetectionGrenadeEntity>> DETECTION_GRENADE = ENTITY_TYPES.register("detection_grenade",
        () -> EntityType.Builder.<DetectionGrenadeEntity>m_20704_(DetectionGrenadeEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F)
            .m_20702_(10)
            .m_20717_(1)
            .m_20712_("tacz_morelevel:detection_grenade"));

    /**
     * Collects the shared CREATURE, 0.6/1.8 and m_20702_(10) settings for companion types, and the
     * bound limits it to AbstractFriendlyCompanionEntity subclasses. The name string is built as
     * "tacz_morelevel:" plus id, so it cannot drift from the registry id; for example,
     * "elite_bodyguard" gives "tacz_morelevel:elite_bodyguard".
     */
    private static <T extends AbstractFriendlyCompanionEntity> RegistryObject<EntityType<T>> registerBodyguard(
        String id,
        EntityType.EntityFactory<T> factory
    ) {
        return ENTITY_TYPES.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:" + id));
    }

    /**
     * These calls run during static initialisation, so they rely on ENTITY_TYPES already being
     * assigned above. Each returns a RegistryObject that stays empty until the registry event.
     */
    public static final RegistryObject<EntityType<BeautyBodyguardEntity>> BEAUTY_BODYGUARD = ModEntities.registerBodyguard("beauty_bodyguard", BeautyBodyguardEntity::new);
    public static final RegistryObject<EntityType<StandardBodyguardEntity>> STANDARD_BODYGUARD = ModEntities.registerBodyguard("standard_bodyguard", StandardBodyguardEntity::new);
    public static final RegistryObject<EntityType<EliteBodyguardEntity>> ELITE_BODYGUARD = ModEntities.registerBodyguard("elite_bodyguard", EliteBodyguardEntity::new);
    public static final RegistryObject<EntityType<DemonLordBodyguardEntity>> DEMON_LORD_BODYGUARD = ModEntities.registerBodyguard("demon_lord_bodyguard", DemonLordBodyguardEntity::new);

    /**
     * Gets the same settings registerBodyguard would apply, but is written out inline rather than
     * through the helper.
     */
    public static final RegistryObject<EntityType<GuardEntity>> GUARD = ENTITY_TYPES.register("guard",
        () -> EntityType.Builder.m_20704_(GuardEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(10)
            .m_20712_("tacz_morelevel:guard"));

    /**
     * Has to be called with the mod event bus before the entity registry event fires. Without it
     * none of the suppliers above run, and get() on any field here fails.
     */
    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }

    /**
     * Holds only static state, so instances are never created.
     */
    private ModEntities() {
    }
}
