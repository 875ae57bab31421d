/*
 * Posts TACZ GunFireEvents for an armed militia on the Forge bus and reads MuzzleFlashRender's
 * flash count around them. A client-side event with the gun in the main hand adds exactly one
 * flash; a server-side event, and a client-side event once the main hand is emptied, add none.
 * Counts are compared with the value read at the start, so flashes queued earlier in the run do
 * not affect the result.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.client.model.functional.MuzzleFlashRender;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.LogicalSide;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** A mob's shot seen on the client queues one TACZ muzzle flash; server-side shots and unarmed shooters none. */
class TaczMobGunFireClientHooksTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void clientSideMobShotQueuesAMuzzleFlash() {
        LivingEntity militia = ModEntities.MILITIA.get().m_20615_(game.overworld());
        ItemStack gun = GunItemBuilder.create().setId(ResourceLocation.m_135820_("tacz:ak47")).build();
        militia.m_21008_(InteractionHand.MAIN_HAND, gun);

        int before = MuzzleFlashRender.getFlashCount();
        // What TACZ's client posts when the server tells it a non-player entity fired.
        game.forgeBus().post(new GunFireEvent(militia, gun, LogicalSide.CLIENT));
        assertEquals(before + 1, MuzzleFlashRender.getFlashCount());

        // Posted with the gun still held, so only the logical side differs from the event that
        // queued a flash.
        game.forgeBus().post(new GunFireEvent(militia, gun, LogicalSide.SERVER));
        militia.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The event still names the gun stack, so the empty main hand is the only difference from
        // the first client post.
        game.forgeBus().post(new GunFireEvent(militia, gun, LogicalSide.CLIENT));
        assertEquals(before + 1, MuzzleFlashRender.getFlashCount());
    }
}
