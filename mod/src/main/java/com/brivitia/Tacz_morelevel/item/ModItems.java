/*
 * Declares the mod's items and queues each one on a single Forge deferred item register in the
 * tacz_morelevel namespace. Each returned registry handle is kept as a public constant. Every
 * entry stores a supplier lambda, so no item object exists until register(IEventBus) binds the
 * register to the mod event bus and Forge fires item registration. Immutable lists group related
 * handles (spawn eggs, vouchers, currencies, contact items and armor sets) so other code can
 * iterate them. Static fields initialize from top to bottom, so ITEMS must come first and every
 * list must come after the handles it names.
 */
package com.brivitia.Tacz_morelevel.item;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.custom.AbyssSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.BlackMarketContactBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.BlastSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.BlazeflameSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;
import com.brivitia.Tacz_morelevel.item.custom.BodyguardStorageItem;
import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmorTier;
import com.brivitia.Tacz_morelevel.item.custom.ComputerCaseItem;
import com.brivitia.Tacz_morelevel.item.custom.DetectionGrenadeItem;
import com.brivitia.Tacz_morelevel.item.custom.EnergyCoreItem;
import com.brivitia.Tacz_morelevel.item.custom.FrozenLandmineBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.GrenadeItem;
import com.brivitia.Tacz_morelevel.item.custom.InfiniteNetworkReceiverItem;
import com.brivitia.Tacz_morelevel.item.custom.JokerSeventhBulletproofHelmetItem;
import com.brivitia.Tacz_morelevel.item.custom.LandmineBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.LightAbsorbingTubeItem;
import com.brivitia.Tacz_morelevel.item.custom.ModArmorMaterials;
import com.brivitia.Tacz_morelevel.item.custom.ModToolTies;
import com.brivitia.Tacz_morelevel.item.custom.MolotovItem;
import com.brivitia.Tacz_morelevel.item.custom.MonitorItem;
import com.brivitia.Tacz_morelevel.item.custom.MysteriousMerchantBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.ObsidianArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerThrusterItem;
import com.brivitia.Tacz_morelevel.item.custom.SculkSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SignalSummoningBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SpacetimeStoneItem;
import com.brivitia.Tacz_morelevel.item.custom.SpecialOpsBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.StealthCloakArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SuperPotionBottleItem;
import com.brivitia.Tacz_morelevel.item.custom.TieredBulletproofGeoArmorItem;
import com.brivitia.Tacz_morelevel.item.medicine.ChannelMedicineItem;
import com.brivitia.Tacz_morelevel.item.medicine.HealSpec;
import com.brivitia.Tacz_morelevel.item.medicine.MedicineEffectSpec;
import com.brivitia.Tacz_morelevel.item.medicine.MedicineSounds;
import com.brivitia.Tacz_morelevel.item.medicine.MedicineSpec;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;

/**
 * Holds only static state. Apart from the values Forge puts into the registry handles once
 * registration runs, nothing here changes after class initialization.
 */
public final class ModItems {
    /**
     * Private, so the class cannot be instantiated; everything is reached through the static
     * handles and register.
     */
    private ModItems() {
    }

    /**
     * Each register call below adds a name and a supplier to this one register, and the final id
     * becomes tacz_morelevel:<name>. Forge rejects a second entry with the same name, and it
     * rejects new entries once item registration has fired. So every item must be queued while
     * this class initializes, which happens before register(IEventBus) attaches the register to
     * the bus. This field must stay above every other field, because the later initializers call
     * ITEMS.register and would find it null otherwise.
     */
    public static final net.minecraftforge.registries.DeferredRegister<net.minecraft.world.item.Item> ITEMS =
            net.minecraftforge.registries.DeferredRegister.create(net.minecraftforge.registries.ForgeRegistries.ITEMS,
                    "tacz_morelevel");

