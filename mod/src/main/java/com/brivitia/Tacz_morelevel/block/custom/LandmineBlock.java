/*
 * When a living entity enters the mine on the server, the block removes itself and sets off an
 * explosion at its centre, with power from config and block breaking under TNT rules.
 */
package com.brivitia.Tacz_morelevel.block.custom;

import com.brivitia.Tacz_morelevel.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class LandmineBlock extends AbstractLandmineBlock {
    public LandmineBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7892_(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
        if (!(level instanceof ServerLevel serverLevel) || level.f_46443_) {
            return;
        }
        if (!(entity instanceof LivingEntity living) || !living.m_6084_()) {
            return;
        }
        // Removing the mine before the blast means it cannot trigger twice and the blast has no
        // mine block left to break.
        serverLevel.m_7471_(pos, false);
        final double centerX = (double) pos.m_123341_() + 0.5D;
        // 0.15625 is 2.5/16, so a mine at y=64 explodes at 64.15625, low in the block.
        final double centerY = (double) pos.m_123342_() + 0.15625D;
        final double centerZ = (double) pos.m_123343_() + 0.5D;
        // The entity that stepped on the mine is named as the cause of the explosion damage, with
        // no direct source entity.
        final DamageSource damageSource = serverLevel.m_269111_().m_269036_(null, living);
        final net.minecraft.world.level.ExplosionDamageCalculator damageCalculator =
                new net.minecraft.world.level.ExplosionDamageCalculator();
        // No source entity is passed, and the false argument means the blast starts no fire.
        serverLevel.m_254877_(
                null,
                damageSource,
                damageCalculator,
                centerX,
                centerY,
                centerZ,
                Config.landmineExplosionPower,
                false,
                Level.ExplosionInteraction.TNT
        );
    }
}
