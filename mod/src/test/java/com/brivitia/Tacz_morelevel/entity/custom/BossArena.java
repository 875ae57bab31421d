package com.brivitia.Tacz_morelevel.entity.custom;

import com.mojang.authlib.GameProfile;
import com.tacz.guns.resource.CommonGunPackLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;

import standin.Game;
import standin.Launcher;

/**
 * Test ground of group g3 (x = 30000 + ...): boots the mod once, gives the bosses' own TACZ guns a gun pack in
 * the run folder while a test class runs, spawns mobs the way a spawn egg does and removes all of it afterwards.
 */
final class BossArena implements AutoCloseable {
    static final double X = 30000.5D;
    static final double Y = 64.0D;
    /** The bosses' guns that TACZ's default pack lacks (ids the mod's bosses equip). */
    private static final String PACK = """
            {"guns": {
              "tacz:taurus943_legendary": {"type": "pistol", "ammo": "tacz:45acp", "ammo_amount": 6, "rpm": 300},
              "tacz:minigun_legendary": {"type": "mg", "ammo": "tacz:556x45", "ammo_amount": 200, "fire_modes": ["auto"], "rpm": 1200},
              "tacz:rpg7_legendary": {"type": "rpg", "ammo": "tacz:rpg_rocket", "ammo_amount": 1, "bolt": "open_bolt", "rpm": 40,
                "bullet": {"speed": 60, "gravity": 0.06, "friction": 0.02, "life_second": 5, "explosion": {"radius": 3}}},
              "tacz:mk14_blast": {"type": "rifle", "ammo": "tacz:308", "ammo_amount": 20, "rpm": 450},
              "tacz:m320_legendary": {"type": "launcher", "ammo": "tacz:rpg_rocket", "ammo_amount": 1, "bolt": "open_bolt", "rpm": 60,
                "bullet": {"speed": 40, "gravity": 0.05, "friction": 0.01, "life_second": 6, "explosion": {"radius": 6}}},
              "tacz:aa12_shockwave": {"type": "shotgun", "ammo": "tacz:12g", "ammo_amount": 8, "fire_modes": ["auto"], "rpm": 300},
              "tacz:m4a1_ceiling": {"type": "rifle", "ammo": "tacz:556x45", "ammo_amount": 30, "fire_modes": ["auto"], "rpm": 800}
            }}
            """;

    final Game game;
    final ServerLevel level;
    private final Path pack;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<BlockPos> blocks = new ArrayList<>();

    BossArena() {
        game = Launcher.boot(Dist.CLIENT);
        level = game.overworld();
        pack = game.gameDir().resolve("tacz").resolve("boss_guns.json");
        try {
            Files.createDirectories(pack.getParent());
            Files.writeString(pack, PACK);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommonGunPackLoader.reload();
    }

    /** Creates the mob at (X + dx, Y, z), runs its spawn setup (as a spawn egg does) and adds it to the level. */
    <T extends Mob> T spawn(Supplier<EntityType<T>> type, double dx, double z) {
        T mob = type.get().m_20615_(level);
        mob.m_7678_(X + dx, Y, z, 0.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(mob);
        return mob;
    }

    /** A survival player who joined the server, standing at (X + dx, Y, z). */
    ServerPlayer player(double dx, double z) {
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "target"));
        player.m_6034_(X + dx, Y, z);
        game.server().m_6846_().placeNewPlayer(player);
        players.add(player);
        // Tough enough to outlive the bosses' explosions while a test runs.
        player.m_21051_(Attributes.f_22276_).m_22100_(100000.0D);
        player.m_21153_(100000.0F);
        return player;
    }

    /** A floor of solid blocks under the arena, (2r+1) blocks square around (X + dx, z), its top at Y. */
    void floor(double dx, double z, int r) {
        BlockPos centre = BlockPos.m_274561_(X + dx, Y - 1, z);
        for (int i = -r; i <= r; i++) {
            for (int j = -r; j <= r; j++) {
                BlockPos pos = centre.m_7918_(i, 0, j);
                level.m_7731_(pos, Blocks.f_50201_.m_49966_(), 3);
                blocks.add(pos);
            }
        }
    }

    /** A wall of solid blocks across the x axis at X + dx, from z - half to z + half, 8 blocks high from Y. */
    void wall(double dx, double z, int half) {
        BlockPos base = BlockPos.m_274561_(X + dx, Y, z);
        for (int j = -half; j <= half; j++) {
            for (int h = 0; h < 8; h++) {
                BlockPos pos = base.m_7918_(0, h, j);
                level.m_7731_(pos, Blocks.f_50201_.m_49966_(), 3);
                blocks.add(pos);
            }
        }
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            level.tick();
        }
    }

    /** Ticks the level until the condition holds (true) or max ticks have passed (false). */
    boolean tickUntil(BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            level.tick();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Every entity of that class within 64 blocks of the arena. */
    <T extends Entity> List<T> around(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            if (type.isInstance(e) && e.m_6084_() && Math.abs(e.m_20185_() - X) < 64.0D) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Override
    public void close() throws IOException {
        for (ServerPlayer player : players) {
            game.server().m_6846_().m_11286_(player);
        }
        // Everything the bosses left here: themselves, guards, fragments, bomb carts, dropped items.
        for (Entity e : new ArrayList<>(level.getAllEntities())) {
            if (Math.abs(e.m_20185_() - X) < 200.0D) {
                e.m_146870_();
            }
        }
        for (BlockPos pos : blocks) {
            level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        }
        Files.deleteIfExists(pack);
        try (var left = Files.list(pack.getParent())) {
            if (left.findAny().isEmpty()) {
                Files.delete(pack.getParent());
            }
        }
        CommonGunPackLoader.reload();
    }
}
