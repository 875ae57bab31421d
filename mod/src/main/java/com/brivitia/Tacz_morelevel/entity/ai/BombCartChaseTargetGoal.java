/*
 * Moves the bomb cart toward the entity its m_5448_ returns, but only while getOwnerUUID is
 * non-null and that entity passes m_6084_. m_8036_ computes a path once, and m_8056_ hands that
 * path to the navigation, so m_8036_ must run first. Each m_8037_ call then turns the look toward
 * the target and re-requests movement on every fifth call through recalcTimer. m_8041_ stops
 * navigation and drops the path.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.Path;

public class BombCartChaseTargetGoal extends Goal {

    private final BombCartEntity cart;
    private final double speedModifier;
    /**
     * Set by m_8036_ and used by m_8056_; it is null when no path was found or after m_8041_.
     */
    private Path path;
    /**
     * Counts down in m_8037_. m_8056_ sets it to 0, so the first m_8037_ call drops it to -1,
     * re-issues movement at once and reloads it to 5.
     */
    private int recalcTimer;

    public BombCartChaseTargetGoal(BombCartEntity cart, double speedModifier) {
        this.cart = cart;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.cart.getOwnerUUID() == null) {
            return false;
        }

        LivingEntity target = this.cart.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        this.path = this.cart.m_21573_().m_6570_(target, 0);
        // The goal starts even without a path when m_20280_ to the target is at most 4.0, so a
        // target right beside the cart still qualifies.
        return this.path != null || this.cart.m_20280_(target) <= 4.0D;
    }

    @Override
    public boolean m_8045_() {
        if (this.cart.getOwnerUUID() == null) {
            return false;
        }

        LivingEntity target = this.cart.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        PathNavigation navigation = this.cart.m_21573_();
        if (this.path != null) {
            navigation.m_26536_(this.path, this.speedModifier);
        }
        this.recalcTimer = 0;
    }

    @Override
    public void m_8041_() {
        this.cart.m_21573_().m_26573_();
        this.path = null;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.cart.m_5448_();
        if (target == null) {
            return;
        }

        this.cart.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (--this.recalcTimer <= 0) {
            this.recalcTimer = 5;
            this.cart.m_21573_().m_5624_(target, this.speedModifier);
        }
    }
}
