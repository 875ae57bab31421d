// Stand-in for TACZ's EntityKineticBullet (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.entity;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.init.ModDamageTypes;
import com.tacz.guns.init.ModEntities;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

/**
 * A gun's bullet. Flight and collision are not rebuilt: a hit is made with {@link #simulateHit} (or
 * {@link #hitEntity}), which posts {@link EntityHurtByGunEvent.Pre}, hurts the target through
 * {@code hurt} with a "tacz:bullet" damage source, posts {@link EntityHurtByGunEvent.Post} and, when the hit
 * killed a living target, {@link EntityKillByGunEvent}.
 */
public class EntityKineticBullet extends Projectile {
    /** Share of the damage that ignores armor; the mod reads and writes it by reflection under this name. */
    private float armorIgnore = 0.0F;
    private float damageAmount = 0.0F;
    private float headShotMultiplier = 1.0F;
    private ResourceLocation gunId = DefaultAssets.EMPTY_GUN_ID;
    @Nullable
    private LivingEntity shooter;

    public EntityKineticBullet(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** A bullet of the given gun fired by shooter; damage, armor ignore and head shot multiplier from its pack. */
    public EntityKineticBullet(Level level, @Nullable LivingEntity shooter, ResourceLocation gunId) {
        this(ModEntities.BULLET_TYPE, level);
        this.shooter = shooter;
        this.gunId = gunId;
        TimelessAPI.getCommonGunIndex(gunId).ifPresent(index -> {
            BulletData bullet = index.getGunData().getBulletData();
            this.damageAmount = bullet.getDamageAmount();
            this.armorIgnore = bullet.getArmorIgnore();
            this.headShotMultiplier = bullet.getHeadShotMultiplier();
        });
    }

    /**
     * Makes a bullet of gunId fired by attacker hit target with the pack's damage.
     * Returns whether the target took the damage.
     */
    public static boolean simulateHit(@Nullable LivingEntity attacker, Entity target, ResourceLocation gunId,
                                      boolean headShot) {
        EntityKineticBullet bullet = new EntityKineticBullet(target.m_9236_(), attacker, gunId);
        return bullet.hitEntity(target, bullet.damageAmount, headShot);
    }

    /** As {@link #simulateHit(LivingEntity, Entity, ResourceLocation, boolean)} with a given base damage. */
    public static boolean simulateHit(@Nullable LivingEntity attacker, Entity target, ResourceLocation gunId,
                                      float baseAmount, boolean headShot) {
        EntityKineticBullet bullet = new EntityKineticBullet(target.m_9236_(), attacker, gunId);
        return bullet.hitEntity(target, baseAmount, headShot);
    }

    /** A dead target is not hit; the kill event follows only the hit that ended a living target. */
    public boolean hitEntity(Entity target, float baseAmount, boolean headShot) {
        if (!target.m_6084_()) {
            return false;
        }
        LogicalSide side = target.m_9236_().m_5776_() ? LogicalSide.CLIENT : LogicalSide.SERVER;
        EntityHurtByGunEvent.Pre pre = new EntityHurtByGunEvent.Pre(this, target, shooter, gunId, baseAmount,
                headShot, headShotMultiplier, side);
        MinecraftForge.EVENT_BUS.post(pre);
        if (pre.isCanceled()) {
            return false;
        }
        float amount = pre.getAmount();
        boolean hurt = target.m_6469_(bulletDamageSource(target.m_9236_()), amount);
        MinecraftForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, target, shooter, gunId,
                pre.getBaseAmount(), pre.isHeadShot(), pre.getHeadshotMultiplier(), side));
        if (target instanceof LivingEntity living && !living.m_6084_()) {
            MinecraftForge.EVENT_BUS.post(new EntityKillByGunEvent(this, living, shooter, gunId, pre.isHeadShot(), side));
        }
        return hurt;
    }

    private DamageSource bulletDamageSource(Level level) {
        return new DamageSource(ModDamageTypes.holder(level.m_9598_(), ModDamageTypes.BULLET), this, shooter);
    }

    @Override
    @Nullable
    public Entity m_19749_() {
        return shooter != null ? shooter : super.m_19749_();
    }

    public float getArmorIgnore() {
        return armorIgnore;
    }

    public float getDamageAmount() {
        return damageAmount;
    }

    public float getHeadShotMultiplier() {
        return headShotMultiplier;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        gunId = tag.m_128441_("GunId") ? ResourceLocation.m_135820_(tag.m_128461_("GunId")) : DefaultAssets.EMPTY_GUN_ID;
        damageAmount = tag.m_128457_("Damage");
        armorIgnore = tag.m_128457_("ArmorIgnore");
        headShotMultiplier = tag.m_128457_("HeadShotMultiplier");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128359_("GunId", gunId.toString());
        tag.m_128350_("Damage", damageAmount);
        tag.m_128350_("ArmorIgnore", armorIgnore);
        tag.m_128350_("HeadShotMultiplier", headShotMultiplier);
    }
}