    // 注册难度等级物品
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MILITIA_SPAWN_EGG =
            ITEMS.register("militia_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.MILITIA, 0xFF6B6B, 0xCC3333, new net.minecraft.world.item.Item.Properties()));
    /**
     * ForgeSpawnEggItem takes the entity type as a supplier, so this lambda only needs the
     * ModEntities.REFUGEE holder and does not resolve the type itself. The two hex ints are the
     * egg's base and spot colours, in that order. Each egg builds a fresh Properties inside its
     * own lambda, so no builder is shared between items.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> REFUGEE_SPAWN_EGG =
            ITEMS.register("refugee_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.REFUGEE, 0xE8C4A8, 0xA67C52, new net.minecraft.world.item.Item.Properties()));
    /**
     * The registration order of the eggs has no effect on list order. ALL_SOLDIER_SPAWN_EGGS puts
     * refugee before militia, even though militia is registered first. Code that depends on egg
     * positions must use the lists, not the field order.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MERCENARY_SPAWN_EGG =
            ITEMS.register("mercenary_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.MERCENARY, 0xE85555, 0xB82222, new net.minecraft.world.item.Item.Properties()));

    /**
     * Same pattern as the other eggs: the lambda runs only during item registration. By then the
     * entity holder it passes should already be filled, because Forge's entity-type registry is
     * processed before eggs are used in game.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ASSAULT_SOLDIER_SPAWN_EGG =
            ITEMS.register("assault_soldier_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.ASSAULT_SOLDIER, 0xCC4444, 0x991111, new net.minecraft.world.item.Item.Properties()));
    /**
     * Only the id, the entity holder and the two colour ints differ from one egg to the next.
     * Adding a new egg means copying this shape and then adding the handle to the matching lists
     * below.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> LURKER_SPAWN_EGG =
            ITEMS.register("lurker_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.LURKER, 0x5A7A8A, 0x1E2A30, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPECIAL_FORCES_SPAWN_EGG =
            ITEMS.register("special_forces_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.SPECIAL_FORCES, 0xAA2222, 0x770808, new net.minecraft.world.item.Item.Properties()));
    /**
     * Like every egg, this handle sits in both ALL_SOLDIER_SPAWN_EGGS and ALL_SPAWN_EGGS. The same
     * handle object appears in both immutable lists, so the two lists never disagree about
     * identity.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SUPER_SPECIAL_SOLDIER_SPAWN_EGG =
            ITEMS.register("super_special_soldier_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.SUPER_SPECIAL_SOLDIER, 0x771111, 0x440404, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> LEV_MARSHAL_SPAWN_EGG =
            ITEMS.register("lev_marshal_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.LEV_MARSHAL, 0x8B0000, 0xFFD700, new net.minecraft.world.item.Item.Properties()));
    /**
     * The merchant egg is left out of ALL_SOLDIER_SPAWN_EGGS and ALL_BODYGUARD_SPAWN_EGGS. It
     * appears only as the last entry, index 20, of ALL_SPAWN_EGGS, so loops over the soldier list
     * never reach it.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MYSTERIOUS_MERCHANT_SPAWN_EGG =
            ITEMS.register("mysterious_merchant_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.MYSTERIOUS_MERCHANT, 0x2B2B3A, 0x6B5B95, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> WAR_MACHINE_SPAWN_EGG =
            ITEMS.register("war_machine_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.WAR_MACHINE, 0xFFAA00, 0x884400, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ANNIHILATOR_SPAWN_EGG =
            ITEMS.register("annihilator_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.ANNIHILATOR, 0x555555, 0x333333, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SCORPION_SPAWN_EGG =
            ITEMS.register("scorpion_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.SCORPION, 0x7A7A7A, 0x2E2E2E, new net.minecraft.world.item.Item.Properties()));
    /**
     * The slime commander and slime warrior eggs are registered next to two plain items, the face
     * and the serum. Only the eggs go into the egg lists.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SLIME_COMMANDER_SPAWN_EGG =
            ITEMS.register("slime_commander_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.SLIME_COMMANDER, 0x006400, 0x003300, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SLIME_WARRIOR_SPAWN_EGG =
            ITEMS.register("slime_warrior_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.SLIME_WARRIOR, 0x32CD32, 0x006400, new net.minecraft.world.item.Item.Properties()));
    /**
     * A bare Item with default Properties, with no behaviour beyond the base class. Any role it
     * has comes from other code that refers to this handle.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SLIME_COMMANDER_FACE =
            ITEMS.register("slime_commander_face", () -> new Item(new Item.Properties()));
    /**
     * Another default-Properties Item. Like the face above, it belongs to no grouping list in this
     * class.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SLIME_SERUM =
            ITEMS.register("slime_serum", () -> new Item(new Item.Properties()));
    /**
     * The last three soldier eggs, bomb baby, ceiling duel and bomb sight, fill indices 13 to 15
     * of ALL_SOLDIER_SPAWN_EGGS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BOMB_BABY_SPAWN_EGG =
            ITEMS.register("bomb_baby_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.BOMB_BABY, 0x8B0000, 0x2A0000, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> CEILING_DUEL_SPAWN_EGG =
            ITEMS.register("ceiling_duel_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.CEILING_DUEL, 0xC41E3A, 0x8B0000, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BOMB_SIGHT_SPAWN_EGG =
            ITEMS.register("bomb_sight_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.BOMB_SIGHT, 0x1E90FF, 0x0A3D62, new net.minecraft.world.item.Item.Properties()));
    /**
     * The four bodyguard eggs are declared in the same order as ALL_BODYGUARD_SPAWN_EGGS and the
     * contact items: beauty, standard, elite, demon lord. Position i in the egg list lines up with
     * the contact item built with integer i.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BEAUTY_BODYGUARD_SPAWN_EGG =
            ITEMS.register("beauty_bodyguard_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.BEAUTY_BODYGUARD, 0xFFB6D9, 0xE75480, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STANDARD_BODYGUARD_SPAWN_EGG =
            ITEMS.register("standard_bodyguard_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.STANDARD_BODYGUARD, 0x7EC8FF, 0x3D85C6, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ELITE_BODYGUARD_SPAWN_EGG =
            ITEMS.register("elite_bodyguard_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.ELITE_BODYGUARD, 0x4A9FE8, 0x1E5FA8, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> DEMON_LORD_BODYGUARD_SPAWN_EGG =
            ITEMS.register("demon_lord_bodyguard_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.DEMON_LORD_BODYGUARD, 0x1E4A7A, 0x0B1F3D, new net.minecraft.world.item.Item.Properties()));
    /**
     * The guard egg is registered like the others, but it is listed in none of
     * ALL_SOLDIER_SPAWN_EGGS, ALL_BODYGUARD_SPAWN_EGGS or ALL_SPAWN_EGGS. Loops over those lists
     * therefore pass it by.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> GUARD_SPAWN_EGG =
            ITEMS.register("guard_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntities.GUARD, 0x4A5D23, 0x2F3A18, new net.minecraft.world.item.Item.Properties()));

    // 注册手榴弹
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> GRENADE =
            ITEMS.register("grenade", () -> new GrenadeItem(new net.minecraft.world.item.Item.Properties()));
    /**
     * Both throwables get only default Properties here. Any use, throw or stack behaviour is
     * defined inside GrenadeItem and MolotovItem.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MOLOTOV =
            ITEMS.register("molotov", () -> new MolotovItem(new net.minecraft.world.item.Item.Properties()));

    // 注册探测手雷
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> DETECTION_GRENADE =
            ITEMS.register("detection_grenade", () -> new DetectionGrenadeItem(new net.minecraft.world.item.Item.Properties()));

    // 注册地雷
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> LANDMINE =
            ITEMS.register("landmine", () -> new LandmineBlockItem(new net.minecraft.world.item.Item.Properties()));

    /**
     * Unlike LIMITED_SPAWNER, the landmine items are not given a block handle in this file. If
     * they place a block, the block is chosen inside their own classes, so these lambdas do not
     * depend on block registration order.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FROZEN_LANDMINE =
            ITEMS.register("frozen_landmine", () -> new FrozenLandmineBlockItem(new net.minecraft.world.item.Item.Properties()));

    // 注册信号召唤仪
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIGNAL_SUMMONING_BLOCK =
            ITEMS.register("signal_summoning_block", () -> new SignalSummoningBlockItem(new net.minecraft.world.item.Item.Properties()));

    /**
     * Built with only Properties, like the signal summoning item above it, so any block or
     * behaviour it is tied to is chosen inside BlackMarketContactBlockItem.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BLACK_MARKET_CONTACT =
            ITEMS.register("black_market_contact", () -> new BlackMarketContactBlockItem(new net.minecraft.world.item.Item.Properties()));

    // 注册限制刷怪笼
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> LIMITED_SPAWNER =
            ITEMS.register("limited_spawner", () -> new net.minecraft.world.item.BlockItem(
                    com.brivitia.Tacz_morelevel.block.ModBlocks.LIMITED_SPAWNER.get(), new net.minecraft.world.item.Item.Properties()));
    /**
     * This lambda, and the LIMITED_SPAWNER lambda above it, call get() on a block handle. That
     * works only because the supplier runs during item registration, after Forge has registered
     * blocks. Moving a get() call out of the lambda into field initialization would read an empty
     * handle and fail while the class loads.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> EXPLOSION_PROOF_STEEL_BLOCK =
            ITEMS.register("explosion_proof_steel_block", () -> new BlockItem(
                    ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get(), new Item.Properties()));
    /**
     * These four entries use mod-specific item classes with default Properties. None of them gets
     * a stack size or other builder setting in this file.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BODYGUARD_STORAGE =
            ITEMS.register("bodyguard_storage", () -> new BodyguardStorageItem(new Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> INFINITE_NETWORK_RECEIVER =
            ITEMS.register("infinite_network_receiver", () -> new InfiniteNetworkReceiverItem(new Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MONITOR =
            ITEMS.register("monitor", () -> new MonitorItem(new Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> COMPUTER_CASE =
            ITEMS.register("computer_case", () -> new ComputerCaseItem(new Item.Properties()));
    /**
     * The four vouchers are plain Items with default Properties. Only their ids and their position
     * in ALL_GUN_UPGRADE_VOUCHERS tell them apart.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> IMPROVED_GUN_UPGRADE_VOUCHER =
            ITEMS.register("improved_gun_upgrade_voucher", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> REFINED_GUN_UPGRADE_VOUCHER =
            ITEMS.register("refined_gun_upgrade_voucher", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> PERFECT_GUN_UPGRADE_VOUCHER =
            ITEMS.register("perfect_gun_upgrade_voucher", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> EXCELLENT_GUN_UPGRADE_VOUCHER =
            ITEMS.register("excellent_gun_upgrade_voucher", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    /**
     * List.of gives an immutable list in declaration order: improved at index 0, refined at 1,
     * perfect at 2 and excellent at 3. It holds handles, not items, so calling get() on an element
     * is only valid after item registration has run.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_GUN_UPGRADE_VOUCHERS = java.util.List.of(
            IMPROVED_GUN_UPGRADE_VOUCHER,
            REFINED_GUN_UPGRADE_VOUCHER,
            PERFECT_GUN_UPGRADE_VOUCHER,
            EXCELLENT_GUN_UPGRADE_VOUCHER
    );
    /**
     * Four plain currency items whose ids differ only in the digit suffix.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_1 =
            ITEMS.register("black_universal_currency_digit_1", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_2 =
            ITEMS.register("black_universal_currency_digit_2", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_3 =
            ITEMS.register("black_universal_currency_digit_3", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_4 =
            ITEMS.register("black_universal_currency_digit_4", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    /**
     * Index i holds the handle whose id ends in digit i + 1; for example, index 2 is
     * black_universal_currency_digit_3. The list is built after the four fields, so none of its
     * elements is null when List.of checks them.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_BLACK_UNIVERSAL_CURRENCIES = java.util.List.of(
            BLACK_UNIVERSAL_CURRENCY_DIGIT_1,
            BLACK_UNIVERSAL_CURRENCY_DIGIT_2,
            BLACK_UNIVERSAL_CURRENCY_DIGIT_3,
            BLACK_UNIVERSAL_CURRENCY_DIGIT_4
    );
    /**
     * The three ingots are plain default items. Like the template below, they are in no grouping
     * list here.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIXTH_STEEL_INGOT =
            ITEMS.register("sixth_steel_ingot", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_STEEL_INGOT =
            ITEMS.register("seventh_steel_ingot", () -> new Item(new Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> EXPLOSION_PROOF_STEEL_INGOT =
            ITEMS.register("explosion_proof_steel_ingot", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));

    /**
     * A plain default Item and, like the ingots, part of no grouping list in this class.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SUPER_UPGRADE_TEMPLATE =
            ITEMS.register("super_upgrade_template", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));

    /**
     * Sixteen soldier eggs, starting with refugee and then militia. This list must stay below
     * every egg field. If it were moved above them, it would read null fields during class
     * initialization, and List.of would throw a NullPointerException.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_SOLDIER_SPAWN_EGGS = java.util.List.of(
            REFUGEE_SPAWN_EGG,
            MILITIA_SPAWN_EGG,
            MERCENARY_SPAWN_EGG,
            ASSAULT_SOLDIER_SPAWN_EGG,
            LURKER_SPAWN_EGG,
            SPECIAL_FORCES_SPAWN_EGG,
            SUPER_SPECIAL_SOLDIER_SPAWN_EGG,
            LEV_MARSHAL_SPAWN_EGG,
            WAR_MACHINE_SPAWN_EGG,
            ANNIHILATOR_SPAWN_EGG,
            SCORPION_SPAWN_EGG,
            SLIME_COMMANDER_SPAWN_EGG,
            SLIME_WARRIOR_SPAWN_EGG,
            BOMB_BABY_SPAWN_EGG,
            CEILING_DUEL_SPAWN_EGG,
            BOMB_SIGHT_SPAWN_EGG
    );
    /**
     * Four bodyguard eggs in the order beauty, standard, elite, demon lord. This matches the
     * integers 0 to 3 given to the contact items, so index i here and in
     * ALL_BODYGUARD_CONTACT_ITEMS refer to the same bodyguard kind.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_BODYGUARD_SPAWN_EGGS = java.util.List.of(
            BEAUTY_BODYGUARD_SPAWN_EGG,
            STANDARD_BODYGUARD_SPAWN_EGG,
            ELITE_BODYGUARD_SPAWN_EGG,
            DEMON_LORD_BODYGUARD_SPAWN_EGG
    );
    /**
     * Holds 21 handles: the 16 soldier eggs in the same order as ALL_SOLDIER_SPAWN_EGGS at indices
     * 0 to 15, the four bodyguard eggs at 16 to 19, and the merchant egg at 20. The list is
     * written out in full rather than built from the two smaller lists, so an egg added to one of
     * them must also be added here by hand.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_SPAWN_EGGS = java.util.List.of(
            REFUGEE_SPAWN_EGG,
            MILITIA_SPAWN_EGG,
            MERCENARY_SPAWN_EGG,
            ASSAULT_SOLDIER_SPAWN_EGG,
            LURKER_SPAWN_EGG,
            SPECIAL_FORCES_SPAWN_EGG,
            SUPER_SPECIAL_SOLDIER_SPAWN_EGG,
            LEV_MARSHAL_SPAWN_EGG,
            WAR_MACHINE_SPAWN_EGG,
            ANNIHILATOR_SPAWN_EGG,
            SCORPION_SPAWN_EGG,
            SLIME_COMMANDER_SPAWN_EGG,
            SLIME_WARRIOR_SPAWN_EGG,
            BOMB_BABY_SPAWN_EGG,
            CEILING_DUEL_SPAWN_EGG,
            BOMB_SIGHT_SPAWN_EGG,
            BEAUTY_BODYGUARD_SPAWN_EGG,
            STANDARD_BODYGUARD_SPAWN_EGG,
            ELITE_BODYGUARD_SPAWN_EGG,
            DEMON_LORD_BODYGUARD_SPAWN_EGG,
            MYSTERIOUS_MERCHANT_SPAWN_EGG
    );

    /**
     * The trailing integer is the only thing that tells the four contact items apart: 0 for
     * beauty, then 1, 2 and 3 for standard, elite and demon lord. What BodyguardContactItem does
     * with it is decided in that class.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BEAUTY_BODYGUARD_CONTACT =
            ITEMS.register("beauty_bodyguard_contact", () -> new BodyguardContactItem(
                    new net.minecraft.world.item.Item.Properties(), 0));
    /**
     * Integer 1, matching index 1 of both ALL_BODYGUARD_CONTACT_ITEMS and
     * ALL_BODYGUARD_SPAWN_EGGS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STANDARD_BODYGUARD_CONTACT =
            ITEMS.register("standard_bodyguard_contact", () -> new BodyguardContactItem(
                    new net.minecraft.world.item.Item.Properties(), 1));
    /**
     * Integer 2, matching the elite egg at index 2 of ALL_BODYGUARD_SPAWN_EGGS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ELITE_BODYGUARD_CONTACT =
            ITEMS.register("elite_bodyguard_contact", () -> new BodyguardContactItem(
                    new net.minecraft.world.item.Item.Properties(), 2));
    /**
     * Integer 3, the last contact item, matching the demon lord egg at index 3.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> DEMON_LORD_BODYGUARD_CONTACT =
            ITEMS.register("demon_lord_bodyguard_contact", () -> new BodyguardContactItem(
                    new net.minecraft.world.item.Item.Properties(), 3));
    /**
     * The position of each contact handle equals the integer its item was built with. A maintainer
     * who reorders this list or changes an integer should keep the two in step.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_BODYGUARD_CONTACT_ITEMS = java.util.List.of(
            BEAUTY_BODYGUARD_CONTACT,
            STANDARD_BODYGUARD_CONTACT,
            ELITE_BODYGUARD_CONTACT,
            DEMON_LORD_BODYGUARD_CONTACT
    );

    /**
     * Shared factory for the 28 tiered armor pieces. It captures tier and slot in the supplier, so
     * each piece is still built lazily as its own TieredBulletproofGeoArmorItem with fresh
     * Properties. It calls ITEMS.register directly, which works only because ITEMS is initialized
     * before any field that calls this method.
     */
    private static net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> registerTierArmor(
            String id,
            BulletproofArmorTier tier,
            net.minecraft.world.item.ArmorItem.Type slot) {
        // Returns the handle from ITEMS.register unchanged. The id passed in is the full registry
        // path, so a duplicate id from two tier fields would be rejected by Forge.
        return ITEMS.register(id, () -> new TieredBulletproofGeoArmorItem(tier, slot,
                new net.minecraft.world.item.Item.Properties()));
    }

    /**
     * First tier: seven tiers times four slots gives 28 fields. In ALL_BULLETPROOF_ITEMS these
     * four are indices 0 to 3, in the order helmet, chestplate, leggings, boots.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIRST_BULLETPROOF_HELMET =
            registerTierArmor("first_bulletproof_helmet", BulletproofArmorTier.FIRST, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIRST_BULLETPROOF_CHESTPLATE =
            registerTierArmor("first_bulletproof_chestplate", BulletproofArmorTier.FIRST, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIRST_BULLETPROOF_LEGGINGS =
            registerTierArmor("first_bulletproof_leggings", BulletproofArmorTier.FIRST, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIRST_BULLETPROOF_BOOTS =
            registerTierArmor("first_bulletproof_boots", BulletproofArmorTier.FIRST, net.minecraft.world.item.ArmorItem.Type.BOOTS);
    /**
     * Second tier, indices 4 to 7 of ALL_BULLETPROOF_ITEMS. In general a piece sits at (tier
     * number − 1) × 4 plus its slot position (helmet 0, chestplate 1, leggings 2, boots 3).
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SECOND_BULLETPROOF_HELMET =
            registerTierArmor("second_bulletproof_helmet", BulletproofArmorTier.SECOND, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SECOND_BULLETPROOF_CHESTPLATE =
            registerTierArmor("second_bulletproof_chestplate", BulletproofArmorTier.SECOND, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SECOND_BULLETPROOF_LEGGINGS =
            registerTierArmor("second_bulletproof_leggings", BulletproofArmorTier.SECOND, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SECOND_BULLETPROOF_BOOTS =
            registerTierArmor("second_bulletproof_boots", BulletproofArmorTier.SECOND, net.minecraft.world.item.ArmorItem.Type.BOOTS);
    /**
     * Third tier, indices 8 to 11. For example, third leggings is at (3 − 1) × 4 + 2 = 10.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> THIRD_BULLETPROOF_HELMET =
            registerTierArmor("third_bulletproof_helmet", BulletproofArmorTier.THIRD, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> THIRD_BULLETPROOF_CHESTPLATE =
            registerTierArmor("third_bulletproof_chestplate", BulletproofArmorTier.THIRD, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> THIRD_BULLETPROOF_LEGGINGS =
            registerTierArmor("third_bulletproof_leggings", BulletproofArmorTier.THIRD, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> THIRD_BULLETPROOF_BOOTS =
            registerTierArmor("third_bulletproof_boots", BulletproofArmorTier.THIRD, net.minecraft.world.item.ArmorItem.Type.BOOTS);
    /**
     * Fourth tier, indices 12 to 15 of ALL_BULLETPROOF_ITEMS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FOURTH_BULLETPROOF_HELMET =
            registerTierArmor("fourth_bulletproof_helmet", BulletproofArmorTier.FOURTH, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FOURTH_BULLETPROOF_CHESTPLATE =
            registerTierArmor("fourth_bulletproof_chestplate", BulletproofArmorTier.FOURTH, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FOURTH_BULLETPROOF_LEGGINGS =
            registerTierArmor("fourth_bulletproof_leggings", BulletproofArmorTier.FOURTH, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FOURTH_BULLETPROOF_BOOTS =
            registerTierArmor("fourth_bulletproof_boots", BulletproofArmorTier.FOURTH, net.minecraft.world.item.ArmorItem.Type.BOOTS);
    /**
     * Fifth tier, indices 16 to 19; fifth boots is at (5 − 1) × 4 + 3 = 19.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIFTH_BULLETPROOF_HELMET =
            registerTierArmor("fifth_bulletproof_helmet", BulletproofArmorTier.FIFTH, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIFTH_BULLETPROOF_CHESTPLATE =
            registerTierArmor("fifth_bulletproof_chestplate", BulletproofArmorTier.FIFTH, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIFTH_BULLETPROOF_LEGGINGS =
            registerTierArmor("fifth_bulletproof_leggings", BulletproofArmorTier.FIFTH, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIFTH_BULLETPROOF_BOOTS =
            registerTierArmor("fifth_bulletproof_boots", BulletproofArmorTier.FIFTH, net.minecraft.world.item.ArmorItem.Type.BOOTS);
    /**
     * Sixth tier, indices 20 to 23. The sixth steel ingot declared earlier is a separate plain
     * item and is not tied to these pieces in this file.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIXTH_BULLETPROOF_HELMET =
            registerTierArmor("sixth_bulletproof_helmet", BulletproofArmorTier.SIXTH, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIXTH_BULLETPROOF_CHESTPLATE =
            registerTierArmor("sixth_bulletproof_chestplate", BulletproofArmorTier.SIXTH, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIXTH_BULLETPROOF_LEGGINGS =
            registerTierArmor("sixth_bulletproof_leggings", BulletproofArmorTier.SIXTH, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIXTH_BULLETPROOF_BOOTS =
            registerTierArmor("sixth_bulletproof_boots", BulletproofArmorTier.SIXTH, net.minecraft.world.item.ArmorItem.Type.BOOTS);
    /**
     * Seventh tier, the last four entries of ALL_BULLETPROOF_ITEMS, indices 24 to 27. The themed
     * seventh-series sets that follow use their own classes and their own lists, not this helper.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BULLETPROOF_HELMET =
            registerTierArmor("seventh_bulletproof_helmet", BulletproofArmorTier.SEVENTH, net.minecraft.world.item.ArmorItem.Type.HELMET);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BULLETPROOF_CHESTPLATE =
            registerTierArmor("seventh_bulletproof_chestplate", BulletproofArmorTier.SEVENTH, net.minecraft.world.item.ArmorItem.Type.CHESTPLATE);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BULLETPROOF_LEGGINGS =
            registerTierArmor("seventh_bulletproof_leggings", BulletproofArmorTier.SEVENTH, net.minecraft.world.item.ArmorItem.Type.LEGGINGS);
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BULLETPROOF_BOOTS =
            registerTierArmor("seventh_bulletproof_boots", BulletproofArmorTier.SEVENTH, net.minecraft.world.item.ArmorItem.Type.BOOTS);

    // 七号防弹衣·爆破
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAST_BULLETPROOF_HELMET =
            ITEMS.register("seventh_blast_bulletproof_helmet", () -> new BlastSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * Every themed set from here to the spacetime set follows one shape: one class per set, built
     * with only the slot and fresh Properties, so its material and abilities come from that class.
     * Each set's four handles are then grouped in a list near the end of this file.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAST_BULLETPROOF_CHESTPLATE =
            ITEMS.register("seventh_blast_bulletproof_chestplate", () -> new BlastSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAST_BULLETPROOF_LEGGINGS =
            ITEMS.register("seventh_blast_bulletproof_leggings", () -> new BlastSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAST_BULLETPROOF_BOOTS =
            ITEMS.register("seventh_blast_bulletproof_boots", () -> new BlastSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 冲击波防弹衣
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SHOCKWAVE_BULLETPROOF_HELMET =
            ITEMS.register("shockwave_bulletproof_helmet", () -> new ShockwaveBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The shockwave set does the same with ShockwaveBulletproofArmorItem. Its handles appear only
     * in SHOCKWAVE_BULLETPROOF_ITEMS, not in ALL_BULLETPROOF_ITEMS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SHOCKWAVE_BULLETPROOF_CHESTPLATE =
            ITEMS.register("shockwave_bulletproof_chestplate", () -> new ShockwaveBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SHOCKWAVE_BULLETPROOF_LEGGINGS =
            ITEMS.register("shockwave_bulletproof_leggings", () -> new ShockwaveBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SHOCKWAVE_BULLETPROOF_BOOTS =
            ITEMS.register("shockwave_bulletproof_boots", () -> new ShockwaveBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 七号防弹衣·爆燃
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET =
            ITEMS.register("seventh_blazeflame_bulletproof_helmet", () -> new BlazeflameSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * BlazeflameSeventhBulletproofArmorItem, built per slot. Its four handles make up
     * SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE =
            ITEMS.register("seventh_blazeflame_bulletproof_chestplate", () -> new BlazeflameSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS =
            ITEMS.register("seventh_blazeflame_bulletproof_leggings", () -> new BlazeflameSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS =
            ITEMS.register("seventh_blazeflame_bulletproof_boots", () -> new BlazeflameSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 七号防弹衣·深渊
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_ABYSS_BULLETPROOF_HELMET =
            ITEMS.register("seventh_abyss_bulletproof_helmet", () -> new AbyssSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The abyss set, grouped in SEVENTH_ABYSS_BULLETPROOF_ITEMS in helmet, chestplate, leggings,
     * boots order.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE =
            ITEMS.register("seventh_abyss_bulletproof_chestplate", () -> new AbyssSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_ABYSS_BULLETPROOF_LEGGINGS =
            ITEMS.register("seventh_abyss_bulletproof_leggings", () -> new AbyssSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_ABYSS_BULLETPROOF_BOOTS =
            ITEMS.register("seventh_abyss_bulletproof_boots", () -> new AbyssSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 七号防弹衣·幽匿
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_SCULK_BULLETPROOF_HELMET =
            ITEMS.register("seventh_sculk_bulletproof_helmet", () -> new SculkSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The sculk set, built per slot from SculkSeventhBulletproofArmorItem.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_SCULK_BULLETPROOF_CHESTPLATE =
            ITEMS.register("seventh_sculk_bulletproof_chestplate", () -> new SculkSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_SCULK_BULLETPROOF_LEGGINGS =
            ITEMS.register("seventh_sculk_bulletproof_leggings", () -> new SculkSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SEVENTH_SCULK_BULLETPROOF_BOOTS =
            ITEMS.register("seventh_sculk_bulletproof_boots", () -> new SculkSeventhBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 动力机甲防弹衣
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> POWER_MECH_BULLETPROOF_HELMET =
            ITEMS.register("power_mech_bulletproof_helmet", () -> new PowerMechBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The power mech set. Its lists and registration follow the same four-slot pattern, with
     * POWER_MECH_BULLETPROOF_ITEMS as its group.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> POWER_MECH_BULLETPROOF_CHESTPLATE =
            ITEMS.register("power_mech_bulletproof_chestplate", () -> new PowerMechBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> POWER_MECH_BULLETPROOF_LEGGINGS =
            ITEMS.register("power_mech_bulletproof_leggings", () -> new PowerMechBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> POWER_MECH_BULLETPROOF_BOOTS =
            ITEMS.register("power_mech_bulletproof_boots", () -> new PowerMechBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 神秘商人防弹衣
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET =
            ITEMS.register("mysterious_merchant_bulletproof_helmet", () -> new MysteriousMerchantBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The merchant armor set is separate from the merchant spawn egg. No list in this file
     * connects the two.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE =
            ITEMS.register("mysterious_merchant_bulletproof_chestplate", () -> new MysteriousMerchantBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS =
            ITEMS.register("mysterious_merchant_bulletproof_leggings", () -> new MysteriousMerchantBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS =
            ITEMS.register("mysterious_merchant_bulletproof_boots", () -> new MysteriousMerchantBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 特战防弹衣
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPECIAL_OPS_BULLETPROOF_HELMET =
            ITEMS.register("special_ops_bulletproof_helmet", () -> new SpecialOpsBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The special ops set, grouped in SPECIAL_OPS_BULLETPROOF_ITEMS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPECIAL_OPS_BULLETPROOF_CHESTPLATE =
            ITEMS.register("special_ops_bulletproof_chestplate", () -> new SpecialOpsBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPECIAL_OPS_BULLETPROOF_LEGGINGS =
            ITEMS.register("special_ops_bulletproof_leggings", () -> new SpecialOpsBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPECIAL_OPS_BULLETPROOF_BOOTS =
            ITEMS.register("special_ops_bulletproof_boots", () -> new SpecialOpsBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 制服套装
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OFFICER_HELMET =
            ITEMS.register("officer_helmet", () -> new OfficerUniformArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The officer ids drop the bulletproof word used by the other sets. Any resource or lookup
     * keyed on id must use officer_helmet, officer_chestplate and so on exactly as written.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OFFICER_CHESTPLATE =
            ITEMS.register("officer_chestplate", () -> new OfficerUniformArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OFFICER_LEGGINGS =
            ITEMS.register("officer_leggings", () -> new OfficerUniformArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OFFICER_BOOTS =
            ITEMS.register("officer_boots", () -> new OfficerUniformArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 隐匿斗篷套装
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_HELMET =
            ITEMS.register("stealth_helmet", () -> new StealthCloakArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * Although its id is stealth_cloak, this piece is built with the CHESTPLATE slot, so it is
     * worn in the chest slot. STEALTH_CLOAK_ITEMS puts it at index 1.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_CLOAK =
            ITEMS.register("stealth_cloak", () -> new StealthCloakArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_LEGGINGS =
            ITEMS.register("stealth_leggings", () -> new StealthCloakArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_BOOTS =
            ITEMS.register("stealth_boots", () -> new StealthCloakArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    /**
     * A second stealth set with its own class, kept apart from the cloak set in
     * STEALTH_SEVENTH_ITEMS.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_SEVENTH_HELMET =
            ITEMS.register("stealth_seventh_helmet", () -> new StealthSeventhArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_SEVENTH_CHESTPLATE =
            ITEMS.register("stealth_seventh_chestplate", () -> new StealthSeventhArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_SEVENTH_LEGGINGS =
            ITEMS.register("stealth_seventh_leggings", () -> new StealthSeventhArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> STEALTH_SEVENTH_BOOTS =
            ITEMS.register("stealth_seventh_boots", () -> new StealthSeventhArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    /**
     * Its constructor takes no slot argument, so which slot it uses is fixed inside
     * JokerSeventhBulletproofHelmetItem. It is the only piece in its list.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> JOKER_SEVENTH_BULLETPROOF_HELMET =
            ITEMS.register("joker_seventh_bulletproof_helmet", () -> new JokerSeventhBulletproofHelmetItem(
                    new net.minecraft.world.item.Item.Properties()));

    // 时空防弹衣
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPACETIME_BULLETPROOF_HELMET =
            ITEMS.register("spacetime_bulletproof_helmet", () -> new SpacetimeBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.HELMET, new net.minecraft.world.item.Item.Properties()));
    /**
     * The spacetime pieces are registered separately from the spacetime stone declared just after
     * the set.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPACETIME_BULLETPROOF_CHESTPLATE =
            ITEMS.register("spacetime_bulletproof_chestplate", () -> new SpacetimeBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPACETIME_BULLETPROOF_LEGGINGS =
            ITEMS.register("spacetime_bulletproof_leggings", () -> new SpacetimeBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPACETIME_BULLETPROOF_BOOTS =
            ITEMS.register("spacetime_bulletproof_boots", () -> new SpacetimeBulletproofArmorItem(
                    net.minecraft.world.item.ArmorItem.Type.BOOTS, new net.minecraft.world.item.Item.Properties()));

    // 时空宝石
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SPACETIME_STONE =
            ITEMS.register("spacetime_stone", () -> new SpacetimeStoneItem(new net.minecraft.world.item.Item.Properties()));

    // 能量核心：金/红（64 堆叠）
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ENERGY_CORE_GOLD =
            ITEMS.register("energy_core_gold", () -> new EnergyCoreItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(64), "energy_core_gold"));
    /**
     * The string argument repeats the registry id, but the two are written separately. Renaming
     * the id without changing the string, or the other way round, leaves them out of step for any
     * code inside EnergyCoreItem that uses the string.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ENERGY_CORE_RED =
            ITEMS.register("energy_core_red", () -> new EnergyCoreItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(64), "energy_core_red"));

    // 动力推进器：金/红
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> POWER_THRUSTER_GOLD =
            ITEMS.register("power_thruster_gold", () -> new PowerThrusterItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(64), "power_thruster_gold"));
    /**
     * As with the energy cores, each thruster passes its own id again as a string, and its stack
     * is capped at 64 through the same builder call.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> POWER_THRUSTER_RED =
            ITEMS.register("power_thruster_red", () -> new PowerThrusterItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(64), "power_thruster_red"));

    /**
     * Capped at 64 through the same builder call as the cores and thrusters. Unlike them, it is
     * given no id string.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> LIGHT_ABSORBING_TUBE =
            ITEMS.register("light_absorbing_tube", () -> new LightAbsorbingTubeItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(64)));

    // 医疗物品
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SYRINGE =
            ITEMS.register("syringe", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));

    /**
     * A channelled medicine with a stack cap of 16. If useTicks counts game ticks, 40 is two
     * seconds at 20 ticks per second. Healing is applied on finish, using 0.10 and 2.0. Across the
     * three healing items these two values rise to 0.50 and 4.0 for the kit and 0.75 and 5.0 for
     * the medical box.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BANDAGE =
            ITEMS.register("bandage", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(40)
                            .heal(HealSpec.onFinish(0.10F, 2.0F))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_BANDAGE::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * Takes 60 use ticks and adds an effect at the finish phase with the integers 60 and 0. The
     * effect is passed as a lambda that returns a vanilla MobEffects constant, so it is read when
     * the spec calls the supplier, not when the item is built.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FIRST_AID_KIT =
            ITEMS.register("first_aid_kit", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.onFinish(0.50F, 4.0F))
                            .addEffect(MedicineEffectSpec.of(() -> net.minecraft.world.effect.MobEffects.f_19605_,
                                    60, 0, MedicineEffectSpec.EffectPhase.ON_FINISH))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_FIRST_AID::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * The strongest healing item: 80 use ticks, heal values 0.75 and 5.0, and the same
     * finish-phase effect as the first aid kit with its first integer raised from 60 to 100.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> MEDICAL_BOX =
            ITEMS.register("medical_box", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(80)
                            .heal(HealSpec.onFinish(0.75F, 5.0F))
                            .addEffect(MedicineEffectSpec.of(() -> net.minecraft.world.effect.MobEffects.f_19605_,
                                    100, 0, MedicineEffectSpec.EffectPhase.ON_FINISH))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_MEDICAL::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * HealSpec.none() leaves healing out, so the only effect of this item is the finish-phase
     * HARDENING entry. It uses method references on ModMobEffects, so the effect holder is only
     * read when the supplier is called.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> HARDENING_NEEDLE_JUNIOR =
            ITEMS.register("hardening_needle_junior", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.none())
                            .addEffect(MedicineEffectSpec.of(com.brivitia.Tacz_morelevel.effect.ModMobEffects.HARDENING::get,
                                    800, 0, MedicineEffectSpec.EffectPhase.ON_FINISH, false))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_INJECTION::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * Same as the junior needle, but the two effect integers step up from 800 and 0 to 1200 and 1.
     * The trailing false is passed by all six needles and omitted by the kit and the box.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> HARDENING_NEEDLE_MEDIUM =
            ITEMS.register("hardening_needle_medium", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.none())
                            .addEffect(MedicineEffectSpec.of(com.brivitia.Tacz_morelevel.effect.ModMobEffects.HARDENING::get,
                                    1200, 1, MedicineEffectSpec.EffectPhase.ON_FINISH, false))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_INJECTION::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * The top hardening needle, with integers 1600 and 2. Each needle grade adds 400 to the first
     * integer and 1 to the second.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> HARDENING_NEEDLE_ADVANCED =
            ITEMS.register("hardening_needle_advanced", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.none())
                            .addEffect(MedicineEffectSpec.of(com.brivitia.Tacz_morelevel.effect.ModMobEffects.HARDENING::get,
                                    1600, 2, MedicineEffectSpec.EffectPhase.ON_FINISH, false))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_INJECTION::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * Mirrors the three hardening needles exactly, swapping only the effect holder for
     * COMPREHENSIVE_IMMUNITY and the id. Durations, grades, sound and consume mode are unchanged.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> COMPREHENSIVE_IMMUNITY_NEEDLE_JUNIOR =
            ITEMS.register("comprehensive_immunity_needle_junior", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.none())
                            .addEffect(MedicineEffectSpec.of(com.brivitia.Tacz_morelevel.effect.ModMobEffects.COMPREHENSIVE_IMMUNITY::get,
                                    800, 0, MedicineEffectSpec.EffectPhase.ON_FINISH, false))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_INJECTION::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * Medium grade, with 1200 and 1, matching HARDENING_NEEDLE_MEDIUM.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> COMPREHENSIVE_IMMUNITY_NEEDLE_MEDIUM =
            ITEMS.register("comprehensive_immunity_needle_medium", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.none())
                            .addEffect(MedicineEffectSpec.of(com.brivitia.Tacz_morelevel.effect.ModMobEffects.COMPREHENSIVE_IMMUNITY::get,
                                    1200, 1, MedicineEffectSpec.EffectPhase.ON_FINISH, false))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_INJECTION::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));

    /**
     * Advanced grade, with 1600 and 2, matching HARDENING_NEEDLE_ADVANCED.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> COMPREHENSIVE_IMMUNITY_NEEDLE_ADVANCED =
            ITEMS.register("comprehensive_immunity_needle_advanced", () -> new ChannelMedicineItem(
                    new net.minecraft.world.item.Item.Properties().m_41487_(16),
                    MedicineSpec.builder()
                            .useTicks(60)
                            .heal(HealSpec.none())
                            .addEffect(MedicineEffectSpec.of(com.brivitia.Tacz_morelevel.effect.ModMobEffects.COMPREHENSIVE_IMMUNITY::get,
                                    1600, 2, MedicineEffectSpec.EffectPhase.ON_FINISH, false))
                            .sounds(MedicineSounds.once(com.brivitia.Tacz_morelevel.sound.ModSounds.MEDICINE_INJECTION::get))
                            .consumeMode(com.brivitia.Tacz_morelevel.item.medicine.MedicineConsumeMode.SHRINK_ONE)
                            .build()
            ));
    /**
     * The obsidian item and all the obsidian tools and armor below apply the same parameterless
     * builder call, m_41486_, to their Properties. This gives the whole family one shared property
     * that the other items here do not get.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_ITEM =
            ITEMS.register("obsidian_item", () -> new net.minecraft.world.item.Item(
                    new net.minecraft.world.item.Item.Properties().m_41486_()));
    /**
     * Per SwordItem, the held damage is the int 4 plus the ModToolTies.Obsidian damage bonus, on
     * top of the player's base 1. Attack speed is the player's base 4.0 plus −2.0, so 2.0 attacks
     * per second.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_SWORD =
            ITEMS.register("obsidian_sword", () -> new SwordItem(ModToolTies.Obsidian, 4, -2.0F,
                    new Item.Properties().m_41486_()));
    /**
     * The pickaxe gets −1 damage on top of the tier bonus. Its −2.8 speed modifier gives 4.0 − 2.8
     * = 1.2 attacks per second.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_PICKAXE =
            ITEMS.register("obsidian_pickaxe", () -> new PickaxeItem(ModToolTies.Obsidian, -1, -2.8F,
                    new Item.Properties().m_41486_()));
    /**
     * AxeItem takes the damage modifier as a float, here 10.0F added to the tier bonus. A −3.2
     * speed gives 4.0 − 3.2 = 0.8 attacks per second, the slowest of the obsidian tools.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_AXE =
            ITEMS.register("obsidian_axe", () -> new AxeItem(ModToolTies.Obsidian, 10.0F, -3.2F,
                    new net.minecraft.world.item.Item.Properties().m_41486_()));
    /**
     * The shovel gets −1.0F damage and the same 1.2 attacks per second as the pickaxe.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_SHOVEL =
            ITEMS.register("obsidian_shovel", () -> new ShovelItem(ModToolTies.Obsidian, -1.0F, -2.8F,
                    new Item.Properties().m_41486_()));
    /**
     * The hoe gets −1 damage and −2.8 speed, which gives 1.2 attacks per second like the pickaxe
     * and shovel.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_HOE =
            ITEMS.register("obsidian_hoe", () -> new HoeItem(ModToolTies.Obsidian, -1, -2.8F,
                    new Item.Properties().m_41486_()));



    /**
     * The obsidian armor uses ModArmorMaterials.Obsidian with the shared builder call plus
     * Rarity.EPIC. Unlike the other sets, its four pieces have no grouping list here.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_HELMET = ITEMS
            .register("obsidian_helmet", () -> new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    /**
     * Leggings are registered before the chestplate in this set. Registration order does not
     * change which slot each piece uses, since the slot comes from ArmorItem.Type.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_LEGGINGS = ITEMS
            .register("obsidian_leggings", () -> new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    /**
     * The chestplate takes the same material, builder calls and EPIC rarity as its siblings.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_CHESTPLATE = ITEMS
            .register("obsidian_chestplate", () -> new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    /**
     * The boots complete the obsidian set; only the ArmorItem.Type and id differ from the helmet.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OBSIDIAN_BOOTS =
            ITEMS.register("obsidian_boots", () -> new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));
    /**
     * The field name SUPERPOTIONBOTTLE differs from the id super_potion_bottle, so a search for
     * the id will not find the field by name. The Properties take a vanilla Foods value, a stack
     * cap of 1, and a vanilla Items constant through the last builder call.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SUPERPOTIONBOTTLE =
            ITEMS.register("super_potion_bottle",
                    () -> new SuperPotionBottleItem(new net.minecraft.world.item.Item.Properties()
                            .m_41489_(net.minecraft.world.food.Foods.f_38804_).m_41487_(1)
                            .m_41495_(net.minecraft.world.item.Items.f_42590_)));

    /**
     * 28 handles: seven tiers of four pieces, grouped by tier in helmet, chestplate, leggings,
     * boots order. The handle for tier t and slot s is at (t − 1) × 4 + s. For example, sixth
     * chestplate is at 5 × 4 + 1 = 21. None of the themed seventh-series sets are in this list.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> ALL_BULLETPROOF_ITEMS = java.util.List
            .of(
                    FIRST_BULLETPROOF_HELMET, FIRST_BULLETPROOF_CHESTPLATE, FIRST_BULLETPROOF_LEGGINGS,
                    FIRST_BULLETPROOF_BOOTS,
                    SECOND_BULLETPROOF_HELMET, SECOND_BULLETPROOF_CHESTPLATE, SECOND_BULLETPROOF_LEGGINGS,
                    SECOND_BULLETPROOF_BOOTS,
                    THIRD_BULLETPROOF_HELMET, THIRD_BULLETPROOF_CHESTPLATE, THIRD_BULLETPROOF_LEGGINGS,
                    THIRD_BULLETPROOF_BOOTS,
                    FOURTH_BULLETPROOF_HELMET, FOURTH_BULLETPROOF_CHESTPLATE, FOURTH_BULLETPROOF_LEGGINGS,
                    FOURTH_BULLETPROOF_BOOTS,
                    FIFTH_BULLETPROOF_HELMET, FIFTH_BULLETPROOF_CHESTPLATE, FIFTH_BULLETPROOF_LEGGINGS, FIFTH_BULLETPROOF_BOOTS,
                    SIXTH_BULLETPROOF_HELMET, SIXTH_BULLETPROOF_CHESTPLATE, SIXTH_BULLETPROOF_LEGGINGS,
                    SIXTH_BULLETPROOF_BOOTS,
                    SEVENTH_BULLETPROOF_HELMET, SEVENTH_BULLETPROOF_CHESTPLATE, SEVENTH_BULLETPROOF_LEGGINGS,
                    SEVENTH_BULLETPROOF_BOOTS);
    /**
     * Each themed set gets its own four-element list in the same slot order. Index 0 is the helmet
     * and index 3 the boots in every list from here to SPACETIME_BULLETPROOF_ITEMS, except for the
     * single-element joker list.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SEVENTH_BLAST_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SEVENTH_BLAST_BULLETPROOF_HELMET, SEVENTH_BLAST_BULLETPROOF_CHESTPLATE,
                    SEVENTH_BLAST_BULLETPROOF_LEGGINGS, SEVENTH_BLAST_BULLETPROOF_BOOTS);
    /**
     * The shockwave list, in helmet, chestplate, leggings, boots order.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SHOCKWAVE_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SHOCKWAVE_BULLETPROOF_HELMET, SHOCKWAVE_BULLETPROOF_CHESTPLATE,
                    SHOCKWAVE_BULLETPROOF_LEGGINGS, SHOCKWAVE_BULLETPROOF_BOOTS);
    /**
     * The blazeflame list, with the same slot order as the other themed lists.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET, SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE,
                    SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS, SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS);
    /**
     * The abyss pieces, indexed 0 to 3 by slot.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SEVENTH_ABYSS_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SEVENTH_ABYSS_BULLETPROOF_HELMET, SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE,
                    SEVENTH_ABYSS_BULLETPROOF_LEGGINGS, SEVENTH_ABYSS_BULLETPROOF_BOOTS);
    /**
     * The sculk pieces, indexed 0 to 3 by slot.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SEVENTH_SCULK_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SEVENTH_SCULK_BULLETPROOF_HELMET, SEVENTH_SCULK_BULLETPROOF_CHESTPLATE,
                    SEVENTH_SCULK_BULLETPROOF_LEGGINGS, SEVENTH_SCULK_BULLETPROOF_BOOTS);
    /**
     * The power mech pieces, in the standard slot order.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> POWER_MECH_BULLETPROOF_ITEMS = java.util.List
            .of(
                    POWER_MECH_BULLETPROOF_HELMET, POWER_MECH_BULLETPROOF_CHESTPLATE,
                    POWER_MECH_BULLETPROOF_LEGGINGS, POWER_MECH_BULLETPROOF_BOOTS);
    /**
     * The merchant armor pieces only; the merchant egg is grouped separately in ALL_SPAWN_EGGS.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS = java.util.List
            .of(
                    MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET, MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE,
                    MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS, MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS);
    /**
     * The special ops pieces, in the standard slot order.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SPECIAL_OPS_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SPECIAL_OPS_BULLETPROOF_HELMET, SPECIAL_OPS_BULLETPROOF_CHESTPLATE,
                    SPECIAL_OPS_BULLETPROOF_LEGGINGS, SPECIAL_OPS_BULLETPROOF_BOOTS);
    /**
     * The officer pieces, indexed 0 to 3 by slot.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> OFFICER_UNIFORM_ITEMS = java.util.List
            .of(
                    OFFICER_HELMET, OFFICER_CHESTPLATE, OFFICER_LEGGINGS, OFFICER_BOOTS);
    /**
     * Index 1 is STEALTH_CLOAK, the chest-slot piece of this set.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> STEALTH_CLOAK_ITEMS = java.util.List
            .of(
                    STEALTH_HELMET, STEALTH_CLOAK, STEALTH_LEGGINGS, STEALTH_BOOTS);
    /**
     * The second stealth set, kept in a separate list from the cloak set.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> STEALTH_SEVENTH_ITEMS = java.util.List
            .of(
                    STEALTH_SEVENTH_HELMET, STEALTH_SEVENTH_CHESTPLATE, STEALTH_SEVENTH_LEGGINGS, STEALTH_SEVENTH_BOOTS);

    /**
     * A single-element list, so index 0 is the only valid position. Code that assumes four pieces
     * per set list would go out of bounds here.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> JOKER_SEVENTH_HELMET_ITEMS = java.util.List
            .of(
                    JOKER_SEVENTH_BULLETPROOF_HELMET);
    /**
     * The last grouping list. Like the others, it must stay below its four fields so that no entry
     * is null when List.of runs.
     */
    public static final java.util.List<net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>> SPACETIME_BULLETPROOF_ITEMS = java.util.List
            .of(
                    SPACETIME_BULLETPROOF_HELMET, SPACETIME_BULLETPROOF_CHESTPLATE,
                    SPACETIME_BULLETPROOF_LEGGINGS, SPACETIME_BULLETPROOF_BOOTS);

    /**
     * Must be called once with the mod event bus while the mod is being constructed, before
     * registration events fire. Calling this static method first initializes ModItems, which runs
     * every field initializer above and queues every supplier. Only then is ITEMS attached to the
     * bus.
     */
    public static void register(net.minecraftforge.eventbus.api.IEventBus modEventBus) {
        // Creative tabs are attached to the bus first, then the item register.
        ModCreativeModeTabs.register(modEventBus);
        // This hooks the deferred register to the bus. Forge then runs each stored supplier during
        // item registration and fills the matching handle, and only after that does get() on any
        // field or list element return an item.
        ITEMS.register(modEventBus);
    }
}
