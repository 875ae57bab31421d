/*
 * Taming contract; onTameSuccess defaults to doing nothing, so implementers override it only when
 * needed.
 */
package com.brivitia.Tacz_morelevel.api;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface CompanionTameable {
    boolean isTame();

    boolean isTameItem(ItemStack stack);

    boolean tryTame(Player player, InteractionHand hand);

    default void onTameSuccess(Player player) {
    }
}
