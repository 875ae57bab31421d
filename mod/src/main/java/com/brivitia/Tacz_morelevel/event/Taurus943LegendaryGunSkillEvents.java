/*
 * After a hit from the gun with id tacz:taurus943_legendary, on the server, it may give the target
 * a growing slowness effect. The target must be a living, alive entity other than the attacker.
 * Half of the eligible hits, on average, proc. Each proc raises the amplifier by one, capped at
 * MAX_LEVEL-1, and resets the duration to two seconds.
 */
package com.brivitia.Tacz_morelevel.event;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class Taurus943LegendaryGunSkillEvents {
    public static final ResourceLocation GUN_ID = ResourceLocation.fromNamespaceAndPath("tacz", "taurus943_legendary");

    /**
     * A hit procs only when the roll is below this value.
     */
    private static final float PROC_CHANCE = 0.5F;
    private static final int MAX_LEVEL = 3; // Slowness III
    /**
     * 40 ticks, which is two seconds at 20 ticks per second. Each proc applies a fresh instance
     * with this duration.
     */
    private static final int DURATION_TICKS = 20 * 2;

    private Taurus943LegendaryGunSkillEvents() {
    }

    @SubscribeEvent
    public static void onGunHurtPost(EntityHurtByGunEvent.Post event) {
        if (event.getLogicalSide() != LogicalSide.SERVER) {
            return;
        }
        if (!GUN_ID.equals(event.getGunId())) {
            return;
        }
        Entity hurt = event.getHurtEntity();
        if (!(hurt instanceof LivingEntity living)) {
            return;
        }
        if (!living.m_6084_()) {
            return;
        }

        // Do not self-proc.
        Entity attacker = event.getAttacker();
        // A null attacker skips this check, so hits with no known attacker can still proc.
        if (attacker != null && living.m_7306_(attacker)) {
            return;
        }

        if (living.m_217043_().m_188501_() >= PROC_CHANCE) {
            return;
        }

        // The amplifier is zero-based, so 0 is level I. With no effect the amplifier is 0; with
        // amplifier 1 active it becomes 2. The clamp then holds it at 2 (MAX_LEVEL-1), so further
        // procs only refresh the duration.
        int nextAmplifier = 0;
        MobEffectInstance current = living.m_21124_(MobEffects.f_19597_);
        if (current != null) {
            nextAmplifier = current.m_19564_() + 1;
        }
        nextAmplifier = Mth.m_14045_(nextAmplifier, 0, MAX_LEVEL - 1);

        // Ambient=false with particles so the effect is visible.
        living.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                DURATION_TICKS,
                nextAmplifier,
                false,
                true));
    }

}
