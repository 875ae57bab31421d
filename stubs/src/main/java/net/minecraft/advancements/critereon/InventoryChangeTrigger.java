// Stand-in for Minecraft's InventoryChangeTrigger (the host, not rebuilt): only what the mod calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** The "player's inventory changed" trigger. */
public final class InventoryChangeTrigger {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("minecraft", "inventory_changed");

    private InventoryChangeTrigger() {
    }

    /** Met when the inventory holds one of the items, or an item of the tag. */
    public static final class TriggerInstance implements CriterionTriggerInstance {
        private final List<Item> items;
        private final TagKey<Item> tag;

        /**
         * Holds only an item list or one tag; the real instance also carries player and slot-count
         * conditions (occupied, full, empty), so this conditions() never writes a "player" or
         * "slots" entry.
         */
        private TriggerInstance(List<Item> items, TagKey<Item> tag) {
            this.items = items;
            this.tag = tag;
        }

        /** hasItems: any of these items. */
        public static TriggerInstance hasItems(ItemLike... items) {
            return new TriggerInstance(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList(), null);
        }

        /** hasItems: any item of the tag. */
        public static TriggerInstance hasItems(TagKey<Item> tag) {
            return new TriggerInstance(List.of(), tag);
        }

        public List<Item> items() {
            return items;
        }

        public TagKey<Item> tag() {
            return tag;
        }

        @Override
        public ResourceLocation trigger() {
            return ID;
        }

        @Override
        public JsonObject conditions() {
            JsonObject predicate = new JsonObject();
            if (tag != null) {
                predicate.addProperty("tag", tag.location().toString());
            } else {
                JsonArray ids = new JsonArray();
                for (Item item : items) {
                    ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
                }
                predicate.add("items", ids);
            }
            JsonArray predicates = new JsonArray();
            predicates.add(predicate);
            JsonObject json = new JsonObject();
            json.add("items", predicates);
            return json;
        }
    }
}
