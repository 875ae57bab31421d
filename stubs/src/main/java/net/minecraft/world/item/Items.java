// Stand-in for Minecraft's Items (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * The vanilla items the mod names, as plain items, each under its vanilla id.
 * Each registers itself in the built-in item registry under "minecraft"; standInVanilla() lists them (path -> item).
 */
public class Items {
    private static final Map<String, Item> VANILLA = new LinkedHashMap<>();

    /**
     * Every item here is a plain Item with default properties. In Minecraft the blocks are
     * BlockItems, the armour pieces are ArmorItems that stack to one, and air is an AirItem, so
     * nothing those classes add happens in this stub.
     */
    public static final Item f_151052_ = register("copper_ingot", new Item(new Item.Properties()));
    public static final Item f_220194_ = register("sculk_catalyst", new Item(new Item.Properties()));
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41912_ = register("gold_block", new Item(new Item.Properties()));
    public static final Item f_41996_ = register("tnt", new Item(new Item.Properties()));
    public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
    public static final Item f_42027_ = register("glass_pane", new Item(new Item.Properties()));
    public static final Item f_42104_ = register("dragon_egg", new Item(new Item.Properties()));
    public static final Item f_42108_ = register("ender_chest", new Item(new Item.Properties()));
    public static final Item f_42109_ = register("tripwire_hook", new Item(new Item.Properties()));
    public static final Item f_42150_ = register("light_weighted_pressure_plate", new Item(new Item.Properties()));
    public static final Item f_42153_ = register("redstone_block", new Item(new Item.Properties()));
    public static final Item f_42350_ = register("repeater", new Item(new Item.Properties()));
    public static final Item f_42363_ = register("blue_ice", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42407_ = register("leather_helmet", new Item(new Item.Properties()));
    public static final Item f_42408_ = register("leather_chestplate", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42462_ = register("leather_leggings", new Item(new Item.Properties()));
    public static final Item f_42463_ = register("leather_boots", new Item(new Item.Properties()));
    public static final Item f_42468_ = register("iron_helmet", new Item(new Item.Properties()));
    public static final Item f_42469_ = register("iron_chestplate", new Item(new Item.Properties()));
    public static final Item f_42470_ = register("iron_leggings", new Item(new Item.Properties()));
    public static final Item f_42471_ = register("iron_boots", new Item(new Item.Properties()));
    public static final Item f_42472_ = register("diamond_helmet", new Item(new Item.Properties()));
    public static final Item f_42473_ = register("diamond_chestplate", new Item(new Item.Properties()));
    public static final Item f_42474_ = register("diamond_leggings", new Item(new Item.Properties()));
    public static final Item f_42475_ = register("diamond_boots", new Item(new Item.Properties()));
    public static final Item f_42480_ = register("netherite_helmet", new Item(new Item.Properties()));
    public static final Item f_42481_ = register("netherite_chestplate", new Item(new Item.Properties()));
    public static final Item f_42482_ = register("netherite_leggings", new Item(new Item.Properties()));
    public static final Item f_42483_ = register("netherite_boots", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42519_ = register("chest_minecart", new Item(new Item.Properties()));
    public static final Item f_42520_ = register("furnace_minecart", new Item(new Item.Properties()));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties()));
    public static final Item f_42647_ = register("oak_planks", new Item(new Item.Properties()));
    public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties()));
    public static final Item f_42694_ = register("hopper_minecart", new Item(new Item.Properties()));
    public static final Item f_42737_ = register("spectral_arrow", new Item(new Item.Properties()));

    /** Listed and registered as minecraft:&lt;path&gt; in the built-in registry. */
    private static Item register(String path, Item item) {
        VANILLA.put(path, item);
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
        return item;
    }

    /**
     * Minecraft's Items has no such listing; only this stub offers it.
     */
    public static Map<String, Item> standInVanilla() {
        return Collections.unmodifiableMap(VANILLA);
    }
}
