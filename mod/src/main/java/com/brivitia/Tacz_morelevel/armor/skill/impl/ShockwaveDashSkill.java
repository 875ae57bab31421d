/*
 * Runs a charge-and-release dash for the full shockwave armor set outside the generic skill
 * activation, whose two hooks here always return false. beginCharge sets the chest's kinetic value
 * to 0 and marks the chest as charging. On each server tick, tickCharge regenerates energy up to
 * 2000. While the chest is charging, it also moves up to 40 energy per tick into kinetic. An
 * explicit release, or energy reaching 0 during a charge, goes through releaseNow, which turns the
 * stored kinetic into a push along the look vector, clears the charge and starts a 50-tick
 * cooldown. All of this charge state is read from and written to the chest ItemStack, not the
 * entity.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.effect.ShockwaveImpactEffect;
import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class ShockwaveDashSkill implements ArmorLegendarySkill {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "shockwave_dash");

    /**
     * The single shared instance, kept single by the private constructor; it is the object handed
     * to the registry so that id() can be looked up.
     */
    private static final ShockwaveDashSkill INSTANCE = new ShockwaveDashSkill();

    private ShockwaveDashSkill() {
    }

    public static void register() {
        // 该技能不走通用激活流程：
        // 仅通过胸甲内置蓄力流程（开始蓄能 -> 释放/耗尽释放）触发。
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return ShockwaveBulletproofArmorItem.hasFullSet(entity);
    }

    public static ItemStack chest(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST);
    }

    /**
     * Returns false whenever the set is incomplete, even if the chest still records a cooldown.
     * The cooldown is judged against the tick value the level returns from m_46467_, the same
     * value startDashCooldown is given.
     */
    public static boolean isOnCooldown(LivingEntity entity) {
        if (!hasFullSet(entity)) {
            return false;
        }
        return ShockwaveBulletproofArmorItem.isDashOnCooldown(chest(entity), entity.m_9236_().m_46467_());
    }

    /**
     * Spectator players can neither begin, release nor tick a charge. Entities that are not
     * players are never blocked by this check.
     */
    private static boolean isSpectatorBlocked(LivingEntity entity) {
        return entity instanceof Player player && player.m_5833_();
    }

    /**
     * Nothing on the stack is touched until the set and cooldown checks pass. Kinetic is zeroed
     * before charging is set, so a new session never inherits leftover kinetic. This method does
     * not check isCharging, so calling it mid-charge restarts the charge at 0 kinetic.
     */
    public static boolean beginCharge(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || isSpectatorBlocked(entity)) {
            return false;
        }
        if (!hasFullSet(entity) || isOnCooldown(entity)) {
            return false;
        }

        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack)) {
            return false;
        }

        ShockwaveBulletproofArmorItem.setKinetic(stack, 0);
        ShockwaveBulletproofArmorItem.setCharging(stack, true);
        ShockwaveChargeEffects.startChargeSound(entity);
        return true;
    }

    /**
     * Releases only an active charge. A release without a prior beginCharge, or during cooldown,
     * or after a piece was removed, returns false and applies no push.
     */
    public static boolean releaseCharge(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || isSpectatorBlocked(entity)) {
            return false;
        }
        if (!hasFullSet(entity) || isOnCooldown(entity)) {
            return false;
        }

        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isCharging(stack)) {
            return false;
        }

        return releaseNow(entity, stack);
    }

    /**
     * 服务端 tick 调用：穿戴整套时持续回能，并推进蓄力状态。
     */
    public static boolean tickCharge(LivingEntity entity) {
        // Returns true only on the tick where running out of energy fired the automatic release;
        // every other path returns false.
        if (entity.m_9236_().m_5776_() || isSpectatorBlocked(entity)) {
            return false;
        }

        if (!hasFullSet(entity)) {
            clearChargeSession(entity);
            return false;
        }

        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack)) {
            return false;
        }

        // 无论是否处于蓄力，都持续回能
        tickEnergyRegen(entity);

        if (!ShockwaveBulletproofArmorItem.isCharging(stack)) {
            return false;
        }
        // A cooldown found mid-charge cancels the session instead of releasing, so no dash fires
        // while cooling down.
        if (isOnCooldown(entity)) {
            clearChargeSession(entity);
            return false;
        }

        // 蓄力期间持续把能量转为动能；能量耗尽时自动释放
        tickConvertKineticNoAutoRelease(entity);
        // Example: with 30 energy left, the conversion above spends all 30 and leaves 0, so this
        // same tick releases with kinetic that already includes those 30.
        if (ShockwaveBulletproofArmorItem.getEnergy(stack) <= 0) {
            return releaseNow(entity, stack);
        }

        return false;
    }

    public static void tickEnergyRegen(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !hasFullSet(entity)) {
            return;
        }

        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack)) {
            return;
        }

        int energy = ShockwaveBulletproofArmorItem.getEnergy(stack);
        int regen = ShockwaveBulletproofArmorItem.energyRegenPerTick(entity);
        // Energy is capped at 2000. For example, 1990 energy plus a regen of 25 stores 2000, not
        // 2015.
        energy = Math.min(2000, energy + regen);
        ShockwaveBulletproofArmorItem.setEnergy(stack, energy);
    }

    public static void tickConvertKineticNoAutoRelease(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !hasFullSet(entity)) {
            return;
        }

        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack) || !ShockwaveBulletproofArmorItem.isCharging(stack)) {
            return;
        }

        if (isOnCooldown(entity)) {
            clearChargeSession(entity);
            return;
        }

        int energy = ShockwaveBulletproofArmorItem.getEnergy(stack);
        // Energy converts to kinetic one for one, up to 40 per tick. With 25 energy left, spend is
        // 25, energy becomes 0 and kinetic grows by 25. With 0 energy nothing moves, but the
        // charge effects still emit.
        final int kineticPerTick = 40;
        int spend = Math.min(kineticPerTick, energy);
        if (spend > 0) {
            energy -= spend;
            ShockwaveBulletproofArmorItem.setEnergy(stack, energy);
            int kinetic = ShockwaveBulletproofArmorItem.getKinetic(stack) + spend;
            ShockwaveBulletproofArmorItem.setKinetic(stack, kinetic);
        }

        ShockwaveChargeEffects.tickEmit(entity, stack);
    }

    public static void startCooldown(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !hasFullSet(entity)) {
            return;
        }
        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack)) {
            return;
        }
        // 2.5 秒 = 50 gametick
        ShockwaveBulletproofArmorItem.startDashCooldown(stack, entity.m_9236_().m_46467_(), 50);
    }

    /**
     * Plays the release sound and clears charging and kinetic before computing the impulse. A
     * zero-kinetic release therefore still ends the session and, when asked, starts the 50-tick
     * cooldown. It returns true once these steps have run, whether or not a push is applied.
     */
    public static boolean applyImpulseFromKinetic(LivingEntity entity, int kinetic, boolean startCooldown) {
        if (entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (!hasFullSet(entity)) {
            return false;
        }

        ItemStack stack = chest(entity);
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack)) {
            return false;
        }

        ShockwaveChargeEffects.playReleaseSound(entity);
        ShockwaveBulletproofArmorItem.setKinetic(stack, 0);
        ShockwaveBulletproofArmorItem.setCharging(stack, false);

        if (startCooldown) {
            ShockwaveBulletproofArmorItem.startDashCooldown(stack, serverLevel.m_46467_(), 50);
        }

        // A non-positive impulse skips both the push and the impact effect.
        double impulse = ShockwaveBulletproofArmorItem.impulseFromKinetic(kinetic);
        if (impulse <= 0) {
            return true;
        }

        Vec3 look = entity.m_20154_();
        // A near-zero look vector is not normalized, and the push is skipped. Otherwise the unit
        // look direction scaled by impulse is added to the current velocity rather than replacing
        // it.
        if (look.m_82556_() >= 1.0E-6) {
            Vec3 delta = look.m_82541_().m_82490_(impulse);
            entity.m_20256_(entity.m_20184_().m_82549_(delta));
            entity.f_19864_ = true;
            entity.f_19812_ = true;
            entity.f_19789_ = 0.0F;
        }

        // Only when m_20096_ returns false does the entity get the 40-tick SHOCKWAVE_IMPACT
        // effect. Its amplifier comes from amplifierForRadius, applied to the radius resolved from
        // this same impulse.
        if (!entity.m_20096_()) {
            float radius = ShockwaveImpactEffect.resolveExplosionRadius(entity, impulse);
            entity.m_7292_(new MobEffectInstance(
                    ModMobEffects.SHOCKWAVE_IMPACT.get(),
                    40,
                    ShockwaveImpactEffect.amplifierForRadius(radius),
                    false,
                    false,
                    false
            ));
        }

        return true;
    }

    /**
     * Uses the kinetic built up during charging and always asks for the cooldown.
     */
    private static boolean releaseNow(LivingEntity entity, ItemStack stack) {
        int kinetic = ShockwaveBulletproofArmorItem.getKinetic(stack);
        return applyImpulseFromKinetic(entity, kinetic, true);
    }

    /**
     * Stops the charge sound even when the chest holds some other item; the stack overload then
     * ignores that item.
     */
    public static void clearChargeSession(LivingEntity entity) {
        ShockwaveChargeEffects.stopChargeSound(entity);
        clearChargeSession(chest(entity));
    }

    /**
     * Turns charging off and zeroes kinetic but leaves energy as it is. Energy already moved into
     * kinetic by an interrupted charge is therefore discarded.
     */
    public static void clearChargeSession(ItemStack stack) {
        if (!ShockwaveBulletproofArmorItem.isShockwaveChest(stack)) {
            return;
        }
        ShockwaveBulletproofArmorItem.setCharging(stack, false);
        ShockwaveBulletproofArmorItem.setKinetic(stack, 0);
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canActivate(LivingEntity entity) {
        // 仅由胸甲内置蓄力（开始蓄能/释放）触发
        return false;
    }

    @Override
    public boolean activate(LivingEntity entity) {
        // 不通过通用激活流程触发
        return false;
    }
}
