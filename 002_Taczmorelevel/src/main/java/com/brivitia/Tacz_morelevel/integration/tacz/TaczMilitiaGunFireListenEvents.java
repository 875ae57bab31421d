/*
 * Forwards uncanceled server-side TaCZ gunshots to the soldier alert routine, handing it the
 * level, a point at the shooter's eyes and the shooter.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.tacz.guns.api.event.common.GunFireEvent;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * 监听 TaCZ 的 {@link GunFireEvent}：服务端有实体开枪时，以开枪位置为中心通知范围内的
 * {@link AbstractPlayerLikeSoldierEntity}（见 {@link AbstractPlayerLikeSoldierEntity#alertSoldiersInRangeToGunshot}）。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczMilitiaGunFireListenEvents {

    /**
     * Private constructor, since the class holds only static handlers registered on the Forge bus.
     */
    private TaczMilitiaGunFireListenEvents() {
    }

    @SubscribeEvent
    public static void onGunFire(GunFireEvent event) {
        // Canceled shots alert no one, and client-side events are skipped so the alert runs on the
        // server only.
        if (event.isCanceled() || event.getLogicalSide() != LogicalSide.SERVER) {
            return;
        }
        LivingEntity shooter = event.getShooter();
        Level level = shooter.m_9236_();
        if (level.m_5776_()) {
            return;
        }

        // 开枪位置：开枪者的眼睛位置。
        Vec3 origin = shooter.m_20299_(1.0f);

        // The shooter is passed along with the position, so the alert routine receives who fired
        // as well as where.
        AbstractPlayerLikeSoldierEntity.alertSoldiersInRangeToGunshot(level, origin, shooter);
    }
}
