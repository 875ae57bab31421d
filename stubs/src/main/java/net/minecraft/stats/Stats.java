// Stand-in for Minecraft's Stats (the host, not rebuilt): only what the mod calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    /** ITEM_USED */
    public static final StatType<Item> f_12982_ = new StatType<>("used");
    /** The custom stat a merchant's trade screen counts when a player talks to it (id as vanilla's). */
    public static final ResourceLocation f_12940_ = ResourceLocation.fromNamespaceAndPath("minecraft", "talked_to_villager");

    private Stats() {
    }
}
