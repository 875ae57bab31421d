/*
 * Builds a 3 x 3 floor around CENTER and a thrower aimed down at it, throws an item by using it,
 * then ticks the level until the projectile lands. Fire is counted by scanning the level's blocks
 * near CENTER for the molotov fire block. Targets are refugees with AI off, placed on the floor at
 * a chosen x offset. cleanUp removes the entities other than the player in a box around the floor,
 * takes the player off the server, and clears both the floor layer and the layer above it.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.client.particle.DianbaoParticle;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/**
 * A molotov thrown at the floor shatters into short-lived fire that burns who stands in
 * it; a detection grenade makes everyone but the thrower glow, slows those near the impact and shows
 * the client its flash.
 */
class ThrownGrenadeItemsTest {
    /**
     * At x 50500, so this test's blocks and fire lie far from the coordinates the other item tests
     * use.
     */
    private static final BlockPos CENTER = new BlockPos(50500, 63, 0);
    /** A 3 x 3 floor: the shattered molotov covers all of it, so no fire can spread past its own cells. */
    private static final int FLOOR = 1;

    private static Game game;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void floorAndThrower() {
        level = game.overworld();
        for (int dx = -FLOOR; dx <= FLOOR; dx++) {
            for (int dz = -FLOOR; dz <= FLOOR; dz++) {
                level.m_7731_(CENTER.m_7918_(dx, 0, dz), Blocks.f_50752_.m_49966_(), 3);
            }
        }
        player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "thrower"));
        player.m_6034_(CENTER.m_123341_() + 0.5, 64.0, CENTER.m_123343_() + 0.5);
        // The 90 degree rotation aims the throw at the floor under the player.
        player.m_146926_(90.0F);
        game.server().m_6846_().placeNewPlayer(player);
    }

    @AfterEach
    void cleanUp() {
        // FLOOR + 8 gives a margin of nine blocks around the centre block.
        AABB area = new AABB(CENTER).m_82400_(FLOOR + 8);
        level.m_6443_(Entity.class, area, e -> e != player).forEach(Entity::m_146870_);
        game.server().m_6846_().m_11286_(player);
        for (int dx = -FLOOR; dx <= FLOOR; dx++) {
            for (int dz = -FLOOR; dz <= FLOOR; dz++) {
                // Clears the floor and the layer above it, where fire sits.
                level.m_7471_(CENTER.m_7918_(dx, 0, dz), false);
                level.m_7471_(CENTER.m_7918_(dx, 1, dz), false);
            }
        }
    }

    @Test
    void molotovSpreadsFireThatBurnsThenDiesOut() {
        LivingEntity victim = mob(1);
        throwHeld(ModItems.MOLOTOV.get());
        // All nine cells of the 3 x 3 floor catch fire from the one impact.
        assertEquals(9, fireCells());
        // Ten ticks in the fire must cost the mob one block from the centre some health; the
        // message shows how much is left.
        ticks(10);
        assertTrue(victim.m_21223_() < victim.m_21233_(), "health " + victim.m_21223_());
        // After 200 more ticks no fire block remains, so the fire dies out by itself.
        ticks(200);
        assertEquals(0, fireCells());
    }

    @Test
    void molotovFireReachesEveryFloorCellWithinItsSteps() {
        // Widens the floor to 13 x 13, so the fire's own reach, not the edge of the floor, decides
        // how many cells burn.
        int wide = 6;
        for (int dx = -wide; dx <= wide; dx++) {
            for (int dz = -wide; dz <= wide; dz++) {
                level.m_7731_(CENTER.m_7918_(dx, 0, dz), Blocks.f_50752_.m_49966_(), 3);
            }
        }
        // A diamond of radius 5 holds 1 + 4 × (1+2+3+4+5) = 61 cells and fits inside a floor whose
        // edge lies 6 out.
        try {
            throwHeld(ModItems.MOLOTOV.get());
            // One step down into the floor, then up to 5 across it: the 61 cells of that diamond.
            assertEquals(61, fireCells());
        } finally {
            // Clears the wide floor in finally, because cleanUp only clears the inner 3 x 3.
            for (int dx = -wide; dx <= wide; dx++) {
                for (int dz = -wide; dz <= wide; dz++) {
                    level.m_7471_(CENTER.m_7918_(dx, 0, dz), false);
                    level.m_7471_(CENTER.m_7918_(dx, 1, dz), false);
                }
            }
        }
    }

    @Test
    void detectionGrenadeMarksEveryoneButTheThrowerAndSlowsThoseNear() {
        // The near mob stands 3 blocks from the impact and the far one 10, on either side of the
        // slowing radius.
        LivingEntity near = mob(3);
        LivingEntity far = mob(10);
        // The particle count before the throw gives the index of the first particle the throw
        // adds, which must be a DianbaoParticle.
        int particles = Minecraft.m_91087_().f_91061_.getParticles().size();
        throwHeld(ModItems.DETECTION_GRENADE.get());
        assertInstanceOf(DianbaoParticle.class, Minecraft.m_91087_().f_91061_.getParticles().get(particles));
        // The marking effect reaches both mobs however far away they stand, but never the thrower.
        assertNotNull(near.m_21124_(MobEffects.f_19619_));
        assertNotNull(far.m_21124_(MobEffects.f_19619_));
        assertNull(player.m_21124_(MobEffects.f_19619_));
        // The near mob's slowing effect must read 3; the thrower, standing at the impact, is
        // slowed too, and the far mob is not.
        assertEquals(3, near.m_21124_(MobEffects.f_19597_).m_19564_());
        assertNotNull(player.m_21124_(MobEffects.f_19597_));
        assertNull(far.m_21124_(MobEffects.f_19597_));
    }

    /** Uses the held item (one in hand), then ticks until the thrown entity has hit the floor. */
    private void throwHeld(Item item) {
        // Two in hand, so the throw uses one and exactly one must remain.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, 2));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21205_().m_41613_());
        // Three ticks must be enough for a throw straight down from head height to hit the floor;
        // the checks right after depend on it.
        ticks(3);
    }

    private long fireCells() {
        // The bound of 100 on the distance to CENTER keeps the count to this test's area, wide
        // enough for the 61-cell diamond.
        return level.getAllBlocks().entrySet().stream()
                .filter(e -> e.getKey().m_123331_(CENTER) < 100 && e.getValue().m_60713_(ModBlocks.MOLOTOV_FIRE.get()))
                .count();
    }

    private LivingEntity mob(int dx) {
        // With AI off the refugee stays where it is placed, centred on the block dx out along x.
        Mob mob = ModEntities.REFUGEE.get().m_20615_(level);
        mob.setNoAi(true);
        mob.m_6034_(CENTER.m_123341_() + dx + 0.5, 64.0, CENTER.m_123343_() + 0.5);
        level.m_7967_(mob);
        return mob;
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            level.tick();
        }
    }
}
