// Stand-in for TACZ's EntityKineticBullet (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.entity;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.init.ModDamageTypes;
import com.tacz.guns.init.ModEntities;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.ExplosionData;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

/**
 * A gun's bullet. A shot spawns it at the shooter's eye; each tick it flies (see {@link #m_8119_}). A hit on an
 * entity (or {@link #simulateHit}) goes through {@link #hitEntity}, which posts {@link EntityHurtByGunEvent.Pre},
 * hurts the target through {@code hurt}, the armorIgnore share with "tacz:bullet_ignore_armor" and the rest with
 * "tacz:bullet", posts {@link EntityHurtByGunEvent.Post} and, when the hit killed a living target,
 * {@link EntityKillByGunEvent}. A bullet with an explosion explodes where it hits, entity or block.
 */
public class EntityKineticBullet extends Projectile {
    /** Share of the damage that ignores armor; the mod reads and writes it by reflection under this name. */
    private float armorIgnore = 0.0F;
    private float damageAmount = 0.0F;
    private float headShotMultiplier = 1.0F;
    private float gravity = 0.0F;
    private float friction = 0.0F;
    private int lifeTicks = 0;
    @Nullable
    private ExplosionData explosion;
    private ResourceLocation gunId = DefaultAssets.EMPTY_GUN_ID;
    @Nullable
    private LivingEntity shooter;

    public EntityKineticBullet(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** A bullet of the given gun fired by shooter, at its eye; its bullet data from the gun's pack. */
    public EntityKineticBullet(Level level, @Nullable LivingEntity shooter, ResourceLocation gunId) {
        this(ModEntities.BULLET_TYPE, level);
        this.shooter = shooter;
        this.gunId = gunId;
        if (shooter != null) {
            m_6034_(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_());
        }
        TimelessAPI.getCommonGunIndex(gunId).ifPresent(index -> {
            BulletData bullet = index.getGunData().getBulletData();
            this.damageAmount = bullet.getDamageAmount();
            this.armorIgnore = bullet.getArmorIgnore();
            this.headShotMultiplier = bullet.getHeadShotMultiplier();
            this.gravity = bullet.getGravity();
            this.friction = bullet.getFriction();
            this.lifeTicks = (int) (bullet.getLifeSecond() * 20.0F);
            this.explosion = bullet.getExplosionData();
        });
    }

    /**
     * Flies one tick along its motion: the nearest living entity other than the shooter whose box the path
     * crosses is hit, else a solid block stops it; a bullet that hit is removed. Otherwise it moves, slows by its
     * friction, falls by its gravity and is removed at the end of its life.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) {
            to = block.m_82450_();
        }
        EntityHitResult entity = entityOnPath(from, to);
        if (entity != null || block.m_6662_() != HitResult.Type.MISS) {
            m_6532_(entity != null ? entity : block);
            m_146870_();
            return;
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        m_20256_(m_20184_().m_82490_(1.0F - friction).m_82520_(0.0D, -gravity, 0.0D));
        if (f_19797_ >= lifeTicks) {
            m_146870_();
        }
    }

    @Nullable
    private EntityHitResult entityOnPath(Vec3 from, Vec3 to) {
        EntityHitResult nearest = null;
        for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(1.0D),
                e -> e != shooter && e.m_6084_() && !e.m_5833_())) {
            Optional<Vec3> at = living.m_20191_().m_82371_(from, to);
            if (at.isPresent() && (nearest == null || from.m_82557_(at.get()) < from.m_82557_(nearest.m_82450_()))) {
                nearest = new EntityHitResult(living, at.get());
            }
        }
        return nearest;
    }

    /** A hit in the top of the target's box, down as far below its eyes as the top is above them, is a head shot. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Vec3 at = result.m_82450_();
        hitEntity(target, damageAmount, at.f_82480_ >= 2.0D * target.m_20188_() - target.m_20191_().f_82292_);
        explode(at);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        explode(result.m_82450_());
    }

    /** An explosion of the bullet's radius there: its damage at the centre, blocks broken when it says so. */
    private void explode(Vec3 at) {
        ExplosionData data = explosion;
        if (data == null || !data.isExplode()) {
            return;
        }
        Explosion blast = new Explosion(m_9236_(), this, m_269291_().m_269036_(this, shooter), null, at.f_82479_,
                at.f_82480_, at.f_82481_, data.getRadius(), false,
                data.isDestroyBlock() ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.KEEP) {
            @Override
            protected float damageAt(double impact) {
                return (float) ((impact * impact + impact) / 2.0D * data.getDamage());
            }
        };
        blast.explode();
        blast.finalizeExplosion(true);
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
        float ignore = Mth.m_14036_(armorIgnore, 0.0F, 1.0F);
        boolean hurt = hurtPart(target, ModDamageTypes.BULLET_IGNORE_ARMOR, amount * ignore);
        hurt |= hurtPart(target, ModDamageTypes.BULLET, amount * (1.0F - ignore));
        MinecraftForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, target, shooter, gunId,
                pre.getBaseAmount(), pre.isHeadShot(), pre.getHeadshotMultiplier(), side));
        if (target instanceof LivingEntity living && !living.m_6084_()) {
            MinecraftForge.EVENT_BUS.post(new EntityKillByGunEvent(this, living, shooter, gunId, pre.isHeadShot(), side));
        }
        return hurt;
    }

    /** One share of a hit; each share is dealt in full, whatever hurt the target just before. */
    private boolean hurtPart(Entity target, ResourceKey<DamageType> type, float amount) {
        if (amount <= 0.0F) {
            return false;
        }
        if (target instanceof LivingEntity living) {
            living.invulnerableTime = 0;
        }
        return target.m_6469_(new DamageSource(ModDamageTypes.holder(target.m_9236_().m_9598_(), type), this, shooter),
                amount);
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
