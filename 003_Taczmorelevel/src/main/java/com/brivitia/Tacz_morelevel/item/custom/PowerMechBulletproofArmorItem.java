package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;
import com.brivitia.Tacz_morelevel.item.client.PowerMechFlightAnimationController;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * PowerMech (7th-tier) legendary bulletproof armour.
 * <p>
 * The <i>full</i> 4-piece set grants Night Vision while worn (if enabled in the config).
 * <p>
 * Flight energy lives in the chest-piece NBT ({@code FlightEnergy} · 0–{@value #FLIGHT_ENERGY_MAX}).
 * Flight speed is {@link #FLIGHT_SPEED} scaled by {@link #getFlightSpeedMultiplier(int)}.
 */
public class PowerMechBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /** NBT key (chest piece) storing remaining flight energy. */
    public static final String FLIGHT_ENERGY_TAG = "FlightEnergy";
    /** Maximum (and natural cap) flight energy. */
    public static final int FLIGHT_ENERGY_MAX = 2000;
    /** Fall damage reduction granted by the boots. */
    public static final float FALL_REDUCTION_BOOTS = 1.0F;
    /** Energy drained per tick while flying. */
    public static final int FLIGHT_DRAIN_PER_TICK = 8;
    /** Energy recovered per worn piece per tick. */
    public static final int FLIGHT_REGEN_PER_PIECE = 1;
    /** Energy fraction below which the flight speed multiplier stays at its base value. */
    public static final float FLIGHT_SPEED_ENERGY_THRESHOLD = 0.20F;
    /** Base flight speed multiplier. */
    public static final float SPEED_PERSENT = 1.0F;
    /** Base flight speed, scaled by the energy-dependent multiplier. */
    public static final float FLIGHT_SPEED = 0.025F;
    /** Explosion multiplier reduction per worn PowerMech piece. */
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.08F;
    /** Armour pieces that make up a full set. */
    public static final int FULL_SET_PIECES = 4;
    /** Flight energy consumed by an overload. */
    public static final int OVERLOAD_ENERGY_COST = 2000;
    /** Duration of the overload Absorption effect, in ticks. */
    public static final int OVERLOAD_ABSORPTION_DURATION_TICKS = 400;
    /** Amplifier of the overload Absorption effect. */
    public static final int OVERLOAD_ABSORPTION_AMPLIFIER = 3;

    /**
     * FALL_REDUCTION_BOOTS and EXPLOSION_REDUCTION_PER_PIECE repeat the literals in
     * FallArmorReduction and ExplosionArmorReduction. Those classes don't read these constants, so
     * a change must be made in both places. At 8 per tick, a full 2000 lasts 250 ticks. Four
     * pieces at 1 each refill from empty in 500 ticks.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PowerMechBulletproofArmorItem(ArmorItem.Type type, Properties props) {
        // SEVENTH_BULLETPROOF and level 7 match the 7th-tier description above.
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, props);
        this.setLevel(7);
    }

    // ==================== Set helpers ====================

    /** Count how many PowerMech armour pieces the entity is currently wearing. */
    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        // This counts by instanceof over every stack m_6168_ yields, not per slot. Any four
        // PowerMech stacks there make a full set, unlike the exact-order checks of the other sets.
        for (ItemStack s : entity.m_6168_()) {
            if (s.m_41720_() instanceof PowerMechBulletproofArmorItem) n++;
        }
        return n;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        // The >= means a count above FULL_SET_PIECES still qualifies.
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    /**
     * Server-side tick of the full-set night vision buff. Every 20 ticks, while all
     * four PowerMech pieces are equipped, Night Vision is applied unless the entity
     * already has it.
     */
    public static void tickFullSetNightVision(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) return;
        // This runs on one world tick in twenty.
        if (entity.m_9236_().m_46467_() % 20L != 0L) return;

        if (!hasFullSet(entity)) return;
        // Existing Night Vision from any source, with any time left, blocks reapplication. The
        // buff is renewed only after it ends, at the next 20-tick check.
        if (entity.m_21023_(MobEffects.f_19611_)) return;

        // 15 seconds = 300 ticks.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, false, false));
    }

    // ==================== Flight helpers (chest NBT) ====================

    /** Read the flight energy stored on the chest piece, clamped to [0, max]; missing energy starts full. */
    public static int getFlightEnergy(ItemStack chestStack) {
        // Stacks that are not PowerMech report 0 energy.
        if (!(chestStack.m_41720_() instanceof PowerMechBulletproofArmorItem)) return 0;
        // Reading writes to the stack: one without a stored value gets FLIGHT_ENERGY_MAX, so a
        // fresh chest piece starts full. Callers must allow this side effect.
        if (!chestStack.m_41782_()) {
            chestStack.m_41751_(new CompoundTag());
        }
        CompoundTag tag = chestStack.m_41783_();
        if (tag != null && !tag.m_128441_(FLIGHT_ENERGY_TAG)) {
            tag.m_128405_(FLIGHT_ENERGY_TAG, FLIGHT_ENERGY_MAX);
        }
        // Out-of-range stored values are clamped on read, e.g. 2500 reads as 2000 and -10 as 0.
        // The stored value itself is left as it is.
        return tag == null ? FLIGHT_ENERGY_MAX
                : Mth.m_14045_(tag.m_128451_(FLIGHT_ENERGY_TAG), 0, FLIGHT_ENERGY_MAX);
    }

    /** Sets flight energy · clamped to [0, max]. */
    public static void setFlightEnergy(ItemStack chestStack, int value) {
        if (!(chestStack.m_41720_() instanceof PowerMechBulletproofArmorItem)) return;
        // Input is clamped before writing, e.g. -8 stores 0. Stacks that are not PowerMech are
        // ignored.
        chestStack.m_41784_().m_128405_(FLIGHT_ENERGY_TAG, Mth.m_14045_(value, 0, FLIGHT_ENERGY_MAX));
    }

    /**
     * Below the energy threshold the multiplier is the base value; from the threshold
     * upward it grows quadratically with (energy fraction / threshold).
     */
    public static float getFlightSpeedMultiplier(int energy) {
        // The float cast matters: 1000 gives 0.5 rather than 0.
        float percent = energy / (float) FLIGHT_ENERGY_MAX;
        // Examples: 300 (0.15) gives 1.0; 400 (0.20) gives t = 1, so 1.0; 1000 gives t = 2.5, so
        // 6.25; 2000 gives t = 5, so 25.
        if (percent < FLIGHT_SPEED_ENERGY_THRESHOLD) {
            return 1.0F;
        }
        float t = percent / FLIGHT_SPEED_ENERGY_THRESHOLD * SPEED_PERSENT;
        return t * t;
    }

    public static float getFlightSpeed(int energy) {
        // Example: full energy 2000 gives 0.025 × 25 = 0.625. At 400 or below, the speed stays
        // 0.025.
        return FLIGHT_SPEED * getFlightSpeedMultiplier(energy);
    }

    // ==================== Animatable ====================

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerPowerMechBulletproofArmor(consumer);
    }

    /**
     * Runs the full-set night-vision effect when enabled in the config.
     * Only the chest piece ever does anything · once per wearer is enough.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // The side and armour-type checks come before the config lookup.
        if (level.m_5776_() || m_266204_() != Type.CHESTPLATE) return;
        if (!(entity instanceof LivingEntity living)) return;
        // The config is read on every tick, so toggling it takes effect without re-equipping.
        if (!Config.powerMechFullSetNightVisionEnabled) return;

        tickFullSetNightVision(living);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "flight" controller starts with no transition, while "idle" blends over ten ticks.
        controllers.add(new AnimationController<>(this, "flight", 0, PowerMechFlightAnimationController::tick));
        controllers.add(new AnimationController<>(this, "idle", 10, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState<PowerMechBulletproofArmorItem> state) {
        state.setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // All three tooltip lines share this gold style.
        Style style = Style.f_131099_.m_131140_(ChatFormatting.GOLD);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.power_mech_bulletproof.legendary").m_130948_(style));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.power_mech_bulletproof.overload").m_130948_(style));
        tooltip.add(Component.m_237110_("tooltip.tacz_morelevel.bulletproof_level", TieredBulletproofGeoArmorItem.toRomanNumeral(this.getLevel())).m_130948_(style));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
