// Stand-in for Minecraft's ItemTags (the host, not rebuilt): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;

/** Tag constants, named by their SRG field names where the readable name is not known. */
public final class ItemTags {
    /** planks */
    public static final TagKey<Item> f_13168_ = create("planks");
    public static final TagKey<Item> f_13175_ = create("f_13175_");
    public static final TagKey<Item> f_215864_ = create("f_215864_");
    /** trimmable_armor */
    public static final TagKey<Item> f_265942_ = create("trimmable_armor");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.m_203882_(Registries.ITEM, new ResourceLocation(name));
    }
}
