/*
 * Drives the wanted level. A server player who kills a MysteriousMerchantEntity has their level
 * raised, and reaching 3 resets it to 0 and begins an annihilator summon. While a summon is
 * pending, the END phase of each player tick advances it, and logging out cancels it.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.bounty.BountyAnnihilatorSummon;
import com.brivitia.Tacz_morelevel.bounty.BountyWantedHelper;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BountyWantedEvents {

    private BountyWantedEvents() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof MysteriousMerchantEntity)) {
            return;
        }
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        LivingEntity killer = event.getEntity().m_21232_();
        // Only a killer that is a ServerPlayer counts; any other killer, or none, leaves the level
        // unchanged.
        if (!(killer instanceof ServerPlayer serverPlayer)) {
            return;
        }
        int newLevel = BountyWantedHelper.incrementLevel(serverPlayer);
        // The >= check also fires for a level already past 3. For example, a third kill returns 3,
        // so the level is reset to 0 before the summon begins.
        if (newLevel >= 3) {
            BountyWantedHelper.setLevel(serverPlayer, 0);
            BountyAnnihilatorSummon.begin(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player.m_9236_().m_5776_()) {
            return;
        }
        if (event.player instanceof ServerPlayer serverPlayer) {
            // hasPending gates the tick, so players without a pending summon cost only this check.
            if (BountyAnnihilatorSummon.hasPending(serverPlayer)) {
                BountyAnnihilatorSummon.tickPlayer(serverPlayer);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Cancelling here stops a pending summon from carrying on after its player has left.
            BountyAnnihilatorSummon.cancel(serverPlayer);
        }
    }
}
