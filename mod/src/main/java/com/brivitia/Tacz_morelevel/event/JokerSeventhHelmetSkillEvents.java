/*
 * Before gun damage modifiers apply, cuts headshot base damage when the hit living entity wears a
 * JokerSeventhBulletproofHelmetItem in its head slot. It runs at HIGH priority, so listeners at
 * lower priority see the reduced base amount. Client-side and already-canceled events are skipped.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.JokerSeventhBulletproofHelmetItem;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JokerSeventhHelmetSkillEvents {
    /**
     * Multiplier on the pre-armor base amount: a base of 20 becomes 20*0.75=15.
     */
    public static final float HEADSHOT_PRE_ARMOR_DAMAGE_FACTOR = 0.75F;

    private JokerSeventhHelmetSkillEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onGunHurtPre(EntityHurtByGunEvent.Pre event) {

        // 规则：佩戴战术头盔（JokerSeventhBulletproofHelmetItem）时，爆头的枪械“伤害修饰前”基础伤害降低 25%。
        // 说明：这里使用 Pre 事件，直接写回 baseAmount（仅爆头生效）。
        if (event.getLogicalSide().isClient()) {
            return;
        }
        // If the event has already been canceled, do not touch it.
        if (event.isCanceled()) {
            return;
        }

        if (!event.isHeadShot()) {
            return;
        }

        Entity hurt = event.getHurtEntity();
        if (!(hurt instanceof LivingEntity living)) {
            return;
        }

        ItemStack head = living.m_6844_(EquipmentSlot.HEAD);
        if (!(head.m_41720_() instanceof JokerSeventhBulletproofHelmetItem)) {
            return;
        }

        // This scales whatever base amount earlier handlers left in the event. It runs once per
        // event, so each headshot is reduced a single time.
        event.setBaseAmount(event.getBaseAmount() * HEADSHOT_PRE_ARMOR_DAMAGE_FACTOR);
    }

}
