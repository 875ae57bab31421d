/*
 * Checks what happens when a mob enters a landmine block. Each test places a mine at its own
 * position and lets stepOn put a merchant mob on it with one level tick. It then asserts the
 * result: the plain mine is gone and the mob is hurt or dead; the frozen mine is gone, leaves the
 * mob at full health, and leaves one cloud that slows the mob after five more ticks. finally
 * blocks clear mobs, clouds and the block whatever the outcome.
 */
package com.brivitia.Tacz_morelevel.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** A mob walking onto a landmine sets it off; the frozen one leaves a slowing cloud instead of a blast. */
class LandmineTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void steppingOnTheLandmineExplodes() {
        ServerLevel level = game.overworld();
        BlockPos pos = new BlockPos(50200, 64, 0);
        level.m_7731_(pos, ModBlocks.LANDMINE.get().m_49966_(), 3);
        Mob mob = stepOn(level, pos);
        try {
            assertTrue(level.m_8055_(pos).m_60795_());
            // The blast may kill the mob outright, so an entity that is no longer alive also
            // passes.
            assertTrue(mob.m_21223_() < mob.m_21233_() || !mob.m_6084_(), "health " + mob.m_21223_());
        } finally {
            mob.m_146870_();
            level.m_7471_(pos, false);
        }
    }

    @Test
    void frozenLandmineLeavesASlowingCloud() {
        ServerLevel level = game.overworld();
        BlockPos pos = new BlockPos(50210, 64, 0);
        level.m_7731_(pos, ModBlocks.FROZEN_LANDMINE.get().m_49966_(), 3);
        Mob mob = stepOn(level, pos);
        // An 8-block margin around the mine is where the cloud is looked for and later cleaned up.
        AABB area = new AABB(pos).m_82400_(8.0);
        try {
            assertTrue(level.m_8055_(pos).m_60795_());
            assertEquals(mob.m_21233_(), mob.m_21223_());
            // Only clouds not yet removed count, and there must be exactly one.
            assertEquals(1, level.m_6443_(AreaEffectCloud.class, area, cloud -> !cloud.m_213877_()).size());
            // The cloud applies its effects every fifth tick.
            for (int i = 0; i < 5; i++) {
                level.tick();
            }
            MobEffectInstance slowness = mob.m_21124_(MobEffects.f_19597_);
            assertNotNull(slowness);
            // Amplifier 5 is slowness level 6.
            assertEquals(5, slowness.m_19564_());
        } finally {
            // Every cloud in the area is discarded, removed or not, before the next test runs.
            level.m_6443_(AreaEffectCloud.class, area, cloud -> true).forEach(AreaEffectCloud::m_146870_);
            mob.m_146870_();
            level.m_7471_(pos, false);
        }
    }

    /** A merchant is put on the mine and the world ticks once. */
    private static Mob stepOn(ServerLevel level, BlockPos pos) {
        Block mine = level.m_8055_(pos).m_60734_();
        // Guards against the wrong block having been placed before the mob is spawned.
        assertTrue(mine instanceof AbstractLandmineBlock);
        Mob mob = ModEntities.MYSTERIOUS_MERCHANT.get().m_20615_(level);
        // With AI off the mob stays where it is put, so the single tick always finds it on the
        // mine.
        mob.setNoAi(true);
        // Centred on the mine's block column at the block's own y.
        mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(mob);
        level.tick();
        return mob;
    }
}
