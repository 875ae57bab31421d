/*
 * Finds landing spots for the annihilator and teleports it there under a shared cooldown. Callers
 * pick either a point near a target or a random nearby point. Both feed candidate blocks to
 * findStandNear, which walks a column up and then down and accepts the first block centre that
 * passes canStandAt. tryBlinkTo then checks the cooldown, requires a floor under the mob's current
 * position, teleports, and only on success restarts the cooldown. Every lookup returns empty
 * outside a ServerLevel.
 */
package com.brivitia.Tacz_morelevel.entity.ai.annihilator;

import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** 歼灭者传送辅助：冷却管理、落点查找、传送执行。 */
public final class AnnihilatorBlink {
    private static final Set<Block> FORBIDDEN_BLINK_BLOCKS = Set.of(Blocks.f_49990_, Blocks.f_49991_);

    /**
     * This sets the column reach for findStandNear: 9 checks from the start upward (offsets 0 to
     * 8), then 8 downward (offsets -1 to -8).
     */
    private static final int STAND_SCAN_TICKS = 8;

    private AnnihilatorBlink() {
    }

    public static boolean tryBlinkTo(AnnihilatorEntity mob, Vec3 dest, AnnihilatorBlinkCooldown cooldown) {
        return tryBlinkTo(mob, dest, cooldown, true);
    }

    public static boolean tryBlinkTo(AnnihilatorEntity mob, Vec3 dest, AnnihilatorBlinkCooldown cooldown,
            boolean requireCooldownReady) {
        if (requireCooldownReady && cooldown.isOnCooldown()) {
            return false;
        }
        // Departure needs a floor under the mob just like an arrival spot; without one nothing
        // moves and the cooldown is untouched.
        if (!canBlinkFromCurrentPosition(mob)) {
            return false;
        }
        if (!executeTeleport(mob, dest)) {
            return false;
        }
        // This is reached only after a successful teleport; failed lookups or teleports leave the
        // cooldown as it was.
        cooldown.trigger();
        return true;
    }

    public static boolean tryBlinkNearTarget(AnnihilatorEntity mob, LivingEntity target,
            AnnihilatorBlinkCooldown cooldown) {
        return resolveNearTarget(mob, target).map(dest -> tryBlinkTo(mob, dest, cooldown)).orElse(false);
    }

    /** 受击补位传送：可在冷却中继续使用，但仍不可在岩浆/空中起传。 */
    public static boolean tryRandomNearbyOnDamage(AnnihilatorEntity mob, AnnihilatorBlinkCooldown cooldown) {
        // Passing false skips the cooldown check, yet a success still re-triggers the cooldown in
        // full, which delays the next normal blink.
        return resolveRandomNearby(mob).map(dest -> tryBlinkTo(mob, dest, cooldown, false)).orElse(false);
    }

    public static boolean tryRandomNearby(AnnihilatorEntity mob, AnnihilatorBlinkCooldown cooldown) {
        return resolveRandomNearby(mob).map(dest -> tryBlinkTo(mob, dest, cooldown)).orElse(false);
    }

    /** 在半径 10 内随机找可站立落点（不考虑视线）。 */
    public static Optional<Vec3> resolveRandomNearby(AnnihilatorEntity mob) {
        if (!(mob.m_9236_() instanceof ServerLevel)) {
            return Optional.empty();
        }
        // The mob's own feet block is excluded so a random roll cannot land it on the block it
        // already stands on.
        BlockPos currentFeet = mob.m_20183_();
        // Up to 16 random columns are tried, and each runs the full up-then-down walk, so a total
        // failure costs at most 16 × 17 stand checks.
        for (int attempt = 0; attempt < 16; attempt++) {
            // Each draw is scaled to a span of 20 blocks horizontally and 10 vertically, centred
            // on the mob; for example a draw of 0.75 gives an X offset of (0.75*2-1)*10 = 5.
            double offsetX = (mob.m_217043_().m_188500_() * 2.0 - 1.0) * 10.0;
            double offsetZ = (mob.m_217043_().m_188500_() * 2.0 - 1.0) * 10.0;
            double offsetY = (mob.m_217043_().m_188500_() * 2.0 - 1.0) * 5.0;
            BlockPos start = BlockPos.m_274561_(mob.m_20185_() + offsetX, mob.m_20186_() + offsetY, mob.m_20189_() + offsetZ);
            Optional<Vec3> dest = findStandNear(mob, start, currentFeet);
            if (dest.isPresent()) {
                return dest;
            }
        }
        return Optional.empty();
    }

