/*
 * Keeps a switch-style continuous invisibility for entities wearing the full seventh-generation
 * stealth set. The switch lives on the chest piece, and whether stealth was effective at the last
 * sync lives in the entity's persistent data under TAG_WAS_ACTIVE. On the server, onLivingTick and
 * onArmorChange feed syncStealthEdge, which compares now with last time: it clears the effect when
 * stealth turns off, and reapplies it when stealth turns on or on a refresh tick. onLivingHurt
 * drains the chest's stealth pool by each hit, and a hit bigger than the pool refills it and calls
 * breakStealth. onVisibility scales detection while stealth is effective.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 第七代隐身套装 —— 持续隐身（开关式）。
 * <p>
 * 状态模型：
 * <ul>
 * <li>“开关状态”存在胸甲上（{@link StealthSeventhArmorItem#isStealthEnabled}）</li>
 * <li>“实体真隐”由定期刷新的隐身（INVISIBILITY）效果提供（amplifier=0, duration=60 tick）</li>
 * <li>隐身池被一次扣穿或套装不再完整时，清除隐身效果并让实体显形</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArmorStealthSeventhHandler {

    /**
     * Written only through setWasActive; syncStealthEdge reads it back as the previous state to
     * find on and off edges.
     */
    public static final String TAG_WAS_ACTIVE = "TaczMorelevelStealthSeventhWasActive";
    /** 每 20 tick 刷新一次持续 60 tick 的隐身效果，确保意外丢失时也能自愈。 */
    public static final int REFRESH_INTERVAL_TICKS = 20;
    /**
     * Three times REFRESH_INTERVAL_TICKS, which leaves slack so the effect does not run out
     * between two refreshes.
     */
    public static final int EFFECT_DURATION_TICKS = 60;
    /** 隐身时实体可见度乘子。 */
    public static final double VISIBILITY_FACTOR = 0.05D;

    private ArmorStealthSeventhHandler() {
    }

    // region eligibility / toggle helpers

    public static boolean isStealthEligible(LivingEntity entity) {
        // Depends only on the armor worn; the switch is checked separately in
        // isEffectivelyStealthed.
        return StealthSeventhArmorItem.hasFullSet(entity);
    }

    public static boolean isToggled(LivingEntity entity) {
        return StealthSeventhArmorItem.isStealthEnabled(StealthSeventhArmorItem.chest(entity));
    }

    public static boolean wasActiveLastTick(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(TAG_WAS_ACTIVE);
    }

    private static void setWasActive(LivingEntity entity, boolean active) {
        CompoundTag data = entity.getPersistentData();
        if (active) {
            data.m_128379_(TAG_WAS_ACTIVE, true);
        } else {
            data.m_128473_(TAG_WAS_ACTIVE);
        }
    }

    public static void setToggled(LivingEntity entity, boolean toggled) {
        ItemStack chest = StealthSeventhArmorItem.chest(entity);
        // Without a stealth chest there is nothing to store the switch on, so switching on is
        // ignored. Switching off still clears the effect and the last-state flag, so an entity
        // that swapped its chest out is not left invisible.
        if (!StealthSeventhArmorItem.isStealthSeventhChest(chest)) {
            if (!toggled) {
                clearInvisibility(entity);
                setWasActive(entity, false);
            }
            return;
        }
        // Switching on only records the flag; the effect itself is applied by the next
        // syncStealthEdge.
        StealthSeventhArmorItem.setStealthEnabled(chest, toggled);
        if (!toggled) {
            clearInvisibility(entity);
            setWasActive(entity, false);
        }
    }

    public static boolean isEffectivelyStealthed(LivingEntity entity) {
        // A switched-on chest with a missing piece reports false here, which syncStealthEdge
        // treats as an off edge.
        return isToggled(entity) && isStealthEligible(entity);
    }

    // endregion

    // region invisibility effect helpers

    public static void applyInvisibility(LivingEntity entity) {
        // Amplifier 0 for EFFECT_DURATION_TICKS; syncStealthEdge calls this when stealth turns on
        // and on every refresh tick while it stays on.
        entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19609_, EFFECT_DURATION_TICKS, 0, false, false, true));
    }

    /**
     * 实体失去第七代隐身时由本 handler 清除隐身效果。
     * 若另一套隐身套装仍能提供隐身，则跳过，避免误显形。
     */
    public static void clearInvisibility(LivingEntity entity) {
        if (ArmorStealthHandler.isEffectivelyStealthed(entity)) {
            return;
        }
        entity.m_21195_(MobEffects.f_19609_);
    }

    // endregion

    // region state synchronisation

    public static void syncStealthEdge(LivingEntity entity) {
        boolean nowActive = isEffectivelyStealthed(entity);
        boolean wasActive = wasActiveLastTick(entity);
        // Example: switched on with the full set and no previous flag gives nowActive true and
        // wasActive false, so the effect is applied. Later calls reapply it only when f_19797_ is
        // a multiple of 20. Removing a boot gives nowActive false and wasActive true, so the
        // effect is cleared.
        if (wasActive && !nowActive) {
            clearInvisibility(entity);
        }
        if (nowActive && (!wasActive || entity.f_19797_ % REFRESH_INTERVAL_TICKS == 0)) {
            applyInvisibility(entity);
        }
        // Stored last, so the next call sees this call's result as its previous state.
        setWasActive(entity, nowActive);
    }

    /**
     * 立即关闭隐身开关；若仍穿着全套，则开始冷却。
     */
    public static void breakStealth(LivingEntity entity) {
        // Already off means no message and no new cooldown, so repeated hits do not restart it.
        if (!isToggled(entity)) {
            return;
        }
        // The cooldown only starts while the full set is still worn; otherwise the switch is
        // simply turned off.
        boolean stillFullSet = StealthSeventhArmorItem.hasFullSet(entity);
        setToggled(entity, false);
        if (stillFullSet) {
            StealthSeventhArmorItem.startStealthCooldown(entity);
        }
        // Only players get the red translated message.
        if (entity instanceof Player player) {
            player.m_5661_(
                    Component.m_237115_("message.tacz_morelevel.stealth_seventh.broken")
                            .m_130940_(ChatFormatting.RED),
                    true);
        }
    }

    // endregion

    // region event handlers

    /**
     * 服务端每 tick 推进隐身池回复、清除发光效果，并同步隐身状态。
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Pool regen, anti-detection and sync all run on the server only.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Regen and anti-detection run for every server entity, before the early return below.
        StealthSeventhArmorItem.tickStealthPoolRegen(entity);
        tickAntiDetection(entity);
        // Not switched on now and not active last time means there is no edge to handle and
        // nothing to refresh.
        if (!isToggled(entity) && !wasActiveLastTick(entity)) {
            return;
        }
        syncStealthEdge(entity);
    }

    /**
     * 穿着全套时，每 10 tick 清除一次自身的发光（Glowing）效果。
     */
    private static void tickAntiDetection(LivingEntity entity) {
        // Passes when f_19797_ % 10 is 5, once per 10 ticks, which never falls on the refresh
        // ticks that are multiples of 20.
        if (entity.f_19797_ % 10 != 5) {
            return;
        }
        if (!StealthSeventhArmorItem.hasFullSet(entity)) {
            return;
        }
        if (entity.m_21023_(MobEffects.f_19619_)) {
            entity.m_21195_(MobEffects.f_19619_);
        }
    }

    /**
     * Resyncs as soon as a piece changes, so removing armor clears the effect without waiting for
     * the tick handler.
     */
    @SubscribeEvent
    public static void onArmorChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        EquipmentSlot slot = event.getSlot();
        // Only armor slots affect the full-set check; hand changes are ignored.
        if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (!wasActiveLastTick(entity) && !isToggled(entity)) {
            return;
        }
        syncStealthEdge(entity);
    }

    @SubscribeEvent
    public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        // Unlike the other handlers, this one has no client check; while stealth is effective,
        // detection visibility is multiplied by 0.05.
        if (isEffectivelyStealthed(event.getEntity())) {
            event.modifyVisibility(VISIBILITY_FACTOR);
        }
    }

    /**
     * Cancelled events drain nothing. The damage amount is left unchanged, and only the chest's
     * pool is reduced.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (!isEffectivelyStealthed(entity)) {
            return;
        }
        ItemStack chest = StealthSeventhArmorItem.chest(entity);
        if (!StealthSeventhArmorItem.isStealthSeventhChest(chest)) {
            return;
        }
        float amount = event.getAmount();
        if (amount <= 0f) {
            return;
        }
        float t = StealthSeventhArmorItem.getStealthPool(chest);
        // Example: with pool 10, a hit of 10 leaves 0 and stealth holds. A hit of 10.5 would go
        // below zero, so the pool is refilled and stealth breaks.
        if (t - amount < 0f) {
            // 一次扣穿：满额补充隐身池，并打破隐身
            StealthSeventhArmorItem.fillStealthPool(chest);
            breakStealth(entity);
            return;
        }
        StealthSeventhArmorItem.setStealthPool(chest, t - amount);
    }

    // endregion
}
