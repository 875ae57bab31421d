/*
 * Runs one full offering at the signal summoning block in the shared booted overworld. A player
 * stands next to the block and holds different stacks. Each time, the block is used through use,
 * which builds a hit on the top face at the centre of pos. The level is then ticked until the
 * countdown fires. militia counts only MilitiaEntity instances inside the fixed box for which
 * m_213877_ is false.
 */
package com.brivitia.Tacz_morelevel.signal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Offering a gold ingot (offerings.json) at the altar summons 3-5 militia once the 200-tick countdown ends. */
class SignalSummoningTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void offeringStartsCountdownThenMilitiaAreSummoned() {
        ServerLevel level = game.overworld();
        BlockPos pos = new BlockPos(50100, 64, 0);
        level.m_7731_(pos, ModBlocks.SIGNAL_SUMMONING_BLOCK.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "altar"));
        player.m_6034_(50102.5, 64.0, 0.5);
        game.server().m_6846_().placeNewPlayer(player);
        AABB area = new AABB(pos).m_82400_(40.0);
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
            // A stack that is not an offering gets PASS, and no countdown starts.
            assertEquals(InteractionResult.PASS, use(level, pos, player));

            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42417_, 2));
            // Of the two held offerings only one is taken, so the stack goes from 2 to 1 and the
            // countdown starts.
            assertEquals(InteractionResult.CONSUME, use(level, pos, player));
            assertEquals(1, player.m_21205_().m_41613_());
            // A second offering during the countdown is refused and kept.
            assertEquals(InteractionResult.CONSUME, use(level, pos, player));
            assertEquals(1, player.m_21205_().m_41613_());

            // Counting from the accepted offering, 199 ticks must leave the box empty and the
            // 200th tick must summon. A countdown one tick shorter or longer fails one of the two
            // checks.
            for (int i = 0; i < 199; i++) {
                level.tick();
            }
            assertTrue(militia(level, area).isEmpty());
            level.tick();
            int summoned = militia(level, area).size();
            // Both bounds are inclusive: 3, 4 and 5 pass. The actual count goes into the failure
            // message.
            assertTrue(summoned >= 3 && summoned <= 5, "summoned " + summoned);
        } finally {
            // Runs even when an assertion fails, so militia, the player and the block are removed
            // before other tests use the shared game.
            militia(level, area).forEach(MilitiaEntity::m_146870_);
            game.server().m_6846_().m_11286_(player);
            level.m_7471_(pos, false);
        }
    }

    private static InteractionResult use(ServerLevel level, BlockPos pos, ServerPlayer player) {
        return ModBlocks.SIGNAL_SUMMONING_BLOCK.get().m_6227_(level.m_8055_(pos), level, pos, player,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private static List<MilitiaEntity> militia(ServerLevel level, AABB area) {
        return level.m_6443_(MilitiaEntity.class, area, entity -> !entity.m_213877_());
    }
}
