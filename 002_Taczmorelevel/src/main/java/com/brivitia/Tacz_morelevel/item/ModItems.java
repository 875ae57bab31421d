/*
 * Queues a large set of items on one Forge DeferredRegister under the namespace tacz_morelevel:
 * spawn eggs, throwables and block items, vouchers and currency tokens, seven tiers of bulletproof
 * armour plus three seventh-tier variants, obsidian tools and armour, and a consumable bottle.
 * Each field holds a RegistryObject handle whose supplier runs only when Forge fires the item
 * registry event, so get() on a handle yields an item only after registration has happened.
 * Immutable lists group related handles so other code can iterate them. Calling the static
 * register method first runs every static initialiser of the class, so all entries are queued
 * before ITEMS is attached to the event bus.
 */
package com.brivitia.Tacz_morelevel.item;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.custom.AbyssSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.BlackMarketContactBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.BlazeflameSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;
import com.brivitia.Tacz_morelevel.item.custom.BodyguardStorageItem;
import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmorTier;
import com.brivitia.Tacz_morelevel.item.custom.ComputerCaseItem;
import com.brivitia.Tacz_morelevel.item.custom.DetectionGrenadeItem;
import com.brivitia.Tacz_morelevel.item.custom.FrozenLandmineBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.GrenadeItem;
import com.brivitia.Tacz_morelevel.item.custom.InfiniteNetworkReceiverItem;
import com.brivitia.Tacz_morelevel.item.custom.LandmineBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.ModArmorMaterials;
import com.brivitia.Tacz_morelevel.item.custom.ModToolTies;
import com.brivitia.Tacz_morelevel.item.custom.MolotovItem;
import com.brivitia.Tacz_morelevel.item.custom.MonitorItem;
import com.brivitia.Tacz_morelevel.item.custom.ObsidianArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SculkSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SignalSummoningBlockItem;
import com.brivitia.Tacz_morelevel.item.custom.SuperPotionBottleItem;
import com.brivitia.Tacz_morelevel.item.custom.TieredBulletproofGeoArmorItem;

import java.util.List;

import net.minecraft.world.food.Foods;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Pure static holder: every member is a static field or method, and the only constructor is
 * private.
 */
public final class ModItems {
    /**
     * Private and empty, so nothing can create an instance of this holder.
     */
    private ModItems() {
    }

