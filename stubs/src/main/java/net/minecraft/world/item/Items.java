// Stand-in for Minecraft's Items (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * The vanilla items the mod names, as plain items. Each has its vanilla id where the mod's use makes it
 * plain which item it is; the others get a neutral id ("minecraft:item_NNNNN", from the field name).
 * Each registers itself in the built-in item registry under "minecraft"; standInVanilla() lists them (path -> item).
 */
public class Items {
    private static final Map<String, Item> VANILLA = new LinkedHashMap<>();

    public static final Item f_151052_ = register("item_151052", new Item(new Item.Properties()));
    public static final Item f_220194_ = register("sculk_catalyst", new Item(new Item.Properties()));
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41912_ = register("gold_block", new Item(new Item.Properties()));
    public static final Item f_41996_ = register("item_41996", new Item(new Item.Properties()));
    public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
    public static final Item f_42027_ = register("item_42027", new Item(new Item.Properties()));
    public static final Item f_42104_ = register("dragon_egg", new Item(new Item.Properties()));
    public static final Item f_42108_ = register("item_42108", new Item(new Item.Properties()));
    public static final Item f_42109_ = register("item_42109", new Item(new Item.Properties()));
    public static final Item f_42150_ = register("item_42150", new Item(new Item.Properties()));
    public static final Item f_42153_ = register("item_42153", new Item(new Item.Properties()));
    public static final Item f_42350_ = register("item_42350", new Item(new Item.Properties()));
    public static final Item f_42363_ = register("item_42363", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42401_ = register("item_42401", new Item(new Item.Properties()));
    public static final Item f_42403_ = register("item_42403", new Item(new Item.Properties()));
    public static final Item f_42407_ = register("item_42407", new Item(new Item.Properties()));
    public static final Item f_42408_ = register("item_42408", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("item_42454", new Item(new Item.Properties()));
    public static final Item f_42462_ = register("item_42462", new Item(new Item.Properties()));
    public static final Item f_42463_ = register("item_42463", new Item(new Item.Properties()));
    public static final Item f_42468_ = register("item_42468", new Item(new Item.Properties()));
    public static final Item f_42469_ = register("item_42469", new Item(new Item.Properties()));
    public static final Item f_42470_ = register("item_42470", new Item(new Item.Properties()));
    public static final Item f_42471_ = register("item_42471", new Item(new Item.Properties()));
    public static final Item f_42472_ = register("item_42472", new Item(new Item.Properties()));
    public static final Item f_42473_ = register("item_42473", new Item(new Item.Properties()));
    public static final Item f_42474_ = register("item_42474", new Item(new Item.Properties()));
    public static final Item f_42475_ = register("item_42475", new Item(new Item.Properties()));
    public static final Item f_42480_ = register("item_42480", new Item(new Item.Properties()));
    public static final Item f_42481_ = register("item_42481", new Item(new Item.Properties()));
    public static final Item f_42482_ = register("item_42482", new Item(new Item.Properties()));
    public static final Item f_42483_ = register("item_42483", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42519_ = register("item_42519", new Item(new Item.Properties()));
    public static final Item f_42520_ = register("item_42520", new Item(new Item.Properties()));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42613_ = register("item_42613", new Item(new Item.Properties()));
    public static final Item f_42647_ = register("item_42647", new Item(new Item.Properties()));
    public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties()));
    public static final Item f_42694_ = register("item_42694", new Item(new Item.Properties()));
    public static final Item f_42737_ = register("item_42737", new Item(new Item.Properties()));

    /** Listed and registered as minecraft:&lt;path&gt; in the built-in registry. */
    private static Item register(String path, Item item) {
        VANILLA.put(path, item);
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
        return item;
    }

    public static Map<String, Item> standInVanilla() {
        return Collections.unmodifiableMap(VANILLA);
    }
}
