/*
 * Finds and checks landing spots for moving a player, then performs the move with particles and a
 * sound. Candidates come either from a look ray of up to 128 blocks or from up to 16 random
 * samples 30 to 60 blocks away, each refined by a vertical scan. Every candidate must pass
 * canStandAt, which moves the player's bounding box to the spot and tests it against the level.
 * The blocks in FORBIDDEN_BLINK_BLOCKS and states with either listed fluid are rejected both as
 * ray targets and as feet or head space.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 通用闪现/安全落点辅助类。
 */
public final class SpacetimeBlinkHelper {

    /**
     * Also the farthest straight-line move that blinkInSameDimension accepts.
     */
    public static final double TARGET_RAY_MAX_RANGE = 128.0;
    public static final int RANDOM_MIN_DISTANCE = 30;
    public static final int RANDOM_MAX_DISTANCE = 60;
    public static final int RANDOM_ATTEMPTS = 16;
    /**
     * The number of positions findStandPosition scans upward from a start, and then downward.
     */
    public static final int STAND_SCAN_UP = 16;
    private static final Set<Block> FORBIDDEN_BLINK_BLOCKS = Set.of(
            Blocks.f_49990_,
            Blocks.f_49991_
    );

    private SpacetimeBlinkHelper() {
    }

    /**
     * The ray uses Fluid.ANY, so fluids stop it too, and a fluid hit is then caught by the
     * forbidden check. The spot sits on top of the hit block, centered on x and z: a hit at (10,
     * 63, -4) gives (10.5, 64, -3.5).
     */
    public static Optional<Vec3> resolvePlayerLookBlink(ServerLevel level, Player player) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(TARGET_RAY_MAX_RANGE));
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
                eye,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY,
                player
        ));
        // A ray that hits nothing within 128 blocks yields empty.
        if (blockHit.m_6662_() != HitResult.Type.BLOCK) {
            return Optional.empty();
        }

        BlockPos hitBlock = blockHit.m_82425_();
        if (isForbiddenBlinkBlock(level, hitBlock)) {
            return Optional.empty();
        }

        BlockPos feetPos = hitBlock.m_7494_();
        BlockPos headPos = feetPos.m_7494_();
        if (!isEmptyBlinkSpace(level, feetPos) || !isEmptyBlinkSpace(level, headPos)) {
            return Optional.empty();
        }

        double x = feetPos.m_123341_() + 0.5;
        double y = feetPos.m_123342_();
        double z = feetPos.m_123343_() + 0.5;
        if (!canStandAt(level, player, x, y, z)) {
            return Optional.empty();
        }

        return Optional.of(new Vec3(x, y, z));
    }

    public static Optional<Vec3> resolveRandomBlink(ServerLevel level, Player player) {
        for (int attempt = 0; attempt < RANDOM_ATTEMPTS; attempt++) {
            // The bound passed is 60 - 30 + 1 = 31, so RANDOM_MAX_DISTANCE is meant to be
            // reachable.
            int distance = RANDOM_MIN_DISTANCE + player.m_217043_().m_188503_(RANDOM_MAX_DISTANCE - RANDOM_MIN_DISTANCE + 1);
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0;
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
            int y = Mth.m_14107_(player.m_20186_());

            // The scan first starts at the player's floored y. A second scan starts 8 higher and
            // can reach y + 23. The first success wins, and 16 failed attempts give empty.
            Optional<Vec3> dest = findStandPosition(level, player, new BlockPos(x, y, z));
            if (dest.isPresent()) {
                return dest;
            }

            dest = findStandPosition(level, player, new BlockPos(x, y + 8, z));
            if (dest.isPresent()) {
                return dest;
            }
        }
        return Optional.empty();
    }

    public static boolean canRecordAt(ServerLevel level, Player player) {
        return canStandAt(level, player, player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    public static boolean canStandAtSaved(ServerLevel level, Player player, double x, double y, double z) {
        BlockPos feet = BlockPos.m_274561_(x, y, z);
        BlockPos head = feet.m_7494_();
        if (!isEmptyBlinkSpace(level, feet) || !isEmptyBlinkSpace(level, head)) {
            return canStandAt(level, player, x, y, z);
        }
        return canStandAt(level, player, x, y, z);
    }

    /**
     * Scans upward from start through start + 15, then resets and scans start - 1 down to start -
     * 16, stopping below the level's m_141937_ value. Upward spots win even when a spot below is
     * closer.
     */
    public static Optional<Vec3> findStandPosition(ServerLevel level, Player player, BlockPos start) {
        BlockPos.MutableBlockPos cursor = start.m_122032_();
        for (int i = 0; i < STAND_SCAN_UP; i++) {
            double x = cursor.m_123341_() + 0.5;
            double y = cursor.m_123342_();
            double z = cursor.m_123343_() + 0.5;
            if (canStandAt(level, player, x, y, z)) {
                return Optional.of(new Vec3(x, y, z));
            }
            cursor.m_122184_(0, 1, 0);
        }
        cursor.m_122190_(start);
        for (int i = 0; i < STAND_SCAN_UP; i++) {
            cursor.m_122184_(0, -1, 0);
            if (cursor.m_123342_() < level.m_141937_()) {
                break;
            }
            double x = cursor.m_123341_() + 0.5;
            double y = cursor.m_123342_();
            double z = cursor.m_123343_() + 0.5;
            if (canStandAt(level, player, x, y, z)) {
                return Optional.of(new Vec3(x, y, z));
            }
        }
        return Optional.empty();
    }

    public static boolean canStandAt(ServerLevel level, Player player, double x, double y, double z) {
        Vec3 dest = new Vec3(x, y, z);
        // The box is the player's current bounding box shifted by (dest - position), so it is
        // tested exactly where the player would stand.
        Vec3 delta = dest.m_82546_(player.m_20182_());
        AABB box = player.m_20191_().m_82383_(delta);
        if (!level.m_45756_(player, box)) {
            return false;
        }
        if (level.m_46855_(box)) {
            return false;
        }

        // The 0.01 offset picks the block under the feet: y = 64.0 checks block 63. That block
        // must fail the m_60795_ test that isEmptyBlinkSpace requires for open space.
        BlockPos below = BlockPos.m_274561_(x, y - 0.01, z);
        return !level.m_8055_(below).m_60795_();
    }

    public static boolean isForbiddenBlinkBlock(ServerLevel level, BlockPos pos) {
        return isForbiddenBlinkState(level.m_8055_(pos));
    }

    /**
     * A state is rejected if its block is in the set or its fluid state matches either listed
     * fluid.
     */
    public static boolean isForbiddenBlinkState(BlockState state) {
        if (FORBIDDEN_BLINK_BLOCKS.contains(state.m_60734_())) {
            return true;
        }
        return state.m_60819_().m_192917_(Fluids.f_76193_)
                || state.m_60819_().m_192917_(Fluids.f_76195_);
    }

    public static boolean isEmptyBlinkSpace(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() && !isForbiddenBlinkState(state);
    }

    public static boolean teleportPlayer(Player player, ServerLevel targetLevel, Vec3 dest) {
        Vec3 from = player.m_20182_();
        // Precondition: call this on the server side, because the player's level is cast to
        // ServerLevel.
        ServerLevel fromLevel = (ServerLevel) player.m_9236_();

        playTeleportParticles(fromLevel, from);

        // A ServerPlayer uses m_6021_ within its own level and m_8999_, with its current rotation,
        // across levels. Other players use m_6021_. Departure particles go to the old level and
        // arrival effects to the target. The method does no safety checks of its own and always
        // returns true.
        if (player instanceof ServerPlayer serverPlayer) {
            if (targetLevel == player.m_9236_()) {
                serverPlayer.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
            } else {
                serverPlayer.m_8999_(targetLevel, dest.f_82479_, dest.f_82480_, dest.f_82481_, serverPlayer.m_146908_(), serverPlayer.m_146909_());
            }
        } else {
            player.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        }

        player.m_183634_();
        playTeleportParticles(targetLevel, dest);
        targetLevel.m_6263_(null, dest.f_82479_, dest.f_82480_, dest.f_82481_, SoundEvents.f_11852_, player.m_5720_(), 1.0F, 1.0F);
        return true;
    }

    /**
     * Refuses moves longer than 128 blocks, never changes level, and uses m_6021_ for every player
     * type.
     */
    public static boolean blinkInSameDimension(ServerLevel level, Player player, Vec3 dest) {
        if (player.m_20182_().m_82554_(dest) > TARGET_RAY_MAX_RANGE) {
            return false;
        }
        Vec3 from = player.m_20182_();
        playTeleportParticles(level, from);
        player.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        player.m_183634_();
        playTeleportParticles(level, dest);
        level.m_6263_(null, dest.f_82479_, dest.f_82480_, dest.f_82481_, SoundEvents.f_11852_, player.m_5720_(), 1.0F, 1.0F);
        return true;
    }

    public static void playTeleportParticles(ServerLevel level, Vec3 pos) {
        // Sends 32 particles one block above the position, spread 0.25, 0.5 and 0.25 with zero
        // speed.
        level.m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 32, 0.25, 0.5, 0.25, 0.0);
    }
}
