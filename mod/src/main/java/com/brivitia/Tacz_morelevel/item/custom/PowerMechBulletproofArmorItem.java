/*
 * Seventh-tier bulletproof armor whose chestplate stores flight energy in its NBT. getFlightEnergy
 * and setFlightEnergy read and write an integer under FlightEnergy, clamped to 0–2000.
 * getFlightSpeed turns an energy value into a speed by scaling a base speed with a multiplier that
 * grows with the square of the energy fraction. Static helpers count worn pieces for the
 * four-piece set check. Rendering uses GeckoLib, with a flight controller driven by
 * PowerMechFlightAnimationController alongside a looping idle animation.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;
import com.brivitia.Tacz_morelevel.item.client.PowerMechFlightAnimationController;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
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
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PowerMechBulletproofArmorItem extends BulletproofArmor implements GeoItem {
    public static final String FLIGHT_ENERGY_TAG = "FlightEnergy";
    public static final int FLIGHT_ENERGY_MAX = 2000;
    public static final float FALL_REDUCTION_BOOTS = 1.0f;
    /**
     * At this drain a full store of 2000 points empties in 250 ticks.
     */
    public static final int FLIGHT_DRAIN_PER_TICK = 8;
    public static final int FLIGHT_REGEN_PER_PIECE = 1;
    public static final float FLIGHT_SPEED_ENERGY_THRESHOLD = 0.2f;
    public static final float SPEED_PERSENT = 1f;
    public static final float FLIGHT_SPEED = 0.025f;
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.08f;
    public static final int FULL_SET_PIECES = 4;
    /**
     * This equals FLIGHT_ENERGY_MAX, so paying the cost takes an entire full store.
     */
    public static final int OVERLOAD_ENERGY_COST = 2000;
    /**
     * 200 ticks, which is ten seconds at the game's 20 ticks per second.
     */
    public static final int OVERLOAD_ABSORPTION_DURATION_TICKS = 10 * 20;
    public static final int OVERLOAD_ABSORPTION_AMPLIFIER = 1;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PowerMechBulletproofArmorItem(ArmorItem.Type slot, Properties properties) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, slot, properties);
        this.setLevel(7);
    }

    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof PowerMechBulletproofArmorItem) {
                n++;
            }
        }
        return n;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    public static int getFlightEnergy(ItemStack chestStack) {
        // Stacks of any other item report zero energy and are left untouched.
        if (!(chestStack.m_41720_() instanceof PowerMechBulletproofArmorItem)) {
            return 0;
        }
        // Reading has side effects. A stack with no tag gets an empty one, and a missing key is
        // written as the maximum, so a new chestplate starts full.
        if (!chestStack.m_41782_()) {
            chestStack.m_41751_(new CompoundTag());
        }
        CompoundTag tag = chestStack.m_41783_();
        if (tag != null && !tag.m_128441_(FLIGHT_ENERGY_TAG)) {
            tag.m_128405_(FLIGHT_ENERGY_TAG, FLIGHT_ENERGY_MAX);
        }
        // The stored value is clamped on read as well, so a tag edited to 5000 still reads 2000.
        return tag == null ? FLIGHT_ENERGY_MAX : Mth.m_14045_(tag.m_128451_(FLIGHT_ENERGY_TAG), 0, FLIGHT_ENERGY_MAX);
    }

    public static void setFlightEnergy(ItemStack chestStack, int energy) {
        if (!(chestStack.m_41720_() instanceof PowerMechBulletproofArmorItem)) {
            return;
        }
        // Creates the tag if needed and clamps the value, so setFlightEnergy(stack, -50) stores 0.
        chestStack.m_41784_().m_128405_(FLIGHT_ENERGY_TAG, Mth.m_14045_(energy, 0, FLIGHT_ENERGY_MAX));
    }

    public static float getFlightSpeedMultiplier(int energy) {
        float percent = energy / (float) FLIGHT_ENERGY_MAX;
        // Below 20% energy the multiplier stays at 1, so low energy flies at the base speed.
        if (percent < FLIGHT_SPEED_ENERGY_THRESHOLD) {
            return 1f;
        }
        float t = (percent / FLIGHT_SPEED_ENERGY_THRESHOLD) * SPEED_PERSENT;
        // At or above the threshold the multiplier is (fraction / 0.2) squared. For example, 400
        // energy gives 1, 1000 gives 2.5² = 6.25, and a full 2000 gives 25.
        return t * t;
    }

    public static float getFlightSpeed(int energy) {
        // With 1000 energy this is 0.025 × 6.25 = 0.15625.
        return FLIGHT_SPEED * getFlightSpeedMultiplier(energy);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerPowerMechBulletproofArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The flight controller has no transition time and hands each evaluation to
        // PowerMechFlightAnimationController. The idle controller below blends in over 10 ticks
        // and loops continuously.
        controllers.add(new AnimationController<>(this, "flight", 0, PowerMechFlightAnimationController::tick));
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        Style gold = Style.f_131099_.m_131140_(ChatFormatting.GOLD);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.power_mech_bulletproof.legendary").m_130948_(gold));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.power_mech_bulletproof.overload").m_130948_(gold));
        tooltip.add(Component.m_237110_(
                "tooltip.tacz_morelevel.bulletproof_level",
                TieredBulletproofGeoArmorItem.toRomanNumeral(getLevel())).m_130948_(gold));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