    public static Optional<Vec3> resolveNearTarget(AnnihilatorEntity mob, LivingEntity target) {
        if (!(mob.m_9236_() instanceof ServerLevel)) {
            return Optional.empty();
        }
        Vec3 toTarget = target.m_20182_().m_82546_(mob.m_20182_());
        double planarLen = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        Vec3 behindDir;
        if (planarLen > 1.0E-4) {
            // This is a unit vector pointing from the target back toward the mob. For example, mob
            // at (0,0) and target at (3,4) give length 5 and direction (-0.6,-0.8), so the first
            // candidate lies 2.5 blocks along it at (1.5, 2).
            behindDir = new Vec3(-toTarget.f_82479_ / planarLen, 0.0, -toTarget.f_82481_ / planarLen);
        } else {
            double yaw = mob.m_146908_() * (Math.PI / 180.0);
            behindDir = new Vec3(-Mth.m_14031_((float) yaw), 0.0, Mth.m_14089_((float) yaw));
        }
        double dist = 2.5;
        Optional<Vec3> dest = findStandNear(mob,
                BlockPos.m_274561_(target.m_20185_() + behindDir.f_82479_ * dist, target.m_20186_(), target.m_20189_() + behindDir.f_82481_ * dist));
        if (dest.isPresent()) {
            return dest;
        }
        // The fallback is a ring of eight points 45 degrees apart at radius 2.5 around the target,
        // at the target's height, tried in order starting from +X.
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2.0 * i / 8.0;
            double ox = Math.cos(angle) * dist;
            double oz = Math.sin(angle) * dist;
            dest = findStandNear(mob, BlockPos.m_274561_(target.m_20185_() + ox, target.m_20186_(), target.m_20189_() + oz));
            if (dest.isPresent()) {
                return dest;
            }
        }
        return Optional.empty();
    }

    private static Optional<Vec3> findStandNear(AnnihilatorEntity mob, BlockPos start) {
        return findStandNear(mob, start, null);
    }

    private static Optional<Vec3> findStandNear(AnnihilatorEntity mob, BlockPos start, @Nullable BlockPos excludeFeet) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return Optional.empty();
        }
        BlockPos.MutableBlockPos cursor = start.m_122032_();
        for (int i = 0; i <= STAND_SCAN_TICKS; i++) {
            Optional<Vec3> dest = tryStandAtBlock(mob, level, cursor.m_123341_(), cursor.m_123342_(), cursor.m_123343_(), excludeFeet);
            if (dest.isPresent()) {
                return dest;
            }
            cursor.m_122184_(0, 1, 0);
        }
        // The downward pass restarts from the start block and moves before checking, so the start
        // block is not tested twice.
        cursor.m_122190_(start);
        for (int i = 1; i <= STAND_SCAN_TICKS; i++) {
            cursor.m_122184_(0, -1, 0);
            // The walk stops once the cursor drops below m_141937_, so no position under that
            // height is checked.
            if (cursor.m_123342_() < level.m_141937_()) {
                break;
            }
            Optional<Vec3> dest = tryStandAtBlock(mob, level, cursor.m_123341_(), cursor.m_123342_(), cursor.m_123343_(), excludeFeet);
            if (dest.isPresent()) {
                return dest;
            }
        }
        return Optional.empty();
    }

    private static Optional<Vec3> tryStandAtBlock(AnnihilatorEntity mob, ServerLevel level, int x, int y, int z) {
        return tryStandAtBlock(mob, level, x, y, z, null);
    }

    private static Optional<Vec3> tryStandAtBlock(AnnihilatorEntity mob, ServerLevel level, int x, int y, int z,
            @Nullable BlockPos excludeFeet) {
        // The candidate is the horizontal centre of the block with its bottom face as foot height;
        // for example, block (4, 64, -3) becomes (4.5, 64.0, -2.5).
        double fx = x + 0.5;
        double fy = y;
        double fz = z + 0.5;
        if (!canStandAt(mob, level, fx, fy, fz, excludeFeet)) {
            return Optional.empty();
        }
        return Optional.of(new Vec3(fx, fy, fz));
    }

    private static boolean canStandAt(AnnihilatorEntity mob, ServerLevel level, double x, double y, double z) {
        return canStandAt(mob, level, x, y, z, null);
    }

    private static boolean canStandAt(AnnihilatorEntity mob, ServerLevel level, double x, double y, double z,
            @Nullable BlockPos excludeFeet) {
        BlockPos feet = BlockPos.m_274561_(x, y, z);
        if (excludeFeet != null && feet.equals(excludeFeet)) {
            return false;
        }
        Vec3 dest = new Vec3(x, y, z);
        // This is the mob's current bounding box shifted by the travel offset, i.e. the box it
        // would occupy at the destination.
        AABB box = mob.m_20191_().m_82383_(dest.m_82546_(mob.m_20182_()));
        if (!level.m_45756_(mob, box)) {
            return false;
        }
        if (level.m_46855_(box)) {
            return false;
        }
        if (!hasSolidFloorBelow(level, x, y, z)) {
            return false;
        }
        BlockPos head = feet.m_7494_();
        // Both the feet and head blocks must satisfy m_60795_ and not be forbidden, so a
        // two-block-tall gap is required in addition to the box checks.
        return isEmptyBlinkSpace(level, feet) && isEmptyBlinkSpace(level, head);
    }

    private static boolean canBlinkFromCurrentPosition(AnnihilatorEntity mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        return hasSolidFloorBelow(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
    }

    private static boolean hasSolidFloorBelow(ServerLevel level, double x, double y, double z) {
        // Sampling at y - 0.01 reads the block directly under the feet; for example, y = 64.0
        // reads block 63.
        BlockState belowState = level.m_8055_(BlockPos.m_274561_(x, y - 0.01, z));
        return !belowState.m_60795_() && !isForbiddenBlinkState(belowState);
    }

    private static boolean isForbiddenBlinkState(BlockState state) {
        if (FORBIDDEN_BLINK_BLOCKS.contains(state.m_60734_())) {
            return true;
        }
        // Besides the two listed blocks, any state whose fluid is either of these two fluids is
        // rejected, both as floor and as open space.
        return state.m_60819_().m_192917_(Fluids.f_76193_) || state.m_60819_().m_192917_(Fluids.f_76195_);
    }

    private static boolean isEmptyBlinkSpace(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() && !isForbiddenBlinkState(state);
    }

    private static boolean executeTeleport(AnnihilatorEntity mob, Vec3 dest) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        // The departure point is captured before m_6021_ moves the mob, so the first particle
        // burst marks where it left.
        Vec3 from = mob.m_20182_();
        playTeleportParticles(level, from);
        mob.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        mob.m_183634_();
        mob.m_21573_().m_26573_();
        playTeleportParticles(level, dest);
        level.m_6263_(null, dest.f_82479_, dest.f_82480_, dest.f_82481_, SoundEvents.f_11852_, mob.m_5720_(),
                1.0F, 1.0F);
        return true;
    }

    private static void playTeleportParticles(ServerLevel level, Vec3 pos) {
        // This spawns 32 particles spread 0.25/0.5/0.25 around a point raised one block, at zero
        // speed.
        level.m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 32, 0.25, 0.5, 0.25, 0.0);
    }
}
