/*
 * Keeps a stealth cloak's on/off intent on the cloak item and mirrors it on the server into a
 * short invisibility effect plus a visibility multiplier. A per-entity persistent flag records
 * whether stealth was active at the last sync. syncStealthEdge compares that flag with the current
 * state: it clears the effect on a falling edge, and while active it applies the effect on the
 * rising edge and every 20 entity ticks. The tick and armor-change handlers call that sync, while
 * the hurt handler drains a damage pool stored on the cloak and breaks stealth when a hit exceeds
 * it.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import com.brivitia.Tacz_morelevel.item.custom.StealthCloakArmorItem;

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
 * 隐身切换的 NBT 持久化 + 持续刷新。
 *
 * <p>设计原则：
 * <ul>
 *   <li>Toggle 时把意图写入当前 cloak 物品的 NBT。</li>
 *   <li>服务端每 tick / 每护甲变化时由本类同步到隐身效果。</li>
 *   <li>隐身效果持续时间短（{@value #EFFECT_DURATION_TICKS} tick），靠高频刷新保持稳定 ——
 *       这样退出世界 / 效果被清除时不会"永远隐身"或"永远不隐身"。</li>
 *   <li>实体视觉透明靠
 *       {@link net.minecraftforge.event.entity.living.LivingEvent.LivingVisibilityEvent}
 *       动态降低 visibilityPercent 实现，调用方不直接动物品材质。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArmorStealthHandler {

    /** 在 LivingEntity persistentData 里记录"上一 tick 是否隐身" */
    public static final String TAG_WAS_ACTIVE = "TaczMorelevelStealthWasActive";

    /** 隐身效果刷新间隔（tick） */
    public static final int REFRESH_INTERVAL_TICKS = 20;

    /** 隐身效果持续时间（tick） — 比刷新间隔长，确保不会过期 */
    public static final int EFFECT_DURATION_TICKS = REFRESH_INTERVAL_TICKS * 3;

    /**
     * 隐身后实体可见度系数（0~1，越小越隐身）。{@code 0.05} ≈ 几乎完全透明。
     */
    public static final double VISIBILITY_FACTOR = 0.05D;

    private ArmorStealthHandler() {
    }

    // ==================== 状态查询 ====================

    public static boolean isStealthEligible(LivingEntity entity) {
        return StealthCloakArmorItem.hasFullSet(entity);
    }

    public static boolean isToggled(LivingEntity entity) {
        return StealthCloakArmorItem.isStealthEnabled(StealthCloakArmorItem.cloak(entity));
    }

    /** 上一 tick 是否处于"应隐身"状态（用于 cloak 缺失时清除效果）。 */
    public static boolean wasActiveLastTick(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(TAG_WAS_ACTIVE);
    }

    private static void setWasActive(LivingEntity entity, boolean active) {
        CompoundTag data = entity.getPersistentData();
        if (active) {
            data.m_128379_(TAG_WAS_ACTIVE, true);
        } else {
            // Inactive is stored by removing the key rather than writing false, so idle entities
            // carry no extra data.
            data.m_128473_(TAG_WAS_ACTIVE);
        }
    }

    // ==================== 写状态 ====================

    public static void setToggled(LivingEntity entity, boolean toggled) {
        ItemStack cloak = StealthCloakArmorItem.cloak(entity);
        // With no cloak in place there is nowhere to store the flag. Turning on then does nothing,
        // while turning off still clears the effect and the was-active flag.
        if (!StealthCloakArmorItem.isStealthCloak(cloak)) {
            // cloak 不在位置：关闭时仍恢复状态
            if (!toggled) {
                clearInvisibility(entity);
                setWasActive(entity, false);
            }
            return;
        }
        StealthCloakArmorItem.setStealthEnabled(cloak, toggled);
        // Turning on only writes the flag; the effect itself appears on the next sync from the
        // tick or armor-change handler.
        if (!toggled) {
            clearInvisibility(entity);
            setWasActive(entity, false);
        }
    }

    /**
     * 当前是否有效隐身（开关 + 装备完整）。
     */
    public static boolean isEffectivelyStealthed(LivingEntity entity) {
        return isToggled(entity) && isStealthEligible(entity);
    }

    // ==================== 效果同步（仅服务端） ====================

    public static void applyInvisibility(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_,
                EFFECT_DURATION_TICKS, 0, false, false, true));
    }

    public static void clearInvisibility(LivingEntity entity) {
        // 第七隐身套装的隐身仍在生效时不清除隐身效果
        if (ArmorStealthSeventhHandler.isEffectivelyStealthed(entity)) {
            return;
        }
        entity.m_21195_(MobEffects.f_19609_);
    }

    /** 把"应否隐身"状态同步到 MobEffect，刷新间隔由 {@link #REFRESH_INTERVAL_TICKS} 控制。 */
    public static void syncStealthEdge(LivingEntity entity) {
        boolean nowActive = isEffectivelyStealthed(entity);
        boolean wasActive = wasActiveLastTick(entity);

        if (wasActive && !nowActive) {
            clearInvisibility(entity);
        }
        // Example: stealth turns on at entity tick 33, so the rising edge applies the 60-tick
        // effect at once. The next refresh comes at tick 40 and then every 20 ticks, so at most 20
        // ticks pass between renewals and the effect does not lapse.
        if (nowActive && (!wasActive || entity.f_19797_ % REFRESH_INTERVAL_TICKS == 0)) {
            applyInvisibility(entity);
        }
        setWasActive(entity, nowActive);
    }

    // ==================== 反噬 ====================

    /**
     * 强制破隐：关闭 cloak 上的隐身开关并清除效果；仍穿着完整套装时进入冷却。
     */
    public static void breakStealth(LivingEntity entity) {
        if (!isToggled(entity)) {
            return;
        }
        // Full-set status is read before the toggle is cleared, and the cooldown only starts when
        // it was true.
        boolean stillFullSet = StealthCloakArmorItem.hasFullSet(entity);
        setToggled(entity, false);
        // 完整穿戴时破隐进入冷却——避免立刻无成本重启
        if (stillFullSet) {
            StealthCloakArmorItem.startStealthCooldown(entity);
        }
        if (entity instanceof Player player) {
            player.m_5661_(
                    Component.m_237115_("message.tacz_morelevel.stealth_cloak.broken")
                            .m_130940_(ChatFormatting.RED),
                    true);
        }
    }

    // ==================== 事件 ====================

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Pool 回复与 toggle 状态无关，放在最前
        StealthCloakArmorItem.tickStealthPoolRegen(entity);
        // 上次没开也这次没开就跳掉，避免每 tick 都跑
        if (!isToggled(entity) && !wasActiveLastTick(entity)) {
            return;
        }
        syncStealthEdge(entity);
    }

    @SubscribeEvent
    public static void onArmorChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        EquipmentSlot slot = event.getSlot();
        // Only armor-slot changes trigger an immediate sync here; other changes wait for the tick
        // handler.
        if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (!wasActiveLastTick(entity) && !isToggled(entity)) {
            return; // 上次没激活也没开 → 不用管
        }
        syncStealthEdge(entity);
    }

    /**
     * 实体视觉透明：除隐身效果外，再对 visibilityPercent 乘以系数。
     */
    @SubscribeEvent
    public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        // This handler has no client-side check, so it runs on whichever side fires the event.
        // modifyVisibility multiplies the current percentage, so 1.0 becomes 0.05 and 0.5 becomes
        // 0.025.
        if (isEffectivelyStealthed(event.getEntity())) {
            event.modifyVisibility(VISIBILITY_FACTOR);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        // HIGH priority runs this before normal-priority listeners, and a hit already cancelled by
        // an earlier listener does not drain the pool.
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
        ItemStack cloak = StealthCloakArmorItem.cloak(entity);
        if (!StealthCloakArmorItem.isStealthCloak(cloak)) {
            return;
        }
        float amount = event.getAmount();
        if (amount <= 0f) {
            return;
        }
        float t = StealthCloakArmorItem.getStealthPool(cloak);
        // Example: with a pool of 10, a hit of 4 leaves 6. A later hit of 7 gives 6 - 7 < 0, so
        // the pool refills and stealth breaks. A hit exactly equal to the pool leaves it at 0 and
        // keeps stealth.
        if (t - amount < 0f) {
            // 伤害超过剩余盾池 → 重新填满盾池并破隐
            StealthCloakArmorItem.fillStealthPool(cloak);
            breakStealth(entity);
            return;
        }
        // The event's damage amount is not changed here; only the cloak's pool goes down.
        StealthCloakArmorItem.setStealthPool(cloak, t - amount);
    }
}
