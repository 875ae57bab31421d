/*
 * Boots the game and writes a militia section and a speed scale into the TOML. It then reloads
 * configs, spawns a militia by using its spawn egg on a placed block, and reads the values back.
 * The finally block deletes the file and only the folders this test created, then reloads so the
 * defaults hold for later checks.
 */
package com.brivitia.Tacz_morelevel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.config.CombatUnitConfig;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** A value an admin writes into config/tacz_morelevel/npc.toml reaches the NPCs once Forge (re)loads the file. */
class ConfigTest {
    @Test
    void npcTomlValuesReachASpawnedMilitia() throws Exception {
        Game game = Launcher.boot(Dist.CLIENT);
        Path file = game.gameDir().resolve("config/tacz_morelevel/npc.toml");
        // Recorded before createDirectories so cleanup removes only folders this test made and
        // leaves a config directory that was already there.
        boolean madeConfig = !Files.isDirectory(file.getParent().getParent());
        boolean madeFolder = !Files.isDirectory(file.getParent());
        Files.createDirectories(file.getParent());
        Files.writeString(file, String.join("\n",
                "[militia]", "maxHealth = 77.0", "movementSpeed = 0.3",
                "[movementSpeedScale]", "offsetA = 0.1", "scaleB = 2.0", ""));
        // The try begins after the write, so a failed assertion still removes the file and reloads
        // configs.
        try {
            game.reloadConfigs();
            LivingEntity militia = spawnMilitia(game);
            // Both values are compared with the file's maxHealth of 77.0; the second is a float,
            // so it gets a looser tolerance.
            assertEquals(77.0, militia.m_21233_(), 1e-9);
            assertEquals(77.0F, militia.m_21223_(), 1e-4);
            // (0.3 + 0.1) * 2.0
            assertEquals(0.8, militia.m_21133_(Attributes.f_22279_), 1e-9);
            militia.m_146870_();
        } finally {
            Files.delete(file);
            if (madeFolder) {
                Files.delete(file.getParent());
            }
            if (madeConfig) {
                Files.delete(file.getParent().getParent());
            }
            game.reloadConfigs();
        }
        // Without the file the defaults stand again.
        LivingEntity militia = spawnMilitia(game);
        assertEquals(CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[1], militia.m_21233_(), 1e-9);
        militia.m_146870_();
        // Puts air back at the floor position that spawnMilitia filled, so the block does not
        // outlast the test.
        game.overworld().m_7731_(new BlockPos(10000, 63, 0), Blocks.AIR.m_49966_(), 3);
    }

    private static LivingEntity spawnMilitia(Game game) {
        ServerLevel level = game.overworld();
        BlockPos floor = new BlockPos(10000, 63, 0);
        level.m_7731_(floor, ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "admin"));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MILITIA_SPAWN_EGG.get()));
        // Uses the egg on the top face of the floor, as a right-click would, so the militia
        // appears in the space above it.
        ModItems.MILITIA_SPAWN_EGG.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
        // The box covers y 64 to 66 over the floor column; exactly one entity there means the egg
        // spawned one militia and nothing was left from an earlier spawn.
        List<LivingEntity> spawned = level.m_6443_(LivingEntity.class, new AABB(10000, 64, 0, 10001, 66, 1), e -> true);
        assertEquals(1, spawned.size());
        return spawned.get(0);
    }
}
