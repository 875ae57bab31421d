/*
 * Listens on the Forge event bus, in the client distribution only, for gun fire events, and
 * triggers the muzzle flash renderer for shots from entities other than the local player.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.model.functional.MuzzleFlashRender;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TaczMobGunFireClientHooks {
    private TaczMobGunFireClientHooks() {}

    @SubscribeEvent
    public static void onGunFireClient(GunFireEvent event) {
        // Fire events are posted per logical side; only client-side events lead to a flash.
        if (event.getLogicalSide() != LogicalSide.CLIENT) {
            return;
        }

        LivingEntity shooter = event.getShooter();
        // Shots from the local player, or from a shooter without a gun in its main hand, are
        // ignored.
        if (shooter instanceof LocalPlayer || !IGun.mainHandHoldGun(shooter)) {
            return;
        }

        // Queue a muzzle flash for each shot fired by a non-local shooter holding a gun.
        MuzzleFlashRender.onShoot();
    }
}
