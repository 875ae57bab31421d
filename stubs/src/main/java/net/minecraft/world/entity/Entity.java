// Stand-in for Minecraft's Entity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * Any object in a level: id, UUID, type, position (and the position of the previous tick),
 * rotation, motion, flags, tags and persistent data. There is no collision: an entity moved by
 * {@link #m_6478_} stands on the height it was last placed at (see {@link #m_6034_}), so a jump
 * rises and falls back to it.
 */
public abstract class Entity extends CapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();

    private double x;
    private double y;
    private double z;
    /** xo */
    public double f_19854_;
    /** yo */
    public double f_19855_;
    /** zo */
    public double f_19856_;
    private float yRot;
    private float xRot;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private float maxUpStep = 0.6F;
    private double groundY;
    private boolean onGround;

    /** random */
    public final RandomSource f_19796_;
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** fallDistance */
    public float f_19789_;
    /** hasImpulse */
    public boolean f_19812_;
    /** hurtMarked */
    public boolean f_19864_;

    private Pose pose = Pose.STANDING;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean swimming;
    private boolean invisible;
    private boolean glowing;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean silent;
    private int remainingFireTicks;
    private Component customName;
    private boolean customNameVisible;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Collection<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216327_();
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = this.m_6431_(Pose.STANDING, this.dimensions);
    }

    // ---- identity -------------------------------------------------------------------------

    /** getId */
    public int m_19879_() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return this.uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return this.uuid.toString();
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return this.type;
    }

    /** level */
    public Level m_9236_() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return this.level == null ? null : this.level.m_7654_();
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    public SynchedEntityData getEntityData() {
        return this.f_19804_;
    }

    /** is: the same entity */
    public boolean m_7306_(Entity other) {
        return this == other;
    }

    /** Forge's per-entity data, saved with the entity under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    // ---- synched data and events ----------------------------------------------------------

    /** defineSynchedData */
    protected void m_8097_() {
    }

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> accessor) {
    }

    /** handleEntityEvent */
    public void m_7822_(byte id) {
    }

    // ---- ticking --------------------------------------------------------------------------

    /** tick: advances tickCount, keeps the previous position and rotation, burns (1 damage a second). */
    public void m_8119_() {
        this.baseTick();
    }

    public void baseTick() {
        // In the game the level bumps tickCount and saves the old position and rotation before
        // calling tick, not in baseTick; here an override of m_8119_ that skips super does
        // neither.
        this.setOldPosAndRot();
        this.f_19797_++;
        // Unlike the game's baseTick, nothing here checks water, lava, portals or the bottom of
        // the world, so fire only ends by counting down.
        if (this.remainingFireTicks > 0) {
            if (this.fireImmune()) {
                this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0 && this.level != null && !this.level.m_5776_()) {
                    this.m_6469_(this.m_269291_().onFire(), 1.0F);
                }
                this.remainingFireTicks--;
            }
        }
    }

    /** Fire does not hurt this entity. */
    public boolean fireImmune() {
        return this.type.fireImmune();
    }

    public void setOldPosAndRot() {
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    // ---- position -------------------------------------------------------------------------

    /** getX */
    public double m_20185_() {
        return this.x;
    }

    /** getY */
    public double m_20186_() {
        return this.y;
    }

    /** getZ */
    public double m_20189_() {
        return this.z;
    }

    /** getY(scale): height at a fraction of the box */
    public double m_20227_(double scale) {
        return this.y + this.m_20206_() * scale;
    }

    /** getRandomX */
    public double m_20262_(double scale) {
        return this.x + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
    }

    /** getRandomY */
    public double m_20187_() {
        return this.m_20227_(this.f_19796_.m_188500_());
    }

    /** getRandomZ */
    public double m_20208_(double scale) {
        return this.z + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
    }

    /** getEyeY */
    public double m_20188_() {
        return this.y + this.eyeHeight;
    }

    public float getEyeHeight() {
        return this.eyeHeight;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(this.x, this.y, this.z);
    }

    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) {
        double px = this.f_19854_ + (this.x - this.f_19854_) * partialTick;
        double py = this.f_19855_ + (this.y - this.f_19855_) * partialTick + this.eyeHeight;
        double pz = this.f_19856_ + (this.z - this.f_19856_) * partialTick;
        return new Vec3(px, py, pz);
    }

    public Vec3 getEyePosition() {
        return new Vec3(this.x, this.y + this.eyeHeight, this.z);
    }

    /** Sets the position only (the box follows). */
    public void setPosRaw(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = this.dimensions.makeBoundingBox(x, y, z);
    }

    /** setPos: places the entity; the new height becomes the ground it stands on. */
    public void m_6034_(double x, double y, double z) {
        this.setPosRaw(x, y, z);
        this.groundY = y;
    }

    public void setPos(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo(x, y, z): places the entity and makes that its previous position too */
    public void m_6027_(double x, double y, double z) {
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    /** moveTo(x, y, z, yRot, xRot) */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6027_(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
    }

    public void moveTo(Vec3 pos) {
        this.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        // The game also moves any passengers along, and does so only on the server; this stub
        // moves just this entity, on either side.
        this.m_7678_(x, y, z, this.yRot, this.xRot);
    }

    /**
     * move: adds the motion to the position. Without gravity the entity goes where it is sent;
     * with gravity it cannot sink below its ground height and is on the ground when it rests on it.
     */
    public void m_6478_(MoverType type, Vec3 motion) {
        double nx = this.x + motion.f_82479_;
        double ny = this.y + motion.f_82480_;
        double nz = this.z + motion.f_82481_;
        if (!this.noGravity && ny <= this.groundY && motion.f_82480_ <= 0.0D) {
            // In the game, landing with a fall distance calls causeFallDamage through the block
            // fallen on before the distance is reset; this stub only resets it, so landing never
            // calls m_142535_.
            if (!this.onGround) {
                this.f_19789_ = 0.0F;
            }
            ny = this.groundY;
            this.onGround = true;
            if (this.deltaMovement.f_82480_ < 0.0D) {
                this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0D, this.deltaMovement.f_82481_);
            }
        } else {
            this.onGround = this.noGravity ? this.onGround && motion.f_82480_ == 0.0D : ny <= this.groundY;
            if (motion.f_82480_ < 0.0D) {
                this.f_19789_ -= (float) motion.f_82480_;
            }
        }
        this.setPosRaw(nx, ny, nz);
    }

    /** onGround */
    public boolean m_20096_() {
        return this.onGround;
    }

    public void setOnGround(boolean onGround) {
        // Unlike the game, setting the flag also makes the current height the ground for later
        // moves.
        this.onGround = onGround;
        if (onGround) {
            this.groundY = this.y;
        }
    }

    /** getBlockJumpFactor */
    public float m_20098_() {
        // Fixed here; in the game it comes from the block underfoot, 0.5 on honey.
        return 1.0F;
    }

    /** setMaxUpStep */
    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    public float maxUpStep() {
        return this.maxUpStep;
    }

    /** resetFallDistance */
    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    /** causeFallDamage: no damage by default */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // The game's version, though it also returns false, passes the fall on to each passenger;
        // this stub does nothing with it.
        return false;
    }

    // ---- motion ---------------------------------------------------------------------------

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        this.m_20256_(new Vec3(this.deltaMovement.f_82479_ + x, this.deltaMovement.f_82480_ + y, this.deltaMovement.f_82481_ + z));
        this.f_19812_ = true;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    // ---- rotation -------------------------------------------------------------------------

    /** getYRot */
    public float m_146908_() {
        return this.yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return this.xRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = xRot % 360.0F;
        }
    }

    /** setYHeadRot: entities without a head ignore it */
    public void m_5616_(float yHeadRot) {
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    /** setYBodyRot: entities without a body ignore it */
    public void m_5618_(float yBodyRot) {
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return this.calculateViewVector(this.xRot, this.yRot);
    }

    /** getViewVector(partialTick) */
    public Vec3 m_20252_(float partialTick) {
        float xr = partialTick == 1.0F ? this.xRot : this.f_19860_ + (this.xRot - this.f_19860_) * partialTick;
        float yr = partialTick == 1.0F ? this.yRot : this.f_19859_ + (this.yRot - this.f_19859_) * partialTick;
        return this.calculateViewVector(xr, yr);
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    // ---- size -----------------------------------------------------------------------------

    /** getBoundingBox */
    public AABB m_20191_() {
        return this.bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    /** getBbWidth */
    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) {
        return this.type.getDimensions();
    }

    /** getStandingEyeHeight */
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    /** refreshDimensions: size and eye height for the current pose */
    public void m_6210_() {
        this.dimensions = this.m_6972_(this.pose);
        this.eyeHeight = this.m_6431_(this.pose, this.dimensions);
        this.bb = this.dimensions.makeBoundingBox(this.x, this.y, this.z);
    }

    // ---- distance -------------------------------------------------------------------------

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    /** distanceToSqr(entity) */
    public double m_20280_(Entity other) {
        return this.m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // ---- pose and flags -------------------------------------------------------------------

    /** getPose */
    public Pose m_20089_() {
        return this.pose;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        if (pose != this.pose) {
            this.pose = pose;
            this.m_6210_();
        }
    }

    public boolean hasPose(Pose pose) {
        return this.pose == pose;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return this.pose == Pose.CROUCHING;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /** isSprinting */
    public boolean m_20142_() {
        return this.sprinting;
    }

    /** setSprinting */
    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** isSwimming */
    public boolean m_6069_() {
        return this.swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    /** isVisuallySwimming */
    public boolean m_6067_() {
        return this.pose == Pose.SWIMMING;
    }

    /** getSwimAmount: 1 while swimming visually, else 0 */
    public float m_20998_(float partialTick) {
        return this.m_6067_() ? 1.0F : 0.0F;
    }

    /** isInWater: there is no fluid in the stand-in */
    public boolean m_20069_() {
        return false;
    }

    /** isInWaterOrBubble */
    public boolean m_20072_() {
        return this.m_20069_();
    }

    /** isInLava */
    public boolean m_20077_() {
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    public boolean isInvisible() {
        return this.invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isCurrentlyGlowing() {
        return this.glowing;
    }

    public boolean hasGlowingTag() {
        return this.glowing;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isInvulnerable() {
        return this.invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        // The game first lowers the ticks for a living entity by its fire protection enchantments;
        // this stub uses them as given, so 8 seconds always gives 160 ticks.
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.remainingFireTicks = ticks;
        }
    }

    public int getRemainingFireTicks() {
        return this.remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return this.remainingFireTicks > 0;
    }

    public void clearFire() {
        this.remainingFireTicks = 0;
    }

    // ---- tags -----------------------------------------------------------------------------

    public Set<String> getTags() {
        return this.tags;
    }

    public boolean addTag(String tag) {
        return this.tags.size() < 1024 && this.tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return this.tags.remove(tag);
    }

    // ---- names ----------------------------------------------------------------------------

    /** getName: the custom name, else the type's name */
    public Component m_7755_() {
        return this.customName != null ? this.customName : this.type.getDescription();
    }

    /** getDisplayName */
    public Component m_5446_() {
        // The game adds the team's formatting and a hover event to the name; here it is the plain
        // name.
        return this.m_7755_();
    }

    public Component getCustomName() {
        return this.customName;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean isCustomNameVisible() {
        return this.customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public String getScoreboardName() {
        return this.getStringUUID();
    }

    /** getTeam: no scoreboard teams in the stand-in */
    public Team m_5647_() {
        return null;
    }

    /** isAlliedTo: entities on the same team */
    public boolean m_7307_(Entity other) {
        Team team = this.m_5647_();
        return team != null && team == other.m_5647_();
    }

    // ---- sound ----------------------------------------------------------------------------

    /** playSound: unless silent, plays it at the entity's position through its level */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!this.isSilent()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(),
                    volume, pitch);
        }
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    // ---- damage ---------------------------------------------------------------------------

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        // The game lets through the bypasses_invulnerability tag and also damage from a creative
        // player; here only these two types pass.
        return this.m_213877_() || this.invulnerable && !source.is(DamageTypes.FELL_OUT_OF_WORLD)
                && !source.is(DamageTypes.GENERIC_KILL);
    }

    /** hurt: a plain entity takes no damage */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19864_ = true;
        return false;
    }

    /** ignoreExplosion */
    public boolean m_6128_() {
        return false;
    }

    public void kill() {
        this.m_142687_(RemovalReason.KILLED);
    }

    // ---- removal --------------------------------------------------------------------------

    /** isAlive */
    public boolean m_6084_() {
        return !this.m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return this.removalReason;
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        this.setRemoved(reason);
        this.invalidateCaps();
    }

    /** discard */
    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public void setRemoved(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        // The game ends this entity's own ride only when the reason destroys it, so one unloaded
        // to a chunk keeps its vehicle; here every removal makes it dismount.
        this.ejectPassengers();
        this.stopRiding();
    }

    /** Clears the removal, for an entity that is added to a level again. */
    public void unsetRemoved() {
        this.removalReason = null;
    }

    // ---- riding ---------------------------------------------------------------------------

    /** isPassenger */
    public boolean m_20159_() {
        return this.vehicle != null;
    }

    public Entity getVehicle() {
        return this.vehicle;
    }

    public List<Entity> getPassengers() {
        return Collections.unmodifiableList(this.passengers);
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    public boolean startRiding(Entity vehicle) {
        // The game also refuses a vehicle that rides this entity, directly or further up, and one
        // that takes no passengers; only these two cases are refused here.
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        this.stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : new ArrayList<>(this.passengers)) {
            passenger.stopRiding();
        }
    }

    // ---- players --------------------------------------------------------------------------

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
    }

    // ---- drops ----------------------------------------------------------------------------

    /** Forge: while set, dropped items are collected here instead of entering the level. */
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
        Collection<ItemEntity> old = this.captureDrops;
        this.captureDrops = drops;
        return old;
    }

    public Collection<ItemEntity> captureDrops() {
        return this.captureDrops;
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        return this.spawnAtLocation(stack, 0.0F);
    }

    /** Drops a stack as an item entity at this entity's position (raised by yOffset). */
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || this.level == null || this.level.m_5776_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level, this.x, this.y + yOffset, this.z, stack);
        if (this.captureDrops != null) {
            this.captureDrops.add(item);
        } else {
            this.level.m_7967_(item);
        }
        return item;
    }

    // ---- saving ---------------------------------------------------------------------------

    /** saveWithoutId: position, motion, rotation, flags, UUID, tags, Forge data, then the subclass data */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(this.x, this.y, this.z));
        tag.m_128365_("Motion", doubles(this.deltaMovement.f_82479_, this.deltaMovement.f_82480_, this.deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(this.yRot));
        rotation.add(FloatTag.valueOf(this.xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", this.f_19789_);
        tag.m_128376_("Fire", (short) this.remainingFireTicks);
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128362_("UUID", this.uuid);
        if (this.customName != null) {
            // The game stores the name as JSON text with its style; here only the plain string is
            // kept, and m_20258_ reads it back as a literal, so any style is lost.
            tag.m_128359_("CustomName", this.customName.getString());
        }
        if (this.customNameVisible) {
            tag.m_128379_("CustomNameVisible", true);
        }
        if (this.silent) {
            tag.m_128379_("Silent", true);
        }
        if (this.noGravity) {
            tag.m_128379_("NoGravity", true);
        }
        if (this.glowing) {
            tag.m_128379_("Glowing", true);
        }
        if (!this.tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : this.tags) {
                list.add(StringTag.valueOf(t));
            }
            tag.m_128365_("Tags", list);
        }
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        this.m_7380_(tag);
        return tag;
    }

    /** save: the data with the type id, for {@link EntityType#m_20645_} */
    public boolean save(CompoundTag tag) {
        // The game also returns false for a passenger, which is saved with its vehicle, and for a
        // type that is not saved; this stub saves riders on their own and writes no Passengers
        // list.
        if (this.removalReason != null && !this.removalReason.shouldSave()) {
            return false;
        }
        tag.m_128359_("id", this.type.getId());
        this.m_20240_(tag);
        return true;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() >= 3) {
            this.m_6027_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        }
        // The game zeroes any motion component above 10 in size and clamps the position to the
        // world's limits when loading; here the values are taken as saved.
        ListTag motion = tag.m_128437_("Motion", 6);
        if (motion.size() >= 3) {
            this.m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        }
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (rotation.size() >= 2) {
            this.m_146922_(rotation.m_128775_(0));
            this.m_146926_(rotation.m_128775_(1));
            this.f_19859_ = this.yRot;
            this.f_19860_ = this.xRot;
            this.m_5616_(this.yRot);
            this.m_5618_(this.yRot);
        }
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128448_("Fire");
        this.onGround = tag.m_128471_("OnGround");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128425_("CustomName", 8)) {
            this.customName = Component.m_237113_(tag.m_128461_("CustomName"));
        }
        this.customNameVisible = tag.m_128471_("CustomNameVisible");
        this.silent = tag.m_128471_("Silent");
        this.noGravity = tag.m_128471_("NoGravity");
        this.glowing = tag.m_128471_("Glowing");
        if (tag.m_128425_("Tags", 9)) {
            this.tags.clear();
            ListTag list = tag.m_128437_("Tags", 8);
            for (int i = 0; i < list.size(); i++) {
                this.tags.add(list.m_128778_(i));
            }
        }
        if (tag.m_128425_("ForgeData", 10)) {
            this.persistentData = tag.m_128469_("ForgeData").m_6426_();
        }
        this.m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.valueOf(value));
        }
        return list;
    }

    /** readAdditionalSaveData */
    public void m_7378_(CompoundTag tag) {
    }

    /** addAdditionalSaveData */
    public void m_7380_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.type + ", id=" + this.id + ", x=" + this.x + ", y=" + this.y
                + ", z=" + this.z + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }

        public boolean shouldSave() {
            return this.save;
        }
    }
}
