/*
 * Result of a pool draw: either bare, with all slots null, or the four armor items to equip.
 */
package com.brivitia.Tacz_morelevel.spawn;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;

record SpawnArmorPick(
    boolean bare,
    @Nullable Item helmet,
    @Nullable Item chestplate,
    @Nullable Item leggings,
    @Nullable Item boots) {

    static SpawnArmorPick noArmor() {
        return new SpawnArmorPick(true, null, null, null, null);
    }
}
