/*
 * Scales down damage whose source carries DamageTypeTags.f_268549_ by the fraction that
 * FallArmorReduction.total returns for the target, and skips events that are already canceled.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.FallArmorReduction;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FallArmorEvents {

    private FallArmorEvents() {
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurtFall(LivingHurtEvent event) {
        if (event.isCanceled()) {
            return;
        }
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }
        if (!event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
            return;
        }
        float reduction = FallArmorReduction.total(target);
        // A total of zero or less returns here, leaving the amount untouched.
        if (reduction <= 0f) {
            return;
        }
        // For example, a reduction of 0.25 turns 8 damage into 8 × 0.75 = 6.
        event.setAmount(event.getAmount() * (1f - reduction));
    }
}
