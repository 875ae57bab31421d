/*
 * Subscribes to Forge's per-entity living tick on the client side and, for friendly companions in
 * a client-side level, advances their swing animation once per tick through
 * CompanionClientSwingAnim.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 驱动 {@link AbstractFriendlyCompanionEntity} 的客户端挥手动画每刻推进。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CompanionClientSwingEvents {
    private CompanionClientSwingEvents() {
    }

    @SubscribeEvent
    public static void onCompanionLivingTick(LivingEvent.LivingTickEvent event) {
        // Every other living entity is ignored; the pattern binding gives the typed companion to
        // the rest of the handler.
        if (!(event.getEntity() instanceof AbstractFriendlyCompanionEntity companion)) {
            return;
        }
        // Server-side ticks of the same entity, as in the integrated server, are skipped so the
        // animation advances only in the client level.
        if (!companion.m_9236_().m_5776_()) {
            return;
        }
        CompanionClientSwingAnim.tick(companion);
    }
}
