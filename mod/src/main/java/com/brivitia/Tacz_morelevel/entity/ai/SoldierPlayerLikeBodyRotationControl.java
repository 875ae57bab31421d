/*
 * Body rotation control that does nothing for mobs implementing PlayerLikeHeadBodyYawMob and runs
 * the normal body-yaw update for all other mobs.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.BodyRotationControl;

public final class SoldierPlayerLikeBodyRotationControl extends BodyRotationControl {
    /**
     * Kept here so m_8121_ can check the mob's interface before delegating.
     */
    private final Mob entity;

    public SoldierPlayerLikeBodyRotationControl(Mob mob) {
        super(mob);
        this.entity = mob;
    }

    @Override
    public void m_8121_() {
        if (this.entity instanceof PlayerLikeHeadBodyYawMob) {
            return;
        }
        super.m_8121_();
    }
}
