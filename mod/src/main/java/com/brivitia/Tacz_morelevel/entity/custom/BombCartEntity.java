/*
 * Defines a GeckoLib-animated pathfinding mob that stores an owner UUID in synced entity data,
 * wanders or chases a target through its goals, and blows up when a countdown runs out or when its
 * target comes within range. On the server, its state is the ttl countdown and the exploded flag.
 * Every explosion goes through explodeAndDiscard, which sets exploded before removing the entity,
 * so a later death or step call cannot cause a second blast. The owner is looked up from its UUID
 * when needed, so ownership checks, damage filtering and m_7307_ all compare UUIDs. The owner and
 * ttl are written to and read from NBT.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.entity.ai.BombCartChaseTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.BombCartOwnerHurtTargetGoal;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Bomb Cart: entity that belongs to an owner.
 * - Owner persisted via UUID
 * - Hits from a non-player owner or from the owner's other carts will not damage the cart
 * - Chases its target and detonates when close enough
 * - TTL: 可配置的存活时间（tick），默认 10 秒，到期爆炸
 * - On owner death the owner and target are cleared
 */

public class BombCartEntity extends PathfinderMob implements GeoEntity {
    /**
     * Radius used when detonate runs, from the countdown or from reaching the target;
     * DEATH_EXPLOSION_RADIUS is the smaller blast used when m_6667_ runs before any explosion.
     */
    public static final float EXPLOSION_RADIUS = 7f;
    public static final float DEATH_EXPLOSION_RADIUS = 1.5f;
    public static final int DEFAULT_TTL = 20 * 10; // 默认存活时间：10 秒
    /**
     * Compared as a square against m_20280_, so a range of 2.0 means a squared distance of at most
     * 4.0.
     */
    public static final double DETONATE_RANGE = 2.0;

    /**
     * NBT keys shared by m_7380_ and m_7378_; renaming either stops carts already saved under the
     * old key from loading their values.
     */
    private static final String TAG_OWNER = "Owner";
    private static final String TAG_TTL = "Ttl";

    // 同步 Owner UUID
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
            SynchedEntityData.m_135353_(BombCartEntity.class, EntityDataSerializers.f_135041_);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    /**
     * GeckoLib animation state for this instance, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Remaining steps before the countdown detonation; the constructor and setTtl clamp it to zero
     * or more, but m_7378_ assigns the saved value directly.
     */
    private int ttl;
    /**
     * Set before the blast, so explodeAndDiscard and m_6667_ can tell the cart has already
     * exploded and never explode twice.
     */
    private boolean exploded;

    public BombCartEntity(EntityType<? extends BombCartEntity> type, Level level) {
        this(type, level, DEFAULT_TTL);
    }

    /**
     * A ttlTicks of zero or less is stored as 0, so the first server step drops it to -1 and
     * detonates at once.
     */
    public BombCartEntity(EntityType<? extends BombCartEntity> type, Level level, int ttlTicks) {
        super(type, level);
        this.ttl = Math.max(0, ttlTicks);
        this.f_21364_ = 0;
        this.m_274367_(0.5f);
    }

