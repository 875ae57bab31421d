/*
 * Reduces damage from sources tagged DamageTypeTags.f_268415_ by the fraction that
 * ExplosionArmorReduction.total returns for the target.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.ExplosionArmorReduction;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExplosionArmorEvents {

    private ExplosionArmorEvents() {
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        // A hurt event canceled by an earlier listener is left alone.
        if (event.isCanceled()) {
            return;
        }
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
            return;
        }
        float reduction = ExplosionArmorReduction.total(target);
        // A total of zero or less changes nothing, so the amount is not rewritten.
        if (reduction <= 0f) {
            return;
        }
        // The fraction scales the amount: a reduction of 0.4 turns 10 damage into 10 × 0.6 = 6.
        event.setAmount(event.getAmount() * (1f - reduction));
    }
}
