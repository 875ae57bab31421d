/*
 * Makes the bomb cart target the entity its owner's m_21214_ returns, once per new value of the
 * owner's m_21215_ stamp. m_8036_ caches the candidate in ownerLastHurt, and m_8056_ applies it
 * through the mob's m_6710_. m_8056_ then stores the owner's stamp so the same event is not picked
 * again.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class BombCartOwnerHurtTargetGoal extends TargetGoal {

    private final BombCartEntity cart;
    private LivingEntity ownerLastHurt;
    /**
     * Last stamp acted on. It starts at 0, so an owner stamp of 0 never counts as new.
     */
    private int timestamp;

    public BombCartOwnerHurtTargetGoal(BombCartEntity cart) {
        super(cart, false);
        this.cart = cart;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.cart.getOwner();
        if (owner == null) {
            return false;
        }

        this.ownerLastHurt = owner.m_21214_();
        int hurtTimestamp = owner.m_21215_();
        // Rejects the owner itself and any entity the cart's isOwnedBy accepts, after m_26150_ has
        // checked the candidate.
        return hurtTimestamp != this.timestamp
                && this.m_26150_(this.ownerLastHurt, TargetingConditions.f_26872_)
                && this.ownerLastHurt != owner
                && !this.cart.isOwnedBy(this.ownerLastHurt);
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.ownerLastHurt);
        LivingEntity owner = this.cart.getOwner();
        if (owner != null) {
            this.timestamp = owner.m_21215_();
        }
        super.m_8056_();
    }
}
