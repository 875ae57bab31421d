/*
 * Lists seven bulletproof armour tiers. Each tier pairs a level number with a ModArmorMaterials
 * constant and a path stem that TierBulletproofArmorGeoModel turns into geo, texture and animation
 * paths.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import net.minecraft.resources.ResourceLocation;

public enum BulletproofArmorTier {
   /**
    * For every constant, level equals ordinal plus one, from 1 for FIRST to 7 for SEVENTH.
    */
   FIRST(1, ModArmorMaterials.FIRST_BULLETPROOF, "first_bulletproof"),
   SECOND(2, ModArmorMaterials.SECOND_BULLETPROOF, "second_bulletproof"),
   THIRD(3, ModArmorMaterials.THIRD_BULLETPROOF, "third_bulletproof"),
   FOURTH(4, ModArmorMaterials.FOURTH_BULLETPROOF, "fourth_bulletproof"),
   FIFTH(5, ModArmorMaterials.FIFTH_BULLETPROOF, "fifth_bulletproof"),
   SIXTH(6, ModArmorMaterials.SIXTH_BULLETPROOF, "sixth_bulletproof"),
   SEVENTH(7, ModArmorMaterials.SEVENTH_BULLETPROOF, "seventh_bulletproof");

   private final int level;
   private final ModArmorMaterials material;
   private final String armorGeoPath;

   BulletproofArmorTier(int level, ModArmorMaterials material, String armorGeoPath) {
      this.level = level;
      this.material = material;
      this.armorGeoPath = armorGeoPath;
   }

   public int level() {
      return this.level;
   }

   public ModArmorMaterials material() {
      return this.material;
   }

   public String armorGeoPath() {
      return this.armorGeoPath;
   }

   public ResourceLocation armorTextureLocation(String modId) {
      // Yields modId:item/armor/<stem>, for example tacz_morelevel:item/armor/first_bulletproof,
      // without the textures/ prefix or .png suffix that the geo model adds.
      return ResourceLocation.fromNamespaceAndPath(modId, "item/armor/" + this.armorGeoPath);
   }
}
