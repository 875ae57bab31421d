/*
 * Scales damage in the f_268415_ tag on server-side hurt events by one minus the fraction the item
 * reports for the target, skipping cancelled events.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.BlazeflameSeventhBulletproofArmorItem;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 烈焰七阶辐射防护甲的爆炸伤害减免：{@link DamageTypeTags#f_268415_} 伤害按
 * {@link BlazeflameSeventhBulletproofArmorItem#explosionReductionFraction} 的比例削减。
 * <p>
 * 减免比例不大于 0 时，伤害原样。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlazeflameSeventhExplosionArmorEvents {

    private BlazeflameSeventhExplosionArmorEvents() {
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled()) return;
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) return;
        float reduction = BlazeflameSeventhBulletproofArmorItem.explosionReductionFraction(target);
        if (reduction <= 0.0F) return;
        // Example: a fraction of 0.3 gives mult 0.7, so 20 damage becomes 14.
        float mult = 1.0F - reduction;
        event.setAmount(event.getAmount() * mult);
    }
}
