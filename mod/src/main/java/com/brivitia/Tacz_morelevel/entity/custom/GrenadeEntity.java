/*
 * Models a thrown grenade that counts down a fuse on the server and mirrors the remaining and
 * total fuse to clients through synced entity data. It bounces off entities and blocks with damped
 * velocity. When the fuse reaches zero it explodes without breaking blocks, then removes itself.
 * setFuseTicks and save-data loading set both counters and push them to the synced data, and each
 * server tick removes one. While the explosion runs, the thrower's persistent data carries
 * TAG_SKIP_EXPLOSION_SELF_DAMAGE, which a finally block removes.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class GrenadeEntity extends ThrowableItemProjectile {
    /**
     * The fuse is held both in plain fields, which are decremented and saved to NBT, and in these
     * synced integers, which clients read. Values move from fields to synced data only in
     * syncFuseToClient.
     */
    private static final EntityDataAccessor<Integer> DATA_FUSE_TICKS =
        SynchedEntityData.m_135353_(GrenadeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_FUSE_MAX_TICKS =
        SynchedEntityData.m_135353_(GrenadeEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Each bounce scales the velocity by BOUNCE_FACTOR, then applyConstantDrag subtracts
     * BOUNCE_CONSTANT from the resulting speed.
     */
    private static final double BOUNCE_FACTOR = 0.5D;
    private static final double BOUNCE_CONSTANT = 0.08D;

    /**
     * The defaults of 100 match the synced defaults. At 20 ticks per second that is a five-second
     * fuse unless setFuseTicks or saved data changes it.
     */
    private int fuseTicks = 100;
    private int fuseMaxTicks = 100;

    /**
     * Flag stored in the thrower's persistent data for the duration of this grenade's explosion.
     */
    public static final String TAG_SKIP_EXPLOSION_SELF_DAMAGE = "TaczMoreLevelSkipSelfGrenadeExplosion";

    public GrenadeEntity(EntityType<? extends GrenadeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The shooter becomes the owner. explode reads the owner back through m_19749_ for the damage
     * source and the persistent-data flag.
     */
    public GrenadeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.GRENADE.get(), shooter, level);
    }

    public void setFuseTicks(int ticks) {
        // Values below 1 become 1, so 0 or -5 both give a one-tick fuse. Remaining and total are
        // both reset, so the fuse starts full.
        int clamped = Math.max(1, ticks);
        this.fuseTicks = clamped;
        this.fuseMaxTicks = clamped;
        syncFuseToClient();
    }

    /** 剩余保险与总保险（已同步到客户端） */
    public int getFuseTicks() {
        // This reads the synced copy, so on a client it returns the last value the server pushed.
        return this.f_19804_.m_135370_(DATA_FUSE_TICKS);
    }

    public int getFuseMaxTicks() {
        return this.f_19804_.m_135370_(DATA_FUSE_MAX_TICKS);
    }

    private void syncFuseToClient() {
        // The two fields are pushed into the synced data only when m_5776_() is false.
        if (!this.m_9236_().m_5776_()) {
            this.f_19804_.m_135381_(DATA_FUSE_TICKS, Integer.valueOf(this.fuseTicks));
            this.f_19804_.m_135381_(DATA_FUSE_MAX_TICKS, Integer.valueOf(this.fuseMaxTicks));
        }
    }

    /** 手雷：不炸方块 */
    public static ExplosionDamageCalculator grenadeExplosionDamageCalculator(@Nullable Entity thrower) {
        // Returning false from m_6714_ for every block means the explosion destroys no blocks.
        return new ExplosionDamageCalculator() {
            @Override
            public boolean m_6714_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float fluidExplosionPower) {
                return false;
            }
        };
    }

    @Override
    protected Item m_7881_() {
        return ModItems.GRENADE.get();
    }

    @Override
    public void m_8119_() {
        // Super runs first, so movement and hit handling (the bounces) happen before the
        // countdown. The countdown runs only where f_46443_ is false.
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // A fuse of 100 reaches 0 on the 100th server tick and explodes then. Syncing each tick
        // keeps the clients' remaining count current.
        fuseTicks--;
        syncFuseToClient();
        if (fuseTicks <= 0) {
            explode();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Vec3 velocity = this.m_20184_();
        // Motion with a squared length under 1.0E-6 is left untouched, so a nearly still grenade
        // is not pushed by a hit.
        if (velocity.m_82556_() < 1.0E-6) {
            return;
        }

        // The motion is reversed and halved, then trimmed by 0.08. For example, (0.6,0,0) becomes
        // (-0.3,0,0), then (-0.22,0,0).
        Vec3 bounceVelocity = velocity.m_82490_(-BOUNCE_FACTOR);
        this.m_20256_(applyConstantDrag(bounceVelocity));
    }

    @Override
    protected void m_8060_(BlockHitResult hitResult) {
        super.m_8060_(hitResult);
        Vec3 velocity = this.m_20184_();
        if (velocity.m_82556_() < 1.0E-6) {
            return;
        }

        Direction face = hitResult.m_82434_();
        // The face's step values give its unit normal, such as (0,1,0) for a top face.
        Vec3 normal = new Vec3(face.m_122429_(), face.m_122430_(), face.m_122431_());
        double dot = velocity.m_82526_(normal);
        // v - 2(v·n)n flips only the part of v along the normal. With v=(0.4,-0.6,0) on a top face
        // the result is (0.4,0.6,0). Halving gives (0.2,0.3,0) at speed about 0.361, and drag then
        // scales it by (0.361-0.08)/0.361 to about (0.156,0.233,0).
        Vec3 reflected = velocity.m_82546_(normal.m_82490_(2.0 * dot));
        Vec3 bounceVelocity = reflected.m_82490_(BOUNCE_FACTOR);
        this.m_20256_(applyConstantDrag(bounceVelocity));
    }

    private static Vec3 applyConstantDrag(Vec3 velocity) {
        // Drag keeps the direction but lowers the speed by exactly BOUNCE_CONSTANT. Speeds of 0.08
        // or less return zero, which also avoids dividing by a zero speed.
        double speed = velocity.m_82553_();
        if (speed <= BOUNCE_CONSTANT) {
            return Vec3.f_82478_;
        }
        double scale = (speed - BOUNCE_CONSTANT) / speed;
        return velocity.m_82490_(scale);
    }

    private void explode() {
        if (this.m_9236_().f_46443_) {
            return;
        }
        // The cast holds because the client case has already returned.
        ServerLevel level = (ServerLevel) this.m_9236_();
        // The owner may be null; in that case both flag steps are skipped.
        Entity thrower = this.m_19749_();
        DamageSource explosionSource = this.m_269291_().m_269036_(this, thrower);
        // 爆炸期间在投弹者的持久数据上打标记，爆炸结束后移除。
        if (thrower != null) {
            thrower.getPersistentData().m_128379_(TAG_SKIP_EXPLOSION_SELF_DAMAGE, true);
        }
        // try/finally removes the flag even if the explosion throws, so the flag does not stay on
        // the thrower.
        try {
            // The explosion is placed a sixteenth of the entity's height above its base. Power
            // comes from Config, fire is off and the interaction is MOB, while the calculator
            // still refuses every block.
            level.m_254877_(this, explosionSource, grenadeExplosionDamageCalculator(null),
                this.m_20185_(), this.m_20227_(0.0625D), this.m_20189_(),
                Config.grenadeExplosionPower, false, Level.ExplosionInteraction.MOB);
        } finally {
            if (thrower != null) {
                thrower.getPersistentData().m_128473_(TAG_SKIP_EXPLOSION_SELF_DAMAGE);
            }
        }
        // Removing the entity after the explosion stops a later tick from exploding it again.
        this.m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every damage call is refused by returning false.
        return false;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults match the 100-tick fields, so clients show 100 of 100 until the server
        // first syncs.
        this.f_19804_.m_135372_(DATA_FUSE_TICKS, 100);
        this.f_19804_.m_135372_(DATA_FUSE_MAX_TICKS, 100);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Only the plain fields are saved; loading rebuilds the synced copies from them.
        nbt.m_128405_("FuseTicks", fuseTicks);
        nbt.m_128405_("FuseMaxTicks", fuseMaxTicks);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A missing tag reads as 0, so FuseTicks is raised to 1 and FuseMaxTicks to at least that.
        // For example, saved values of 30 and 100 stay 30 and 100, while missing tags give 1 and
        // 1.
        this.fuseTicks = Math.max(1, nbt.m_128451_("FuseTicks"));
        this.fuseMaxTicks = Math.max(this.fuseTicks, nbt.m_128451_("FuseMaxTicks"));
        if (this.fuseMaxTicks <= 0) {
            this.fuseMaxTicks = this.fuseTicks;
        }
        // The loaded values are pushed so clients see the restored fuse rather than the 100-tick
        // defaults.
        syncFuseToClient();
    }
}
