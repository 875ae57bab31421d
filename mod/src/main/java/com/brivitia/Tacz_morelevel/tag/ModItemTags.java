/*
 * Declares item tag keys in the tacz_morelevel namespace, each built by one helper from a plain
 * path.
 */
package com.brivitia.Tacz_morelevel.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModItemTags {
  /**
   * Resolves to the tag id tacz_morelevel:tacz_armor.
   */
  public static final TagKey<Item> TACZ_ARMOR = bind("tacz_armor");

  private static TagKey<Item> bind(String path) {
    return TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath("tacz_morelevel", path));
  }
}
