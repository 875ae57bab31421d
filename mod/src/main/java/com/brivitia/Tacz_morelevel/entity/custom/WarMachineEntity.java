/*
 * Defines a boss soldier with a fixed minigun in hand, an RPG on its back and a full power mech
 * armour set, which can switch between ground and flying movement on the server. Flight state
 * lives in one synched boolean. setPowerMechFlying swaps the move control, keeps the ground
 * controller for later, and hands off to syncFlightVisuals for the packet and sound. Goal
 * registration builds the flying gun, ground gun and melee goals, and reassessWeaponGoal later
 * pushes the configured burst interval into both gun goals. The boss bar is refreshed every server
 * tick, and players are added to it or removed as tracking starts or stops.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierUnarmedMeleeGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachineFlyingGunAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachineGunAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachinePowerMechSkillGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachineTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.network.packet.PowerMechFlightSyncPacket;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightEffects;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.entity.EntityKineticBullet;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public final class WarMachineEntity extends AbstractDualGunSoldierEntity {
    /**
     * Registered with default false in m_8097_ and written only on the server by
     * setPowerMechFlying; clients read it through isPowerMechFlying.
     */
    private static final EntityDataAccessor<Boolean> DATA_POWER_MECH_FLYING =
            SynchedEntityData.m_135353_(WarMachineEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Fixed gun ids used by equipDualGunLoadout: MAIN_GUN goes in the main hand and also becomes
     * the preferred primary gun data id, BACK_GUN goes on the back.
     */
    public static final ResourceLocation MAIN_GUN = ResourceLocation.fromNamespaceAndPath("tacz", "minigun_legendary");
    public static final ResourceLocation BACK_GUN = ResourceLocation.fromNamespaceAndPath("tacz", "rpg7_legendary");
    /**
     * Passed as the move speed of the flying gun goal, whereas the ground gun goal takes its speed
     * from Config.
     */
    public static final double FLY_GUN_MOVE_SPEED = 2.0;
    public static final float FLIGHT_ENERGY_THRESHOLD = 0.7f;
    public static final float OVERLOAD_HEALTH_THRESHOLD = 5.0f;
    public static final int FLIGHT_ROLL_INTERVAL_TICKS = 20;
    public static final double FLIGHT_ROLL_CHANCE = 0.3;
    /**
     * Used only as an attribute base value in createAttributes.
     */
    public static final double FLYING_SPEED = 0.9;

    /**
     * Its progress is set from m_21223_() / m_21233_() in the constructor and again every server
     * tick.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.war_machine"),
            BossEvent.BossBarColor.YELLOW,
            BossEvent.BossBarOverlay.NOTCHED_10
    );

    private WarMachineGunAttackGoal gunGoal;

    private WarMachineFlyingGunAttackGoal flyingGunGoal;

    private MeleeAttackGoal meleeGoal;


    /**
     * Holds the controller that was active before flight began. It is null while grounded and is
     * restored, then cleared, when flight ends.
     */
    @Nullable
    private MoveControl groundMoveControl;
    /**
     * Last flight state pushed to clients. It starts false, matching the synched default, so the
     * first landing call with no prior flight sends nothing.
     */
    private boolean serverWasFlying;

    public WarMachineEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        // On the client this returns at once; on the server it marks the combat goals and sets
        // their interval.
        this.reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_POWER_MECH_FLYING, false);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The flight flag is not saved and loads as false, so gravity is restored to match it.
        this.m_20242_(false);
    }

    public boolean isPowerMechFlying() {
        return this.f_19804_.m_135370_(DATA_POWER_MECH_FLYING);
    }

    /**
     * The early return keeps this server-only and makes a repeat call with the same state a no-op,
     * so a second true can never overwrite groundMoveControl with the flying controller.
     */
    public void setPowerMechFlying(boolean flying) {
        if (this.m_9236_().m_5776_() || this.isPowerMechFlying() == flying) {
            return;
        }
        this.f_19804_.m_135381_(DATA_POWER_MECH_FLYING, flying);
        if (flying) {
            // Saved before the swap so that landing can put the exact same controller back.
            this.groundMoveControl = this.f_21342_;
            // Vanilla FlyingMoveControl with a max turn of 10 and hovering in place enabled.
            this.f_21342_ = new FlyingMoveControl(this, 10, true);
            this.m_20242_(true);
        } else {
            // If nothing was stored, the current controller is kept rather than replaced with
            // null.
            if (this.groundMoveControl != null) {
                this.f_21342_ = this.groundMoveControl;
                this.groundMoveControl = null;
            }
            this.m_20242_(false);
            // Only upward speed is cancelled on landing. For example, (0.3, 0.5, -0.2) becomes
            // (0.3, 0, -0.2), while (0.3, -0.4, 0) is left unchanged, so a falling mech keeps
            // falling.
            Vec3 velocity = this.m_20184_();
            if (velocity.f_82480_ > 0.0) {
                this.m_20334_(velocity.f_82479_, 0.0, velocity.f_82481_);
            }
        }
        this.m_21573_().m_26573_();
        this.syncFlightVisuals(flying);
    }

    /**
     * The serverWasFlying gate makes the packet and the sound start or stop fire once per real
     * transition, even if called again with the same value.
     */
    private void syncFlightVisuals(boolean flying) {
        if (this.serverWasFlying == flying) {
            return;
        }
        this.serverWasFlying = flying;
        // Reaches only players already tracking; players who start tracking later get the state
        // from m_6457_.
        PowerMechFlightSyncPacket.sendToTracking(this, flying);
        if (flying) {
            PowerMechFlightEffects.startFlightSound(this);
        } else {
            PowerMechFlightEffects.stopFlightSound(this);
        }
    }

    @Override
    public void reassessWeaponGoal() {
        // Also guards against a null level, so a call made before the level is set does nothing.
        if (this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        this.mountPermanentCombatGoals();
        // Computed once and applied to both gun goals; each null check skips a goal that has not
        // been built yet.
        int interval = this.mobGunBurstIntervalTicks();
        if (this.gunGoal != null) {
            this.gunGoal.setMinAttackInterval(interval);
        }
        if (this.flyingGunGoal != null) {
            this.flyingGunGoal.setMinAttackInterval(interval);
        }
    }

    /**
     * 三类战斗 Goal 均已创建时才设置入组标记。
     */
    @Override
    protected void mountPermanentCombatGoals() {
        // The early return makes marking happen at most once; the check below leaves the flag
        // unset while any of the three fields is still null.
        if (this.areCombatGoalsMounted()) {
            return;
        }
        if (this.gunGoal == null || this.flyingGunGoal == null || this.meleeGoal == null) {
            return;
        }
        this.markCombatGoalsMounted();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.tacz_morelevel.war_machine");
    }

    @Override
    protected String primaryGunPoolId() {
        return "dual_gun_primary";
    }

    @Override
    protected String backGunPoolId() {
        return "dual_gun_back";
    }

    @Override
    protected void equipDualGunLoadout() {
        // The skin is fixed to index 0 instead of being chosen from a pool.
        setSoldierSkinIndex(0);

        equipTaCZGunMainHand(MAIN_GUN);
        setPreferredPrimaryGunDataId(MAIN_GUN);
        equipTaCZGunBack(BACK_GUN);

        // 整套动力装甲防弹护甲
        m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_HELMET.get()));
        m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_CHESTPLATE.get()));
        m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_LEGGINGS.get()));
        m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_BOOTS.get()));

        // Runs last, after both guns are in place.
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
    }

    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        // Returns false, so the fixed set from equipDualGunLoadout is what this entity wears.
        return false;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.SUPER_SPECIAL;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.warMachineAttributes;
    }

    @Override
    public String spawnArmorPoolId() {
        return "war_machine";
    }

    @Override
    protected String skinTextureFolder() {
        return "war_machine";
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        // Returns false for every squared distance.
        return false;
    }

    @Override
    protected void applyEquipmentDropChances() {
        // One configured chance is applied to both hands and to every slot whose type is ARMOR, so
        // all worn gear shares the same drop odds.
        float p = Config.warMachineEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, p);
        this.m_21409_(EquipmentSlot.OFFHAND, p);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, p);
            }
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        // Does not call the superclass version. On the server it applies configured attributes
        // with true, then the fixed skin and loadout, and it returns the incoming spawnData
        // unchanged, including null.
        this.m_21559_(false);
        if (!level.m_5776_()) {
            this.applyConfiguredLivingAttributes(true);
            setSoldierSkinIndex(0);
            equipDualGunLoadout();
        }
        return spawnData;
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // The same value feeds both gun goals through reassessWeaponGoal, derived from the
        // configured minimum gun interval via Config.mapBossGunBurstInterval.
        return Config.mapBossGunBurstInterval(Config.warMachineAttributes.gunAttackIntervalMin);
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Override
    protected void m_8099_() {
        // Each override calls super first, then sets m_21561_ true when the goal starts and false
        // when it stops, so the flag tracks the goal's lifetime.
        this.meleeGoal = new MeleeAttackGoal(this, Config.warMachineAttributes.meleeSpeed, false) {
            @Override
            public void m_8041_() {
                super.m_8041_();
                WarMachineEntity.this.m_21561_(false);
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                WarMachineEntity.this.m_21561_(true);
            }
        };

        // Lower numbers win. Retaliation (HurtBy, alerting others) comes first at 1, then players
        // at 2, friend entities at 3, and withers and wardens at 5.
        this.f_21346_.m_25352_(5, new WarMachineTargetGoal<>(this, WitherBoss.class));
        this.f_21346_.m_25352_(5, new WarMachineTargetGoal<>(this, Warden.class));
        this.f_21346_.m_25352_(2, new WarMachineTargetGoal<>(this, Player.class));
        this.f_21346_.m_25352_(3, new WarMachineTargetGoal<>(this, AbstractFriendEntity.class));
        this.f_21346_.m_25352_(1, new WarMachineTargetGoal.HurtBy(this, WarMachineEntity.class).setAlertOthers());

        this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));
        // Priority 0 puts floating ahead of every other goal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));

        // 飞行射击goal：优先于地面射击
        this.flyingGunGoal = new WarMachineFlyingGunAttackGoal(
                this,
                FLY_GUN_MOVE_SPEED,
                Config.warMachineAttributes.gunAttackIntervalMin,
                (float) Config.warMachineAttributes.gunRadius,
                (float) Config.warMachineAttributes.gunMeleeFrac,
                Config.warMachineAttributes.seeTimeToStopMove,
                (float) Config.warMachineAttributes.gunStrafeOuterRingFrac,
                (float) Config.warMachineAttributes.gunStrafeInnerRingFrac,
                Config.warMachineAttributes.seeTimeToShoot
        );

        // Takes the same config values as the flying goal, except its speed comes from
        // warMachineGunGoalSpeedModifier instead of FLY_GUN_MOVE_SPEED.
        this.gunGoal = new WarMachineGunAttackGoal(
                this,
                Config.warMachineGunGoalSpeedModifier,
                Config.warMachineAttributes.gunAttackIntervalMin,
                (float) Config.warMachineAttributes.gunRadius,
                (float) Config.warMachineAttributes.gunMeleeFrac,
                Config.warMachineAttributes.seeTimeToStopMove,
                (float) Config.warMachineAttributes.gunStrafeOuterRingFrac,
                (float) Config.warMachineAttributes.gunStrafeInnerRingFrac,
                Config.warMachineAttributes.seeTimeToShoot
        );
        // Flying at 2 and ground at 3 give the flying goal precedence when both could run.
        this.f_21345_.m_25352_(2, this.flyingGunGoal);
        this.f_21345_.m_25352_(3, this.gunGoal);

        // meleeGoal is not added on its own; it runs only through this wrapper at priority 2.
        this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, this.meleeGoal));
        // All three combat goal fields are set by this point, so marking here directly makes later
        // mountPermanentCombatGoals calls return early.
        this.markCombatGoalsMounted();

        this.f_21345_.m_25352_(4, new WarMachinePowerMechSkillGoal(this));
        this.f_21345_.m_25352_(5, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A target that fails m_6084_ is dropped on the server, so goals do not keep firing at it.
        if (!this.m_9236_().m_5776_()) {
            LivingEntity combatTarget = this.m_5448_();
            if (combatTarget != null && !combatTarget.m_6084_()) {
                this.m_6710_(null);
            }
        }

        // Each of the four effects is reapplied only when absent, with duration 999999 and
        // amplifiers 3, 1, 4 and 2, both boolean flags false.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19606_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, 2, false, false));
        }

        if (!this.m_9236_().m_5776_()) {
            // Recomputed every server tick, so healing or damage appears on the bar within one
            // tick.
            bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
        // Sends the current flight state straight to the new viewer, because the earlier broadcast
        // from syncFlightVisuals only reached players tracking at that time.
        PowerMechFlightSyncPacket.sendToPlayer(player, this, this.isPowerMechFlying());
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Called before the superclass removal runs.
        bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    /**
     * Config values are read when this method runs, so they reflect whatever Config holds at that
     * moment.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.warMachineMaxHealth)
                // 速度/跟随走 mob 统一配置表
                .m_22268_(Attributes.f_22279_, Config.warMachineAttributes.movementSpeed)
                .m_22268_(Attributes.f_22280_, FLYING_SPEED)
                .m_22268_(Attributes.f_22281_, Config.warMachineAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.warMachineAttributes.followRange);
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Server-only. m_188503_(4) yields 0 to 3, and 3 falls to the default branch, giving each
        // of the four lines equal odds.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        int pick = self.m_217043_().m_188503_(4);
        SoundEvent sound = switch (pick) {
            case 0 -> ModSounds.SOUND_WAR_MACHINE_TARGET_1.get();
            case 1 -> ModSounds.SOUND_WAR_MACHINE_TARGET_2.get();
            case 2 -> ModSounds.SOUND_WAR_MACHINE_TARGET_3.get();
            default -> ModSounds.SOUND_WAR_MACHINE_TARGET_4.get();
        };
        self.m_5496_(sound, 1.0f, 1.0f);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Counts as combat only with a target that passes m_6084_; otherwise one of four idle
        // sounds is chosen, and in combat one of four combat sounds.
        boolean inCombat = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!inCombat) {
            int pick = this.f_19796_.m_188503_(4);
            return switch (pick) {
                case 0 -> ModSounds.SOUND_WAR_MACHINE_IDLE_1.get();
                case 1 -> ModSounds.SOUND_WAR_MACHINE_IDLE_2.get();
                case 2 -> ModSounds.SOUND_WAR_MACHINE_IDLE_3.get();
                default -> ModSounds.SOUND_WAR_MACHINE_IDLE_4.get();
            };
        }
        int pick = this.f_19796_.m_188503_(4);
        return switch (pick) {
            case 0 -> ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_1.get();
            case 1 -> ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_2.get();
            case 2 -> ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_3.get();
            default -> ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_4.get();
        };
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Hits from its own bullets, or any damage with this entity as the causing or direct
        // source, are refused by returning false without reaching the superclass.
        if (isOwnTaczProjectileDamage(source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Checks both the causing and the direct entity as a bullet owned by this mob, then also
     * rejects damage where either entity is this mob itself.
     */
    private boolean isOwnTaczProjectileDamage(DamageSource source) {
        if (isOwnKineticBullet(source.m_7639_()) || isOwnKineticBullet(source.m_7640_())) {
            return true;
        }
        Entity causing = source.m_7639_();
        Entity direct = source.m_7640_();
        return causing == this || direct == this;
    }

    private boolean isOwnKineticBullet(@Nullable Entity entity) {
        // A bullet counts only when its m_19749_ owner is this exact instance; bullets from other
        // war machines still do damage.
        return entity instanceof EntityKineticBullet bullet && bullet.m_19749_() == this;
    }


    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // The same hurt sound is used for every damage source.
        return ModSounds.SOUND_WAR_MACHINE_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        // Picks one of four death sounds with equal odds, as in the other sound pickers.
        int pick = this.f_19796_.m_188503_(4);
        return switch (pick) {
            case 0 -> ModSounds.SOUND_WAR_MACHINE_DEATH_1.get();
            case 1 -> ModSounds.SOUND_WAR_MACHINE_DEATH_2.get();
            case 2 -> ModSounds.SOUND_WAR_MACHINE_DEATH_3.get();
            default -> ModSounds.SOUND_WAR_MACHINE_DEATH_4.get();
        };
    }

}
