/*
 * One weighted pool entry as parsed from a troop_armor file; toPick drops the weight and turns a
 * bare entry into SpawnArmorPick.noArmor().
 */
package com.brivitia.Tacz_morelevel.spawn;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;

record ArmorSpawnOption(
    int weight,
    boolean bare,
    @Nullable Item helmet,
    @Nullable Item chestplate,
    @Nullable Item leggings,
    @Nullable Item boots) {

    SpawnArmorPick toPick() {
        if (bare) {
            return SpawnArmorPick.noArmor();
        }
        return new SpawnArmorPick(false, helmet, chestplate, leggings, boots);
    }
}
