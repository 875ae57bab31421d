/*
 * Gives night vision to a player whose helmet belongs to one of the listed armor sets. The on/off
 * choice is kept as a boolean in the helmet stack's tag, so it travels with the item. toggle flips
 * that flag on the server and applies or removes the effect at once. While the worn helmet's flag
 * is set, each player tick reapplies the effect on every 20th world tick. When an enabled helmet
 * leaves the head slot for one that is not enabled, the effect is removed.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import com.brivitia.Tacz_morelevel.item.custom.BlastSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.SpecialOpsBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 夜视切换 — 开关切换 + NBT 持久化 + 服务端持续刷新。
 *
 * <h2>设计</h2>
 * <ul>
 *   <li><b>作用槽位</b>：头盔（HEAD）</li>
 *   <li><b>持久化</b>：写到对应头盔物品的 NBT（{@code ArmorNightVision}），重新装备时自动保留状态</li>
 *   <li><b>机制</b>：开启后每 20t 给一次 12s 夜视效果，效果不会中断</li>
 *   <li><b>关闭</b>：手动关闭时立即清除</li>
 * </ul>
 *
 * <h2>流程</h2>
 * <ol>
 *   <li>Toggle → 翻转 NBT</li>
 *   <li>Tick 刷新 → NBT 开启时给夜视效果</li>
 *   <li>ArmorChange → 脱下已开启的头盔时立即清除效果</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArmorNightVisionHandler {

    /** NBT 键：夜视开关 */
    public static final String TAG_ENABLED = "ArmorNightVision";

    /** 持续刷新间隔（tick） — 20t，即每秒刷新 1 次 */
    public static final int REFRESH_INTERVAL_TICKS = 20;

    /** 夜视效果持续时间（tick） — 240t/12s，比刷新间隔长，效果不闪烁 */
    public static final int EFFECT_DURATION_TICKS = 240;

    private ArmorNightVisionHandler() {
    }

    // ==================== 槽位 & 合法性 ====================

    public static boolean isNightVisionArmorSet(Item item) {
        // Only items of these six armor classes qualify; isEligibleHelmet further limits them to
        // the helmet piece.
        return item instanceof SpacetimeBulletproofArmorItem
                || item instanceof PowerMechBulletproofArmorItem
                || item instanceof SpecialOpsBulletproofArmorItem
                || item instanceof BlastSeventhBulletproofArmorItem
                || item instanceof ShockwaveBulletproofArmorItem
                || item instanceof StealthSeventhArmorItem;
    }

    public static boolean isEligibleHelmet(ItemStack stack) {
        Item item = stack.m_41720_();
        return item instanceof ArmorItem armor
                && armor.m_266204_() == ArmorItem.Type.HELMET
                && isNightVisionArmorSet(item);
    }

    public static ItemStack getHelmet(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD);
    }

    // ==================== NBT ====================

    public static boolean isEnabled(ItemStack helmet) {
        // A flag left on an ineligible item is ignored, so a non-qualifying stack never reads as
        // enabled.
        if (!isEligibleHelmet(helmet)) {
            return false;
        }
        CompoundTag tag = helmet.m_41783_();
        // A missing key reads as false, so a helmet that was never toggled counts as off.
        return tag != null && tag.m_128471_(TAG_ENABLED);
    }

    public static void setEnabled(ItemStack helmet, boolean enabled) {
        if (!isEligibleHelmet(helmet)) {
            return;
        }
        if (enabled) {
            // Turning on creates the tag if the stack has none.
            helmet.m_41784_().m_128379_(TAG_ENABLED, true);
        } else {
            CompoundTag tag = helmet.m_41783_();
            if (tag != null) {
                tag.m_128473_(TAG_ENABLED);
                // Removing the last key drops the now-empty tag, so a helmet toggled off carries
                // no leftover tag.
                if (tag.m_128456_()) {
                    helmet.m_41751_(null);
                }
            }
        }
    }

    // ==================== Toggle ====================

    public static void toggle(Player player) {
        if (player.m_9236_().m_5776_()) {
            return;
        }
        ItemStack helmet = getHelmet(player);
        // A player without a qualifying helmet only gets a red message in the action bar, and no
        // flag is written.
        if (!isEligibleHelmet(helmet)) {
            player.m_5661_(
                    Component.m_237115_("message.tacz_morelevel.armor_night_vision.need_helmet")
                            .m_130940_(ChatFormatting.RED),
                    true);
            return;
        }
        // The new state is the inverse of the stored one. It is written back before the effect
        // changes, so the tick handler sees the same value on its next run.
        boolean next = !isEnabled(helmet);
        setEnabled(helmet, next);
        if (next) {
            applyNightVision(player);
            player.m_5661_(
                    Component.m_237115_("message.tacz_morelevel.armor_night_vision.on")
                            .m_130940_(ChatFormatting.AQUA),
                    true);
        } else {
            clearNightVision(player);
            player.m_5661_(
                    Component.m_237115_("message.tacz_morelevel.armor_night_vision.off")
                            .m_130940_(ChatFormatting.GRAY),
                    true);
        }
    }

    // ==================== 效果管理 ====================

    public static void applyNightVision(LivingEntity entity) {
        // Amplifier 0 gives level one. The two false flags make the effect non-ambient with no
        // particles, and the final true keeps its icon shown.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_,
                EFFECT_DURATION_TICKS, 0, false, false, true));
    }

    public static void clearNightVision(LivingEntity entity) {
        entity.m_21195_(MobEffects.f_19611_);
    }

    // ==================== 事件 ====================

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both the START and END phases; handling only END refreshes once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }

        ItemStack helmet = getHelmet(player);
        if (!isEnabled(helmet)) {
            return;
        }

        // This uses the world's game time rather than a per-player counter, so all players refresh
        // on the same ticks. The 240-tick effect is renewed every 20 ticks, so its remaining time
        // stays between about 220 and 240 and does not run out while enabled.
        if (player.m_9236_().m_46467_() % REFRESH_INTERVAL_TICKS != 0) {
            return;
        }
        applyNightVision(player);
    }

    @SubscribeEvent
    public static void onHelmetChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() != EquipmentSlot.HEAD) {
            return;
        }
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // 脱下的头盔：先检查是否启用，再判断是否需要清效果
        ItemStack from = event.getFrom();
        // Only removing an enabled helmet matters; taking off a helmet that was switched off
        // leaves night vision from other sources alone.
        if (!isEnabled(from)) {
            return;
        }
        if (!player.m_21023_(MobEffects.f_19611_)) {
            return;
        }
        ItemStack to = event.getTo();
        // Swapping one enabled helmet for another keeps the effect; any other new head item,
        // including an empty slot, clears it. clearNightVision removes the whole effect, whichever
        // source gave it.
        boolean nowHasEnabled = isEnabled(to);
        if (!nowHasEnabled) {
            clearNightVision(player);
        }
    }
}
