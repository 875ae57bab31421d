/*
 * A beneficial effect that, once every 20 ticks of remaining duration, removes listed debuffs from
 * its bearer unless their level is higher than its own. The periodic check in the tick-check
 * override gates the apply override, which passes to the static purgeDebuffs; that method is
 * public and static, so it can also be called directly with any amplifier. The shared
 * PURGE_TARGETS set decides which effects can be removed. One 18x18 texture is drawn as both the
 * HUD icon and the inventory icon.
 */
package com.brivitia.Tacz_morelevel.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/** 常驻免疫：每 1 秒（{@link #PURGE_INTERVAL_TICKS}）清除身上所有目标 debuff。 */
public final class ComprehensiveImmunityEffect extends MobEffect {
    /** 药效周期：每 1 秒清除一次（20 tick）。 */
    public static final int PURGE_INTERVAL_TICKS = 20;

    /** 药效图标：18x18 贴图。 */
    public static final ResourceLocation MOB_EFFECT_ICON =
            ResourceLocation.fromNamespaceAndPath(
                    "tacz_morelevel", "textures/effects/comprehensive_immunity.png");

    /** 被免疫清除的 debuff 列表。 */
    private static final Set<MobEffect> PURGE_TARGETS = Set.of(
            MobEffects.f_19614_,
            MobEffects.f_19615_,
            MobEffects.f_19612_,
            MobEffects.f_19613_,
            MobEffects.f_19597_,
            MobEffects.f_19599_,
            MobEffects.f_19604_,
            MobEffects.f_19610_,
            MobEffects.f_216964_,
            MobEffects.f_19620_,
            MobEffects.f_19590_,
            MobEffects.f_19619_
    );

    public ComprehensiveImmunityEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x55FFAA);
    }

    /** 每逢整数秒触发一次效果。 */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only when the remaining duration is a multiple of 20. With 100 ticks left it fires
        // at 100, 80, 60 and so on, but not at 99 or 81, so the purge runs once per second
        // whatever the amplifier is.
        return duration % PURGE_INTERVAL_TICKS == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Returns early when the m_5776_ guard on the entity's level is true. purgeDebuffs repeats
        // the same guard, so calling it directly behaves the same way.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        purgeDebuffs(entity, amplifier);
    }

    /* 清除目标 debuff：本效果自身以及更高等级的同类 debuff 都不会被清除。 */
    public static void purgeDebuffs(LivingEntity entity, int immunityAmplifier) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        final MobEffect self = ModMobEffects.COMPREHENSIVE_IMMUNITY.get();
        // Matches are collected first and removed after the loop, because removing inside the loop
        // would change the collection being iterated.
        List<MobEffect> toRemove = new ArrayList<>();
        for (MobEffectInstance inst : entity.m_21220_()) {
            MobEffect effect = inst.m_19544_();
            if (effect == self || !PURGE_TARGETS.contains(effect)) {
                continue;
            }
            // 高于本效果等级的 debuff 不受免疫影响。
            if (inst.m_19564_() > immunityAmplifier) {
                continue;
            }
            // Example: with immunity amplifier 1, a listed debuff at amplifier 0 or 1 is collected
            // here, while one at amplifier 2 stays.
            toRemove.add(effect);
        }
        toRemove.forEach(entity::m_21195_);
    }

    /** 注册自定义药效图标（18x18 贴图）。 */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics guiGraphics,
                                         int x, int y, float z, float alpha) {
                // The HUD icon is offset 3 pixels on both axes, and the whole 18x18 texture is
                // drawn at 18x18. Returning true marks the icon as rendered by this extension.
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x + 3, y + 3, 0, 0, 18, 18, 18, 18);
                return true;
            }

            @Override
            public boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                // The inventory icon has no horizontal offset and is shifted 8 pixels down.
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x, y + 8, 0, 0, 18, 18, 18, 18);
                return true;
            }
        });
    }
}
