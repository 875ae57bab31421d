// Stand-in for Minecraft's ItemTags (the host, not rebuilt): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;

/** Tag constants, each under its vanilla id. */
public final class ItemTags {
    /** planks */
    public static final TagKey<Item> f_13168_ = create("planks");
    public static final TagKey<Item> f_13175_ = create("wooden_slabs");
    public static final TagKey<Item> f_215864_ = create("chest_boats");
    /** trimmable_armor */
    public static final TagKey<Item> f_265942_ = create("trimmable_armor");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.m_203882_(Registries.ITEM, new ResourceLocation(name));
    }
}