    @Override
    protected float m_6118_() {
        return 0.2f;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)   // 基础血量 100
                .m_22268_(Attributes.f_22279_, 0.65D)   // 较快移动速度
                .m_22268_(Attributes.f_22284_, 0.0D)    // 护甲为 0
                .m_22268_(Attributes.f_22278_, 1.0D)    // 击退抗性
                .m_22268_(Attributes.f_22277_, 48.0D)   // 跟随范围
                .m_22268_(Attributes.f_22281_, 1.0);    // 攻击伤害
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the owner slot with an empty default; setOwnerUUID and getOwnerUUID depend on
        // this registration.
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: floating (0) outranks chasing (1), which outranks
        // strolling (2), so the cart wanders only when it is not chasing.
        // BombCartOwnerHurtTargetGoal is the only goal added to f_21346_.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BombCartChaseTargetGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21346_.m_25352_(1, new BombCartOwnerHurtTargetGoal(this));
    }

    /**
     * A null uuid is stored as an empty Optional, which is how the cart becomes ownerless.
     */
    public void setOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        setOwnerUUID(owner == null ? null : owner.m_20148_());
    }

    @Nullable
    public LivingEntity getOwner() {
        UUID uuid = getOwnerUUID();
        if (uuid == null) return null;
        // The UUID is resolved through the server level on every call, so this returns null on a
        // client level, when no entity has that UUID, when the entity is not a LivingEntity, or
        // when it fails m_6084_.
        if (!(this.m_9236_() instanceof ServerLevel server)) return null;
        Entity e = server.m_8791_(uuid);
        return (e instanceof LivingEntity le && le.m_6084_()) ? le : null;
    }

    public boolean isOwnedBy(LivingEntity who) {
        UUID u = getOwnerUUID();
        // Compares UUIDs only, so it works on either side and returns false for a null who or an
        // ownerless cart.
        return u != null && who != null && u.equals(who.m_20148_());
    }

    public int getTtl() { return ttl; }
    public void setTtl(int ticks) { this.ttl = Math.max(0, ticks); }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below runs only on the server, and only while the cart has not exploded and
        // passes m_6084_.
        if (this.m_9236_().m_5776_() || exploded || !this.m_6084_()) return;

        // life timer
        ttl--;
        // With the default 200, the 200th call brings ttl to 0 and detonates; the return skips the
        // owner and target checks for that call.
        if (ttl <= 0) {
            detonate();
            return;
        }

        // owner death check
        if (getOwnerUUID() != null && getOwner() == null
                && this.m_9236_() instanceof ServerLevel server
                && server.m_8791_(getOwnerUUID()) instanceof LivingEntity) {
            // Reached only when an entity with the owner UUID is still found as a LivingEntity but
            // getOwner rejected it for failing m_6084_. An owner that simply is not found keeps
            // its UUID, so the cart stays owned.
            setOwnerUUID(null); // clear owner
            this.m_6710_(null); // clear target
            return;
        }

        // no owner: drop target; otherwise detonate when the target is in range
        if (getOwnerUUID() == null) {
            // An ownerless cart keeps no target, so it never reaches the range check and can
            // explode only from the countdown or from m_6667_.
            this.m_6710_(null);
        } else {
            LivingEntity target = this.m_5448_();
            // Example: a target 1.5 away gives a squared distance of 2.25, within 4.0, so the cart
            // detonates; at 2.5 away it gives 6.25 and the cart keeps chasing.
            if (target != null && target.m_6084_() && this.m_20280_(target) <= DETONATE_RANGE * DETONATE_RANGE) {
                detonate();
            }
        }
    }

    public void detonate() {
        explodeAndDiscard(EXPLOSION_RADIUS);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Client levels skip this override entirely. On the server, a cart that dies before
        // exploding makes the small 1.5 blast, while one that has already exploded is only
        // removed.
        if (this.m_9236_().m_5776_()) return;
        if (!exploded) {
            explodeAndDiscard(DEATH_EXPLOSION_RADIUS);
        } else {
            this.m_146870_();
        }
    }

    private void explodeAndDiscard(float radius) {
        if (this.m_9236_().m_5776_() || exploded) return;
        // The flag is set before m_255391_, so a call that arrives while the explosion runs, or
        // later from m_6667_, returns at the guard above.
        exploded = true;
        // Explodes at the cart's own position with the cart as source, using the TNT interaction
        // mode, then removes the cart.
        this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                radius, false, Level.ExplosionInteraction.TNT);
        this.m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The attacker is resolved first so a bullet's shooter counts; blocked damage returns
        // false before super runs.
        LivingEntity attacker = resolveAttacker(source);
        if (shouldBlockDamageFrom(attacker)) return false;
        boolean hurt = super.m_6469_(source, amount);
        // Both fields are zeroed after every call to super, whether or not it reported a hit.
        this.f_20917_ = 0;   // hurtDuration
        this.f_20916_ = 0;   // hurtTime
        return hurt;
    }

    /** Blocks damage from carts of the same owner and from a non-player owner. */
    public boolean shouldBlockDamageFrom(@Nullable LivingEntity attacker) {
        // Unknown or self damage is never blocked. Example: carts both owned by UUID A block each
        // other's hits, but two ownerless carts do not, since my is null.
        if (attacker == null || attacker == this) return false;
        if (attacker instanceof BombCartEntity other) {
            UUID my = getOwnerUUID();
            UUID theirs = other.getOwnerUUID();
            return my != null && my.equals(theirs);
        }
        // From here the attacker is not a cart: a stranger or a Player owner gets through, and
        // only a non-player owner is blocked.
        if (!isOwnedBy(attacker)) return false;
        if (attacker instanceof Player) {
            return false;
        }
        return true;
    }

    @Nullable
    private static LivingEntity resolveAttacker(DamageSource source) {
        // Order matters: a TACZ bullet as the direct entity, then as the indirect entity, yields
        // its shooter if that shooter is living. After that, a living indirect entity wins over a
        // living direct one. A bullet with a non-living shooter falls through to the later checks.
        Entity direct = source.m_7640_();
        if (direct instanceof EntityKineticBullet ekb) {
            Entity shooter = ekb.m_19749_();
            if (shooter instanceof LivingEntity le) return le;
        }
        Entity indirect = source.m_7639_();
        if (indirect instanceof EntityKineticBullet ekb) {
            Entity shooter = ekb.m_19749_();
            if (shooter instanceof LivingEntity le) return le;
        }
        if (indirect instanceof LivingEntity le) return le;
        if (direct instanceof LivingEntity le) return le;
        return null;
    }

    @Override
    public void m_147240_(double strength, double x, double z) { /* no knockback */ }

    @Override
    public boolean m_7307_(Entity other) {
        // Besides what super reports, the owner and any cart sharing the same non-null owner UUID
        // count here, matching the cart rule in shouldBlockDamageFrom.
        if (super.m_7307_(other)) return true;
        if (other instanceof LivingEntity le && isOwnedBy(le)) return true;
        if (other instanceof BombCartEntity other2) {
            UUID my = getOwnerUUID();
            UUID theirs = other2.getOwnerUUID();
            return my != null && my.equals(theirs);
        }
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The owner is written only when set; m_7378_ clears it when the key is absent, so an
        // ownerless cart loads as ownerless.
        if (getOwnerUUID() != null) tag.m_128362_(TAG_OWNER, getOwnerUUID());
        tag.m_128405_(TAG_TTL, ttl);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_(TAG_OWNER)) setOwnerUUID(tag.m_128342_(TAG_OWNER)); else setOwnerUUID(null);
        // A missing Ttl key keeps the constructor's value. A stored value is not clamped, so a
        // saved 0 or below detonates on the next server step.
        if (tag.m_128441_(TAG_TTL)) ttl = tag.m_128451_(TAG_TTL);
    }

    // Interaction to bind owner: right-click to adopt as owner if none
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only an ownerless cart on the server adopts the interacting player. Once a cart is
        // owned, and on client levels, the call goes to super, so the first player to interact
        // keeps ownership.
        if (!this.m_9236_().m_5776_() && getOwnerUUID() == null) {
            setOwner(player);
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }

    // Sounds
    @Override
    protected SoundEvent m_7515_() {
        SoundEvent idle;
        // m_188503_(5) picks one of five variants: cases 0 to 3 map to the first four sounds and
        // any other value falls to the fifth.
        switch (this.f_19796_.m_188503_(5)) {
            case 0 -> idle = ModSounds.SOUND_BOMB_CART_IDLE_1.get();
            case 1 -> idle = ModSounds.SOUND_BOMB_CART_IDLE_2.get();
            case 2 -> idle = ModSounds.SOUND_BOMB_CART_IDLE_3.get();
            case 3 -> idle = ModSounds.SOUND_BOMB_CART_IDLE_4.get();
            default -> idle = ModSounds.SOUND_BOMB_CART_IDLE_5.get();
        }
        return idle;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.SOUND_WAR_MACHINE_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11913_;
    }

    @Override
    protected float m_6121_() {
        return 0.6F;
    }

    // GeckoLib 4
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller named move blends over 5 ticks between the looping walk while moving and
        // the looping idle otherwise; returning CONTINUE keeps it running in both states.
        controllers.add(new AnimationController<>(this, "move", 5, state -> {
            if (state.isMoving()) {
                state.setAnimation(WALK);
            } else {
                state.setAnimation(IDLE);
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with the entity, so GeckoLib reads the same animation
        // state on every call.
        return this.cache;
    }
}
