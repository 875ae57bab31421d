/*
 * Snapshot of one medicine use for events and finish handlers; it is rebuilt after each pulse so
 * that the count and flag stay current.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public record MedicineContext(
        ServerPlayer player,
        ItemStack stack,
        MedicineSpec spec,
        InteractionHand hand,
        int channelPulseCount,
        boolean healedDuringUse) {
}
