// Stand-in for Forge's Tags (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Forge's shared tags ("forge:..."). */
public class Tags {
    public static class Items {
        public static final TagKey<Item> CHESTS = tag("chests");
        public static final TagKey<Item> BARRELS = tag("barrels");

        private static TagKey<Item> tag(String name) {
            return TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath("forge", name));
        }
    }
}
