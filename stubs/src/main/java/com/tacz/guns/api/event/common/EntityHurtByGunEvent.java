// Stand-in for TACZ's EntityHurtByGunEvent (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.event.common;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

/** A bullet hitting an entity: Pre before the damage (cancelable, amount adjustable), Post after it. */
public class EntityHurtByGunEvent extends Event {
    protected final Entity bullet;
    @Nullable
    protected final Entity hurtEntity;
    @Nullable
    protected final LivingEntity attacker;
    protected final ResourceLocation gunId;
    protected float baseAmount;
    protected boolean isHeadShot;
    protected float headshotMultiplier;
    protected final LogicalSide logicalSide;

    protected EntityHurtByGunEvent(Entity bullet, @Nullable Entity hurtEntity, @Nullable LivingEntity attacker,
                                   ResourceLocation gunId, float baseAmount, boolean isHeadShot,
                                   float headshotMultiplier, LogicalSide side) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.baseAmount = baseAmount;
        this.isHeadShot = isHeadShot;
        this.headshotMultiplier = headshotMultiplier;
        this.logicalSide = side;
    }

    public Entity getBullet() {
        return bullet;
    }

    @Nullable
    public Entity getHurtEntity() {
        return hurtEntity;
    }

    @Nullable
    public LivingEntity getAttacker() {
        return attacker;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    /** Damage before the head shot multiplier. */
    public float getBaseAmount() {
        return baseAmount;
    }

    public boolean isHeadShot() {
        return isHeadShot;
    }

    public float getHeadshotMultiplier() {
        return headshotMultiplier;
    }

    /** Damage the hit deals: the base amount, times the multiplier for a head shot. */
    public float getAmount() {
        return isHeadShot ? baseAmount * headshotMultiplier : baseAmount;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }

    @Cancelable
    public static class Pre extends EntityHurtByGunEvent {
        public Pre(Entity bullet, @Nullable Entity hurtEntity, @Nullable LivingEntity attacker, ResourceLocation gunId,
                   float baseAmount, boolean isHeadShot, float headshotMultiplier, LogicalSide side) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot, headshotMultiplier, side);
        }

        public void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }

        public void setHeadshot(boolean headShot) {
            this.isHeadShot = headShot;
        }

        public void setHeadshotMultiplier(float headshotMultiplier) {
            this.headshotMultiplier = headshotMultiplier;
        }
    }

    public static class Post extends EntityHurtByGunEvent {
        public Post(Entity bullet, @Nullable Entity hurtEntity, @Nullable LivingEntity attacker, ResourceLocation gunId,
                    float baseAmount, boolean isHeadShot, float headshotMultiplier, LogicalSide side) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot, headshotMultiplier, side);
        }
    }
}
