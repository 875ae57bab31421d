/*
 * Companion contract: ownership, taming, a sit order flag and a per-target attack check against
 * the owner.
 */
package com.brivitia.Tacz_morelevel.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

public interface CompanionMob extends OwnableEntity, CompanionTameable {
    boolean isOrderedToSit();

    void setOrderedToSit(boolean sitting);

    boolean wantsToAttack(LivingEntity target, LivingEntity owner);
}
