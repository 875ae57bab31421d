/*
 * When a living entity enters the mine on the server, the block removes itself and leaves a
 * lingering area cloud centred on its position that slows entities inside it.
 */
package com.brivitia.Tacz_morelevel.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class FrozenLandmineBlock extends AbstractLandmineBlock {
    private static final float CLOUD_RADIUS = 6.0F;
    private static final int CLOUD_DURATION_TICKS = 400;
    private static final int SLOWNESS_DURATION_TICKS = 120;

    public FrozenLandmineBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7892_(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
        // Only the server spawns the cloud; client-side contact returns before anything changes.
        if (!(level instanceof ServerLevel serverLevel) || level.f_46443_) {
            return;
        }
        // Non-living or dead entities, such as dropped items, do not trigger the mine.
        if (!(entity instanceof LivingEntity living) || !living.m_6084_()) {
            return;
        }
        // The block is removed first so the mine fires once; later contact finds no block to call
        // this method on.
        serverLevel.m_7471_(pos, false);
        final double centerX = (double) pos.m_123341_() + 0.5D;
        // The 0.2 offset puts the cloud just above the block's floor, so a mine at y=64 gives a
        // cloud at 64.2.
        final double centerY = (double) pos.m_123342_() + 0.2D;
        final double centerZ = (double) pos.m_123343_() + 0.5D;
        final AreaEffectCloud cloud = new AreaEffectCloud(serverLevel, centerX, centerY, centerZ);
        cloud.m_19718_(living);
        cloud.m_19724_(ParticleTypes.f_175821_);
        cloud.m_19712_(CLOUD_RADIUS);
        cloud.m_19734_(CLOUD_DURATION_TICKS);
        // Zero wait time and zero radius change per tick make the cloud act at once and keep its
        // 6-block radius for all 400 ticks (20 seconds).
        cloud.m_19740_(0);
        cloud.m_19738_(0.0F);
        // Fixed RGB colour for the cloud.
        cloud.m_19714_(0xB3E5FC);
        // Amplifier 5 is Slowness level VI for 120 ticks (6 seconds); the flags turn ambient off
        // and show particles and the icon.
        cloud.m_19716_(
                new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.f_19597_,
                        SLOWNESS_DURATION_TICKS,
                        5,
                        false,
                        true,
                        true
                )
        );
        serverLevel.m_7967_(cloud);
    }
}
