/*
 * Places limited spawners the way a player does: from an item stack whose BlockEntityTag carries
 * the settings, then set to refugees with a spawn egg. It ticks the overworld and counts refugees
 * in boxes around each spawner. refugees counts only RefugeeEntity instances for which m_213877_
 * is false. Both tests share the booted game and undo their refugees, player and blocks in
 * finally.
 */
package com.brivitia.Tacz_morelevel.spawner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** A limited spawner placed with SpawnsRemaining 3, set with a refugee egg, spawns three batches and removes itself. */
class LimitedSpawnerTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void eggSetSpawnerRunsOutAfterItsBatches() {
        ServerLevel level = game.overworld();
        BlockPos pos = new BlockPos(50300, 64, 0);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "spawner"));
        player.m_6034_(50300.5, 64.0, 8.5);
        game.server().m_6846_().placeNewPlayer(player);
        AABB area = new AABB(pos).m_82400_(24.0);
        try {
            CompoundTag blockEntityTag = new CompoundTag();
            // Both delays are 2 ticks and each batch is one refugee, so three batches need only a
            // few ticks. A cap of 20 stays well above the three refugees expected.
            blockEntityTag.m_128405_("SpawnsRemaining", 3);
            blockEntityTag.m_128376_("MinSpawnDelay", (short) 2);
            blockEntityTag.m_128376_("MaxSpawnDelay", (short) 2);
            blockEntityTag.m_128376_("SpawnCount", (short) 1);
            blockEntityTag.m_128376_("MaxNearbyEntities", (short) 20);
            ItemStack spawnerStack = new ItemStack(ModItems.LIMITED_SPAWNER.get());
            // The settings ride in BlockEntityTag on the stack's tag. The assertion below only
            // passes if using the item puts the limited spawner at pos.
            spawnerStack.m_41784_().m_128365_("BlockEntityTag", blockEntityTag);
            player.m_21008_(InteractionHand.MAIN_HAND, spawnerStack);
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
            ModItems.LIMITED_SPAWNER.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
            assertTrue(level.m_8055_(pos).m_60713_(ModBlocks.LIMITED_SPAWNER.get()));

            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.REFUGEE_SPAWN_EGG.get(), 2));
            ModBlocks.LIMITED_SPAWNER.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit);
            // Setting the spawner takes one egg of the two held.
            assertEquals(1, player.m_21205_().m_41613_());

            // Stops as soon as the block at pos passes m_60795_. The 200-tick bound means a
            // spawner that never runs out fails the assertion below instead of looping forever.
            for (int i = 0; i < 200 && !level.m_8055_(pos).m_60795_(); i++) {
                level.tick();
            }
            assertTrue(level.m_8055_(pos).m_60795_(), "the spawner removed itself");
            // Three batches with SpawnCount 1 must give exactly three refugees.
            assertEquals(3, refugees(level, area).size());
        } finally {
            refugees(level, area).forEach(RefugeeEntity::m_146870_);
            game.server().m_6846_().m_11286_(player);
            level.m_7471_(pos, false);
        }
    }

    @Test
    void nearbyCapCountsEachEntityOnceWhereverItLands() {
        ServerLevel level = game.overworld();
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "spawner_cap"));
        player.m_6034_(50410.5, 64.0, 8.5);
        // A creative player is no target, so the refugees stay where they spawned.
        player.m_150110_().f_35937_ = true;
        game.server().m_6846_().placeNewPlayer(player);
        BlockPos batchPos = new BlockPos(50400, 64, 0);
        BlockPos raisedPos = new BlockPos(50420, 64, 0);
        AABB batchArea = new AABB(batchPos).m_82400_(9.0);
        // The second extent, 12, exceeds the 10-block SpawnOffsetY below, so the raised spawns
        // fall inside this box.
        AABB raisedArea = new AABB(raisedPos).m_82377_(9.0, 12.0, 9.0);
        try {
            // One batch of four under a cap of four: those spawned earlier in the batch count once.
            CompoundTag batch = new CompoundTag();
            batch.m_128405_("SpawnsRemaining", 1);
            batch.m_128376_("SpawnCount", (short) 4);
            // Worked case: after three of the batch are placed the count must read 3, not more,
            // for the fourth to fit under the cap of 4.
            batch.m_128376_("MaxNearbyEntities", (short) 4);
            // Up to 8 rolled places and then the cage itself, so each of the four finds a place.
            batch.m_128405_("SpawnAttemptCount", 8);
            placeRefugeeSpawner(level, player, batchPos, batch);
            // Spawns placed 10 blocks above the cage, beyond the spawn range of 4, still count.
            CompoundTag raised = new CompoundTag();
            // Four batches of one under a cap of two. If the raised refugees were not counted, all
            // four would spawn; counting them stops it at 2, the number asserted below.
            raised.m_128405_("SpawnsRemaining", 4);
            raised.m_128376_("SpawnCount", (short) 1);
            raised.m_128376_("MaxNearbyEntities", (short) 2);
            raised.m_128359_("SpawnOffsetMode", "fixed");
            raised.m_128347_("SpawnOffsetY", 10.0D);
            placeRefugeeSpawner(level, player, raisedPos, raised);

            // 30 ticks give the raised spawner time for all its batches that the cap lets through.
            for (int i = 0; i < 30; i++) {
                level.tick();
            }
            // SpawnsRemaining 1 means the spawner is gone after its only batch.
            assertTrue(level.m_8055_(batchPos).m_60795_(), "the one batch spawned");
            assertEquals(4, refugees(level, batchArea).size());
            assertEquals(2, refugees(level, raisedArea).size());
        } finally {
            // Both boxes are cleared even after a failed assertion, so these refugees do not reach
            // another test of the shared game.
            refugees(level, batchArea).forEach(RefugeeEntity::m_146870_);
            refugees(level, raisedArea).forEach(RefugeeEntity::m_146870_);
            game.server().m_6846_().m_11286_(player);
            level.m_7471_(batchPos, false);
            level.m_7471_(raisedPos, false);
        }
    }

    /** Places a limited spawner from an item carrying the tag, then sets it with a refugee egg. */
    private static void placeRefugeeSpawner(ServerLevel level, ServerPlayer player, BlockPos pos, CompoundTag blockEntityTag) {
        // Fixes both delays at 2 ticks by writing into the caller's tag, so the tag passed in is
        // changed.
        blockEntityTag.m_128376_("MinSpawnDelay", (short) 2);
        blockEntityTag.m_128376_("MaxSpawnDelay", (short) 2);
        ItemStack spawnerStack = new ItemStack(ModItems.LIMITED_SPAWNER.get());
        spawnerStack.m_41784_().m_128365_("BlockEntityTag", blockEntityTag);
        player.m_21008_(InteractionHand.MAIN_HAND, spawnerStack);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        ModItems.LIMITED_SPAWNER.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.REFUGEE_SPAWN_EGG.get()));
        ModBlocks.LIMITED_SPAWNER.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    private static List<RefugeeEntity> refugees(ServerLevel level, AABB area) {
        return level.m_6443_(RefugeeEntity.class, area, entity -> !entity.m_213877_());
    }
}