    /**
     * Each ITEMS.register call stores a name and a supplier and returns a RegistryObject for
     * tacz_morelevel:<name>. A name may appear only once, because a duplicate makes register
     * throw. Names must also be valid resource-path text, such as lower-case letters, digits and
     * underscores. Entries must be queued before the registry event fires, since adding one
     * afterwards throws, which is why they are all static fields initialised before
     * register(IEventBus) runs.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "tacz_morelevel");

    // 民兵 - 刷怪蛋
    public static final RegistryObject<Item> MILITIA_SPAWN_EGG = ITEMS.register("militia_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MILITIA, 0xff6b6b, 0xcc3333,
                    new Item.Properties()));

    // 流民 - 刷怪蛋
    public static final RegistryObject<Item> REFUGEE_SPAWN_EGG = ITEMS.register("refugee_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.REFUGEE, 0xe8c4a8, 0xa67c52,
                    new Item.Properties()));

    // 佣兵 - 刷怪蛋
    public static final RegistryObject<Item> MERCENARY_SPAWN_EGG = ITEMS.register("mercenary_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MERCENARY, 0xe85555, 0xb82222,
                    new Item.Properties()));

    // 突袭士兵 - 刷怪蛋
    public static final RegistryObject<Item> ASSAULT_SOLDIER_SPAWN_EGG = ITEMS.register("assault_soldier_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ASSAULT_SOLDIER, 0xcc4444, 0x991111,
                    new Item.Properties()));

    // 特战兵 - 刷怪蛋
    public static final RegistryObject<Item> SPECIAL_FORCES_SPAWN_EGG = ITEMS.register("special_forces_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SPECIAL_FORCES, 0xaa2222, 0x770808,
                    new Item.Properties()));

    // 超凡特战兵 - 刷怪蛋
    public static final RegistryObject<Item> SUPER_SPECIAL_SOLDIER_SPAWN_EGG = ITEMS.register("super_special_soldier_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SUPER_SPECIAL_SOLDIER, 0x771111, 0x440404,
                    new Item.Properties()));

    /**
     * The two ints are the egg's background and highlight colours, and the first is written in
     * decimal instead of hex, which the constructor treats the same. The entity comes from
     * ModEntities as a supplier handle rather than a resolved type, so the egg resolves it only
     * when it needs it.
     */
    public static final RegistryObject<Item> BEAUTY_BODYGUARD_SPAWN_EGG = ITEMS.register("beauty_bodyguard_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BEAUTY_BODYGUARD, 16758489, 0xE75480,
                    new Item.Properties()));

    /**
     * Like every egg here, it gets fresh default Properties, so the entity and the two colours are
     * its only differences from the others.
     */
    public static final RegistryObject<Item> STANDARD_BODYGUARD_SPAWN_EGG = ITEMS.register("standard_bodyguard_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.STANDARD_BODYGUARD, 0x7ec8ff, 0x3d85c6,
                            new Item.Properties()));

    /**
     * Declared third among the bodyguard eggs, which gives it index 2 in ALL_BODYGUARD_SPAWN_EGGS.
     */
    public static final RegistryObject<Item> ELITE_BODYGUARD_SPAWN_EGG = ITEMS.register("elite_bodyguard_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ELITE_BODYGUARD, 0x4a9fe8, 0x1e5fa8,
                    new Item.Properties()));

    /**
     * The last bodyguard egg, so it sits at index 3 in ALL_BODYGUARD_SPAWN_EGGS and pairs with the
     * contact item built with argument 3.
     */
    public static final RegistryObject<Item> DEMON_LORD_BODYGUARD_SPAWN_EGG = ITEMS.register("demon_lord_bodyguard_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DEMON_LORD_BODYGUARD, 0x1e4a7a, 0x0b1f3d,
                    new Item.Properties()));

    // 投掷物

    public static final RegistryObject<Item> GRENADE = ITEMS.register(
            "grenade",
            () -> new GrenadeItem(
                    new Item.Properties()
            )
    );

    /**
     * No option is set on Properties here, so any behaviour beyond the item defaults must come
     * from MolotovItem's own constructor and overrides.
     */
    public static final RegistryObject<Item> MOLOTOV = ITEMS.register(
            "molotov",
            () -> new MolotovItem(
                    new Item.Properties()
            )
    );

    /**
     * Built the same way as the other throwables, with a fresh default Properties; only the item
     * class decides how this one differs.
     */
    public static final RegistryObject<Item> DETECTION_GRENADE = ITEMS.register(
            "detection_grenade",
            () -> new DetectionGrenadeItem(
                    new Item.Properties()
            )
    );

    /**
     * Only Properties is passed, so the block this item places is chosen inside LandmineBlockItem
     * rather than wired in here.
     */
    public static final RegistryObject<Item> LANDMINE = ITEMS.register(
            "landmine",
            () -> new LandmineBlockItem(
                    new Item.Properties()
            )
    );

    /**
     * Registered separately from LANDMINE under its own name, so the two are distinct items even
     * if their classes share logic.
     */
    public static final RegistryObject<Item> FROZEN_LANDMINE = ITEMS.register(
            "frozen_landmine",
            () -> new FrozenLandmineBlockItem(
                    new Item.Properties()
            )
    );

    // 特殊物品
    public static final RegistryObject<Item> SIGNAL_SUMMONING_BLOCK = ITEMS.register(
            "signal_summoning_block",
            () -> new SignalSummoningBlockItem(
                    new Item.Properties()
            )
    );

    /**
     * Like the other block items here, it receives nothing but Properties, so which block it
     * places is fixed by its class.
     */
    public static final RegistryObject<Item> BLACK_MARKET_CONTACT = ITEMS.register(
            "black_market_contact",
            () -> new BlackMarketContactBlockItem(
                    new Item.Properties()
            )
    );

    /**
     * It receives default Properties only; anything it stores or reads lives in
     * BodyguardStorageItem itself.
     */
    public static final RegistryObject<Item> BODYGUARD_STORAGE = ITEMS.register(
            "bodyguard_storage",
            () -> new BodyguardStorageItem(
                    new Item.Properties()
            )
    );

    /**
     * Registered with default Properties; its behaviour comes entirely from
     * InfiniteNetworkReceiverItem.
     */
    public static final RegistryObject<Item> INFINITE_NETWORK_RECEIVER = ITEMS.register(
            "infinite_network_receiver",
            () -> new InfiniteNetworkReceiverItem(
                    new Item.Properties()
            )
    );

    /**
     * Registered with default Properties, so everything specific to it is defined in MonitorItem.
     */
    public static final RegistryObject<Item> MONITOR = ITEMS.register(
            "monitor",
            () -> new MonitorItem(
                    new Item.Properties()
            )
    );

    /**
     * Registered with default Properties; it is paired with MONITOR by name only, and no link
     * between the two is made here.
     */
    public static final RegistryObject<Item> COMPUTER_CASE = ITEMS.register(
            "computer_case",
            () -> new ComputerCaseItem(
                    new Item.Properties()
            )
    );

    // 枪械升级代金券
    public static final RegistryObject<Item> IMPROVED_GUN_UPGRADE_VOUCHER = ITEMS.register(
            "improved_gun_upgrade_voucher",
            () -> new Item(new Item.Properties())
    );
    /**
     * A plain Item with no behaviour of its own, so whatever it does comes from code that checks
     * for it, for example through ALL_GUN_UPGRADE_VOUCHERS.
     */
    public static final RegistryObject<Item> REFINED_GUN_UPGRADE_VOUCHER = ITEMS.register(
            "refined_gun_upgrade_voucher",
            () -> new Item(new Item.Properties())
    );
    /**
     * A plain Item like the other vouchers; its meaning comes only from code that compares stacks
     * against it.
     */
    public static final RegistryObject<Item> PERFECT_GUN_UPGRADE_VOUCHER = ITEMS.register(
            "perfect_gun_upgrade_voucher",
            () -> new Item(new Item.Properties())
    );
    /**
     * The last voucher declared, so it sits at index 3 of ALL_GUN_UPGRADE_VOUCHERS.
     */
    public static final RegistryObject<Item> EXCELLENT_GUN_UPGRADE_VOUCHER = ITEMS.register(
            "excellent_gun_upgrade_voucher",
            () -> new Item(new Item.Properties())
    );

    /**
     * The list is immutable and holds handles rather than items, so it can be built during class
     * loading before any voucher exists. Its index order is the declaration order: improved 0,
     * refined 1, perfect 2, excellent 3.
     */
    public static final List<RegistryObject<Item>> ALL_GUN_UPGRADE_VOUCHERS = List.of(
            IMPROVED_GUN_UPGRADE_VOUCHER,
            REFINED_GUN_UPGRADE_VOUCHER,
            PERFECT_GUN_UPGRADE_VOUCHER,
            EXCELLENT_GUN_UPGRADE_VOUCHER
    );

    // 黑市通用货币
    public static final RegistryObject<Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_1 = ITEMS.register(
            "black_universal_currency_digit_1",
            () -> new Item(new Item.Properties())
    );
    /**
     * The currency tokens are plain Items, so digit 2 differs from digit 1 only by its registry
     * name.
     */
    public static final RegistryObject<Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_2 = ITEMS.register(
            "black_universal_currency_digit_2",
            () -> new Item(new Item.Properties())
    );
    /**
     * A plain Item; any value attached to it is assigned by code that reads
     * ALL_BLACK_UNIVERSAL_CURRENCIES or this handle.
     */
    public static final RegistryObject<Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_3 = ITEMS.register(
            "black_universal_currency_digit_3",
            () -> new Item(new Item.Properties())
    );
    /**
     * The last currency token declared, so it sits at index 3 of the currency list.
     */
    public static final RegistryObject<Item> BLACK_UNIVERSAL_CURRENCY_DIGIT_4 = ITEMS.register(
            "black_universal_currency_digit_4",
            () -> new Item(new Item.Properties())
    );

    /**
     * The element at index i is the token named digit_(i+1); for example, index 0 holds digit_1
     * and index 3 holds digit_4. Like the other lists, it is immutable and holds handles, not
     * items.
     */
    public static final List<RegistryObject<Item>> ALL_BLACK_UNIVERSAL_CURRENCIES = List.of(
            BLACK_UNIVERSAL_CURRENCY_DIGIT_1,
            BLACK_UNIVERSAL_CURRENCY_DIGIT_2,
            BLACK_UNIVERSAL_CURRENCY_DIGIT_3,
            BLACK_UNIVERSAL_CURRENCY_DIGIT_4
    );

    /**
     * A plain material item with default Properties; any recipes or upgrades that use it are
     * defined outside this class.
     */
    public static final RegistryObject<Item> SIXTH_STEEL_INGOT = ITEMS.register(
            "sixth_steel_ingot",
            () -> new Item(new Item.Properties())
    );

    /**
     * A plain material item, registered just like SIXTH_STEEL_INGOT.
     */
    public static final RegistryObject<Item> SEVENTH_STEEL_INGOT = ITEMS.register(
            "seventh_steel_ingot",
            () -> new Item(new Item.Properties())
    );

    /**
     * A plain item with default Properties; it has no template behaviour unless other code gives
     * it meaning by checking for it.
     */
    public static final RegistryObject<Item> SUPER_UPGRADE_TEMPLATE = ITEMS.register(
            "super_upgrade_template",
            () -> new Item(new Item.Properties())
    );

    /**
     * The order differs from the declaration order: REFUGEE is at index 0 and MILITIA at index 1,
     * even though the militia egg is declared first, so any code that indexes this list sees the
     * list's order.
     */
    public static final List<RegistryObject<Item>> ALL_SOLDIER_SPAWN_EGGS = List.of(
            REFUGEE_SPAWN_EGG,
            MILITIA_SPAWN_EGG,
            MERCENARY_SPAWN_EGG,
            ASSAULT_SOLDIER_SPAWN_EGG,
            SPECIAL_FORCES_SPAWN_EGG,
            SUPER_SPECIAL_SOLDIER_SPAWN_EGG
    );

    /**
     * The order matches both the egg declarations and the contact arguments: beauty 0, standard 1,
     * elite 2, demon lord 3.
     */
    public static final List<RegistryObject<Item>> ALL_BODYGUARD_SPAWN_EGGS = List.of(
            BEAUTY_BODYGUARD_SPAWN_EGG,
            STANDARD_BODYGUARD_SPAWN_EGG,
            ELITE_BODYGUARD_SPAWN_EGG,
            DEMON_LORD_BODYGUARD_SPAWN_EGG
    );

    /**
     * The int argument runs from 0 to 3 across the four contact items, in the same order as
     * ALL_BODYGUARD_SPAWN_EGGS. For example, argument 2 here and element 2 of that list both
     * belong to the elite bodyguard.
     */
    public static final RegistryObject<Item> BEAUTY_BODYGUARD_CONTACT = ITEMS.register(
            "beauty_bodyguard_contact",
            () -> new BodyguardContactItem(new Item.Properties(), 0)
    );
    /**
     * Built with argument 1, matching STANDARD_BODYGUARD_SPAWN_EGG at index 1 of the egg list.
     */
    public static final RegistryObject<Item> STANDARD_BODYGUARD_CONTACT = ITEMS.register(
            "standard_bodyguard_contact",
            () -> new BodyguardContactItem(new Item.Properties(), 1)
    );
    /**
     * Built with argument 2, matching ELITE_BODYGUARD_SPAWN_EGG at index 2 of the egg list.
     */
    public static final RegistryObject<Item> ELITE_BODYGUARD_CONTACT = ITEMS.register(
            "elite_bodyguard_contact",
            () -> new BodyguardContactItem(new Item.Properties(), 2)
    );
    /**
     * Built with argument 3, the highest value passed to BodyguardContactItem.
     */
    public static final RegistryObject<Item> DEMON_LORD_BODYGUARD_CONTACT = ITEMS.register(
            "demon_lord_bodyguard_contact",
            () -> new BodyguardContactItem(new Item.Properties(), 3)
    );

    /**
     * The element at index i was built with contact argument i, so a list position can stand in
     * for that argument.
     */
    public static final List<RegistryObject<Item>> ALL_BODYGUARD_CONTACT_ITEMS = List.of(
            BEAUTY_BODYGUARD_CONTACT,
            STANDARD_BODYGUARD_CONTACT,
            ELITE_BODYGUARD_CONTACT,
            DEMON_LORD_BODYGUARD_CONTACT
    );

    /**
     * Shared builder for the plain tiered armour. A tier and a slot are the only inputs, and the
     * supplier captures both, so the item object is created only when the registry event runs. The
     * armour values themselves come from BulletproofArmorTier and TieredBulletproofGeoArmorItem.
     */
    private static RegistryObject<Item> registerTierArmor(String name, BulletproofArmorTier tier, ArmorItem.Type slot) {
        // A new Properties is made inside the supplier, so each armour piece gets its own instance
        // rather than sharing one.
        return ITEMS.register(name, () -> new TieredBulletproofGeoArmorItem(tier, slot, new Item.Properties()));
    }

    /**
     * Seven tiers times four slots gives 28 helper calls. Each name follows the pattern
     * <tier>_bulletproof_<slot>, and each is stored as its own field.
     */
    public static final RegistryObject<Item> FIRST_BULLETPROOF_HELMET = registerTierArmor(
            "first_bulletproof_helmet",
            BulletproofArmorTier.FIRST,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> FIRST_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "first_bulletproof_chestplate",
            BulletproofArmorTier.FIRST,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> FIRST_BULLETPROOF_LEGGINGS = registerTierArmor(
            "first_bulletproof_leggings",
            BulletproofArmorTier.FIRST,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> FIRST_BULLETPROOF_BOOTS = registerTierArmor(
            "first_bulletproof_boots",
            BulletproofArmorTier.FIRST,
            ArmorItem.Type.BOOTS
    );

    /**
     * The second tier repeats the helmet, chestplate, leggings and boots pattern with
     * BulletproofArmorTier.SECOND.
     */
    public static final RegistryObject<Item> SECOND_BULLETPROOF_HELMET = registerTierArmor(
            "second_bulletproof_helmet",
            BulletproofArmorTier.SECOND,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> SECOND_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "second_bulletproof_chestplate",
            BulletproofArmorTier.SECOND,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> SECOND_BULLETPROOF_LEGGINGS = registerTierArmor(
            "second_bulletproof_leggings",
            BulletproofArmorTier.SECOND,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> SECOND_BULLETPROOF_BOOTS = registerTierArmor(
            "second_bulletproof_boots",
            BulletproofArmorTier.SECOND,
            ArmorItem.Type.BOOTS
    );

    /**
     * The third tier follows the same four-slot pattern, and these pieces take indexes 8 to 11 in
     * ALL_BULLETPROOF_ITEMS.
     */
    public static final RegistryObject<Item> THIRD_BULLETPROOF_HELMET = registerTierArmor(
            "third_bulletproof_helmet",
            BulletproofArmorTier.THIRD,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> THIRD_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "third_bulletproof_chestplate",
            BulletproofArmorTier.THIRD,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> THIRD_BULLETPROOF_LEGGINGS = registerTierArmor(
            "third_bulletproof_leggings",
            BulletproofArmorTier.THIRD,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> THIRD_BULLETPROOF_BOOTS = registerTierArmor(
            "third_bulletproof_boots",
            BulletproofArmorTier.THIRD,
            ArmorItem.Type.BOOTS
    );

    /**
     * The fourth tier follows the same pattern, with the tier enum constant as the only difference
     * from the tiers above.
     */
    public static final RegistryObject<Item> FOURTH_BULLETPROOF_HELMET = registerTierArmor(
            "fourth_bulletproof_helmet",
            BulletproofArmorTier.FOURTH,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> FOURTH_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "fourth_bulletproof_chestplate",
            BulletproofArmorTier.FOURTH,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> FOURTH_BULLETPROOF_LEGGINGS = registerTierArmor(
            "fourth_bulletproof_leggings",
            BulletproofArmorTier.FOURTH,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> FOURTH_BULLETPROOF_BOOTS = registerTierArmor(
            "fourth_bulletproof_boots",
            BulletproofArmorTier.FOURTH,
            ArmorItem.Type.BOOTS
    );

    /**
     * The fifth tier follows the same four-slot pattern through registerTierArmor.
     */
    public static final RegistryObject<Item> FIFTH_BULLETPROOF_HELMET = registerTierArmor(
            "fifth_bulletproof_helmet",
            BulletproofArmorTier.FIFTH,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> FIFTH_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "fifth_bulletproof_chestplate",
            BulletproofArmorTier.FIFTH,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> FIFTH_BULLETPROOF_LEGGINGS = registerTierArmor(
            "fifth_bulletproof_leggings",
            BulletproofArmorTier.FIFTH,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> FIFTH_BULLETPROOF_BOOTS = registerTierArmor(
            "fifth_bulletproof_boots",
            BulletproofArmorTier.FIFTH,
            ArmorItem.Type.BOOTS
    );

    /**
     * The sixth tier follows the same pattern, with indexes 20 to 23 in ALL_BULLETPROOF_ITEMS.
     */
    public static final RegistryObject<Item> SIXTH_BULLETPROOF_HELMET = registerTierArmor(
            "sixth_bulletproof_helmet",
            BulletproofArmorTier.SIXTH,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> SIXTH_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "sixth_bulletproof_chestplate",
            BulletproofArmorTier.SIXTH,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> SIXTH_BULLETPROOF_LEGGINGS = registerTierArmor(
            "sixth_bulletproof_leggings",
            BulletproofArmorTier.SIXTH,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> SIXTH_BULLETPROOF_BOOTS = registerTierArmor(
            "sixth_bulletproof_boots",
            BulletproofArmorTier.SIXTH,
            ArmorItem.Type.BOOTS
    );

    /**
     * The seventh tier is the last one built through registerTierArmor, and its boots are the
     * final element of ALL_BULLETPROOF_ITEMS.
     */
    public static final RegistryObject<Item> SEVENTH_BULLETPROOF_HELMET = registerTierArmor(
            "seventh_bulletproof_helmet",
            BulletproofArmorTier.SEVENTH,
            ArmorItem.Type.HELMET
    );
    public static final RegistryObject<Item> SEVENTH_BULLETPROOF_CHESTPLATE = registerTierArmor(
            "seventh_bulletproof_chestplate",
            BulletproofArmorTier.SEVENTH,
            ArmorItem.Type.CHESTPLATE
    );
    public static final RegistryObject<Item> SEVENTH_BULLETPROOF_LEGGINGS = registerTierArmor(
            "seventh_bulletproof_leggings",
            BulletproofArmorTier.SEVENTH,
            ArmorItem.Type.LEGGINGS
    );
    public static final RegistryObject<Item> SEVENTH_BULLETPROOF_BOOTS = registerTierArmor(
            "seventh_bulletproof_boots",
            BulletproofArmorTier.SEVENTH,
            ArmorItem.Type.BOOTS
    );

    /**
     * The seventh-tier variant pieces skip the helper and take no tier argument, so their class
     * fixes the tier and they are built from the slot alone.
     */
    public static final RegistryObject<Item> SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET = ITEMS.register(
            "seventh_blazeflame_bulletproof_helmet",
            () -> new BlazeflameSeventhBulletproofArmorItem(ArmorItem.Type.HELMET, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE = ITEMS.register(
            "seventh_blazeflame_bulletproof_chestplate",
            () -> new BlazeflameSeventhBulletproofArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS = ITEMS.register(
            "seventh_blazeflame_bulletproof_leggings",
            () -> new BlazeflameSeventhBulletproofArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS = ITEMS.register(
            "seventh_blazeflame_bulletproof_boots",
            () -> new BlazeflameSeventhBulletproofArmorItem(ArmorItem.Type.BOOTS, new Item.Properties())
    );

    /**
     * The list runs tier by tier, each in the order helmet, chestplate, leggings, boots, so a
     * piece sits at index 4*(tier-1)+slot with helmet as 0. For example, third-tier boots are at
     * 4*2+3 = 11. The blazeflame, abyss and sculk pieces are not in this list.
     */
    public static final List<RegistryObject<Item>> ALL_BULLETPROOF_ITEMS = List.of(
            FIRST_BULLETPROOF_HELMET,
            FIRST_BULLETPROOF_CHESTPLATE,
            FIRST_BULLETPROOF_LEGGINGS,
            FIRST_BULLETPROOF_BOOTS,
            SECOND_BULLETPROOF_HELMET,
            SECOND_BULLETPROOF_CHESTPLATE,
            SECOND_BULLETPROOF_LEGGINGS,
            SECOND_BULLETPROOF_BOOTS,
            THIRD_BULLETPROOF_HELMET,
            THIRD_BULLETPROOF_CHESTPLATE,
            THIRD_BULLETPROOF_LEGGINGS,
            THIRD_BULLETPROOF_BOOTS,
            FOURTH_BULLETPROOF_HELMET,
            FOURTH_BULLETPROOF_CHESTPLATE,
            FOURTH_BULLETPROOF_LEGGINGS,
            FOURTH_BULLETPROOF_BOOTS,
            FIFTH_BULLETPROOF_HELMET,
            FIFTH_BULLETPROOF_CHESTPLATE,
            FIFTH_BULLETPROOF_LEGGINGS,
            FIFTH_BULLETPROOF_BOOTS,
            SIXTH_BULLETPROOF_HELMET,
            SIXTH_BULLETPROOF_CHESTPLATE,
            SIXTH_BULLETPROOF_LEGGINGS,
            SIXTH_BULLETPROOF_BOOTS,
            SEVENTH_BULLETPROOF_HELMET,
            SEVENTH_BULLETPROOF_CHESTPLATE,
            SEVENTH_BULLETPROOF_LEGGINGS,
            SEVENTH_BULLETPROOF_BOOTS
    );

    /**
     * The blazeflame pieces get a separate list, so code that iterates ALL_BULLETPROOF_ITEMS does
     * not reach them.
     */
    public static final List<RegistryObject<Item>> SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS = List.of(
            SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET,
            SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE,
            SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS,
            SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS
    );

    /**
     * The abyss variant is built the same way as the blazeflame one, with its own class and only a
     * slot argument. None of its pieces are collected in any list in this class.
     */
    public static final RegistryObject<Item> SEVENTH_ABYSS_BULLETPROOF_HELMET = ITEMS.register(
            "seventh_abyss_bulletproof_helmet",
            () -> new AbyssSeventhBulletproofArmorItem(ArmorItem.Type.HELMET, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE = ITEMS.register(
            "seventh_abyss_bulletproof_chestplate",
            () -> new AbyssSeventhBulletproofArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_ABYSS_BULLETPROOF_LEGGINGS = ITEMS.register(
            "seventh_abyss_bulletproof_leggings",
            () -> new AbyssSeventhBulletproofArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_ABYSS_BULLETPROOF_BOOTS = ITEMS.register(
            "seventh_abyss_bulletproof_boots",
            () -> new AbyssSeventhBulletproofArmorItem(ArmorItem.Type.BOOTS, new Item.Properties())
    );

    /**
     * The sculk variant repeats the abyss pattern, and its four pieces are not gathered into a
     * list here either.
     */
    public static final RegistryObject<Item> SEVENTH_SCULK_BULLETPROOF_HELMET = ITEMS.register(
            "seventh_sculk_bulletproof_helmet",
            () -> new SculkSeventhBulletproofArmorItem(ArmorItem.Type.HELMET, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_SCULK_BULLETPROOF_CHESTPLATE = ITEMS.register(
            "seventh_sculk_bulletproof_chestplate",
            () -> new SculkSeventhBulletproofArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_SCULK_BULLETPROOF_LEGGINGS = ITEMS.register(
            "seventh_sculk_bulletproof_leggings",
            () -> new SculkSeventhBulletproofArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties())
    );
    public static final RegistryObject<Item> SEVENTH_SCULK_BULLETPROOF_BOOTS = ITEMS.register(
            "seventh_sculk_bulletproof_boots",
            () -> new SculkSeventhBulletproofArmorItem(ArmorItem.Type.BOOTS, new Item.Properties())
    );

    /**
     * Gets one extra builder call on its Properties, the same call that is chained onto every
     * obsidian tool and armour piece below.
     */
    public static final RegistryObject<Item> OBSIDIAN_ITEM = ITEMS.register("obsidian_item", () ->
            new Item(new Item.Properties().m_41486_())
    );

    // 注册工具
    public static final RegistryObject<Item> OBSIDIAN_SWORD = ITEMS.register("obsidian_sword", () ->
            new SwordItem(ModToolTies.Obsidian, 4, -2f,
                    new Item.Properties()
                            .m_41486_()
            )
    );
    /**
     * For the tool classes, the float is added to a base attack speed of 4, so -2.8f gives 1.2
     * attacks per second, and the sword's -2f gives 2.0. The int is added to the tier's damage
     * bonus on top of the player's base of 1.
     */
    public static final RegistryObject<Item> OBSIDIAN_PICKAXE = ITEMS.register("obsidian_pickaxe", () ->
            new PickaxeItem(ModToolTies.Obsidian, -1, -2.8f,
                    new Item.Properties()
                    .m_41486_()
            )
    );

    /**
     * The int 10 widens to the float parameter of AxeItem. Its speed of -3.2f gives 4 - 3.2 = 0.8,
     * the slowest of the obsidian tools.
     */
    public static final RegistryObject<Item> OBSIDIAN_AXE = ITEMS.register("obsidian_axe", () ->
            new AxeItem(ModToolTies.Obsidian, 10, -3.2f,
                    new Item.Properties()
                            .m_41486_()
            )
    );
    /**
     * Uses the same -1 and -2.8f as the pickaxe, so both end up with a speed of 1.2 and the same
     * damage offset from the obsidian tier.
     */
    public static final RegistryObject<Item> OBSIDIAN_SHOVEL = ITEMS.register("obsidian_shovel", () ->
            new ShovelItem(ModToolTies.Obsidian, -1, -2.8f,
                    new Item.Properties()
                            .m_41486_()
            )
    );

    /**
     * Again uses -1 and -2.8f, so the hoe matches the pickaxe and shovel in speed.
     */
    public static final RegistryObject<Item> OBSIDIAN_HOE = ITEMS.register("obsidian_hoe", () ->
            new HoeItem(ModToolTies.Obsidian, -1, -2.8f,
                    new Item.Properties()
                            .m_41486_()
            )
    );

    // 装备

    public static final RegistryObject<Item> OBSIDIAN_HELMET = ITEMS.register("obsidian_helmet", () ->
        new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.HELMET, new Item.Properties().m_41486_())
    );
    /**
     * Declared before the chestplate; the order of declaration has no effect on registration,
     * because each entry is looked up by its name.
     */
    public static final RegistryObject<Item> OBSIDIAN_LEGGINGS = ITEMS.register("obsidian_leggings", () ->
            new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41486_())
    );
    /**
     * The only obsidian piece with a second builder call, which sets Rarity.EPIC. The other
     * obsidian armour pieces keep their default rarity.
     */
    public static final RegistryObject<Item> OBSIDIAN_CHESTPLATE = ITEMS.register("obsidian_chestplate", () ->
            new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties()
                            .m_41486_()
                            .m_41497_(Rarity.EPIC)
            )
    );
    /**
     * Built like the helmet and leggings, with the single shared builder call and no rarity
     * override.
     */
    public static final RegistryObject<Item> OBSIDIAN_BOOTS = ITEMS.register("obsidian_boots", () ->
            new ObsidianArmorItem(ModArmorMaterials.Obsidian, ArmorItem.Type.BOOTS, new Item.Properties().m_41486_())
    );

    // 注册食物
    public static final RegistryObject<Item> SUPERPOTIONBOTTLE = ITEMS.register("super_potion_bottle", () ->
            new SuperPotionBottleItem(new Item.Properties()
                    .m_41489_(Foods.f_38804_)
                    .m_41487_(1)
                    .m_41495_(Items.f_42590_)
            )
    );

    // 注册创造模式标签页和物品
    public static void register(IEventBus eventBus) {
        // The creative tabs register is attached first, and the tabs are defined in
        // ModCreativeModeTabs in this package.
        ModCreativeModeTabs.register(eventBus);
        // From this point Forge runs the queued suppliers when the item registry event fires. Any
        // ITEMS.register call made after that event throws, so no item can be added at runtime.
        ITEMS.register(eventBus);
    }
}
