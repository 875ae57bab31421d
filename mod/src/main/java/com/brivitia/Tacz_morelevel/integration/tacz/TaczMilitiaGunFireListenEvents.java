/*
 * Reacts to server-side TACZ gun fire by alerting nearby player-like soldiers and slime experiment
 * mobs, both from one origin point taken from the shooter.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractSlimeExperimentEntity;
import com.tacz.guns.api.event.common.GunFireEvent;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/** 开枪时通知附近的士兵与史莱姆实验体。 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczMilitiaGunFireListenEvents {
    private TaczMilitiaGunFireListenEvents() {
    }

    @SubscribeEvent
    public static void onGunFire(GunFireEvent event) {
        // Canceled shots alert no one, and firings on the client logical side are ignored.
        if (event.isCanceled() || event.getLogicalSide() != LogicalSide.SERVER) {
            return;
        }
        LivingEntity shooter = event.getShooter();
        if (shooter.m_9236_().m_5776_()) {
            return;
        }
        // Both alert calls receive the same m_20299_(1.0f) position and the same shooter, so
        // soldiers and slimes are alerted relative to one point.
        Vec3 origin = shooter.m_20299_(1.0f);
        AbstractPlayerLikeSoldierEntity.alertSoldiersInRangeToGunshot(shooter.m_9236_(), origin, shooter);
        AbstractSlimeExperimentEntity.alertSlimesInRangeToGunshot(shooter.m_9236_(), origin, shooter);
    }
}
