/*
 * Spacetime blink, a single-instance skill that teleports a player wearing all four spacetime
 * pieces. canActivate accepts only players who are not in the m_5833_ state, have a full set and
 * whose chest item is off cooldown. When m_6144_ is false, it also requires that a look-ray
 * destination can be found. activate calls tryBlink, which picks the random search or the look ray
 * from the current m_6144_ state. Every candidate spot must pass canStandAt. The chest cooldown is
 * set only after a successful teleport.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
 * 时空护甲空间闪现：视线命中方块时落脚于方块上方；潜行时随机闪现到 30~60 格外可站立处。
 */
public final class SpacetimeBlinkSkill implements ArmorLegendarySkill {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "spacetime_blink");

    /**
     * Besides setting the ray length, this caps the teleport itself: tryBlink refuses any
     * destination farther than this from the player's position.
     */
    private static final double TARGET_RAY_MAX_RANGE = 128.0;
    /**
     * nextInt(31) yields 0..30, so the distance runs from 30 to 60 inclusive.
     */
    private static final int RANDOM_MIN_DISTANCE = 30;
    private static final int RANDOM_MAX_DISTANCE = 60;
    /**
     * Each attempt tries two starting heights, so a search makes up to 32 findStandPosition calls.
     */
    private static final int RANDOM_ATTEMPTS = 16;
    /**
     * Sets how many cells findStandPosition checks upward and how many downward. Half of it, 8, is
     * the raised second start height.
     */
    private static final int STAND_SCAN_UP = 16;

    /**
     * These blocks are refused both as the ray's hit block and as the feet or head cell.
     */
    private static final Set<Block> FORBIDDEN_BLINK_BLOCKS = Set.of(
            Blocks.f_49990_,
            Blocks.f_49991_
    );

    private static final SpacetimeBlinkSkill INSTANCE = new SpacetimeBlinkSkill();

    private SpacetimeBlinkSkill() {
    }

    public static void register() {
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return SpacetimeBulletproofArmorItem.countEquippedPieces(entity) >= 4;
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canActivate(LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.m_5833_()) {
                return false;
            }
            if (!hasFullSet(player)) {
                return false;
            }
            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            if (SpacetimeBulletproofArmorItem.isBlinkOnCooldown(chest)) {
                return false;
            }
            // In look mode a missing target fails here, before the registry posts its Pre event.
            // activate later computes the destination again.
            if (!player.m_6144_()) {
                // Outside a ServerLevel there is no world to ray-trace, so the skill reports that
                // it cannot activate.
                if (!(player.m_9236_() instanceof ServerLevel level)) {
                    return false;
                }
                if (resolvePlayerLookBlink(level, player).isEmpty()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean activate(LivingEntity entity) {
        // A non-player or a non-server level yields false, and the registry then skips the Post
        // event.
        if (entity instanceof Player player && player.m_9236_() instanceof ServerLevel level) {
            if (!tryBlink(level, player)) {
                return false;
            }
            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            // The cooldown is written only after the blink succeeded, so a failed search costs
            // nothing.
            SpacetimeBulletproofArmorItem.setBlinkCooldownTtl(
                    chest, 100);
            return true;
        }
        return false;
    }

    private static boolean tryBlink(ServerLevel level, Player player) {
        Optional<Vec3> destination = player.m_6144_()
                ? resolveRandomBlink(level, player)
                : resolvePlayerLookBlink(level, player);

        if (destination.isEmpty()) {
            return false;
        }

        Vec3 dest = destination.get();
        // Random destinations span at most about 60 blocks horizontally plus the vertical scan, so
        // they stay well inside this limit. The check mainly bounds look-ray hits.
        if (player.m_20182_().m_82554_(dest) > TARGET_RAY_MAX_RANGE) {
            return false;
        }

        // The departure position is captured before m_6021_ moves the player, so the first burst
        // of particles marks the old spot.
        Vec3 from = player.m_20182_();
        playTeleportParticles(level, from);
        player.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        player.m_183634_();
        playTeleportParticles(level, dest);
        level.m_6263_(null, dest.f_82479_, dest.f_82480_, dest.f_82481_, SoundEvents.f_11852_, player.m_5720_(), 1.0F, 1.0F);
        return true;
    }

    /**
     * The ray runs from the eye along the look vector for 128 blocks. It collides with collision
     * shapes and with any fluid, so a fluid surface stops the ray and is then judged by
     * isForbiddenBlinkBlock.
     */
    private static Optional<Vec3> resolvePlayerLookBlink(ServerLevel level, Player player) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(TARGET_RAY_MAX_RANGE));
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
                eye,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY,
                player));

        if (blockHit.m_6662_() != HitResult.Type.BLOCK) {
            return Optional.empty();
        }

        BlockPos hitBlock = blockHit.m_82425_();
        if (isForbiddenBlinkBlock(level, hitBlock)) {
            return Optional.empty();
        }

        // Both cells above the hit must be clear. For example, a hit at (10, 64, -3) gives feet at
        // y 65, head at y 66 and a target of (10.5, 65, -2.5).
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

    private static boolean isForbiddenBlinkBlock(ServerLevel level, BlockPos pos) {
        return isForbiddenBlinkState(level.m_8055_(pos));
    }

    private static boolean isForbiddenBlinkState(BlockState state) {
        if (FORBIDDEN_BLINK_BLOCKS.contains(state.m_60734_())) {
            return true;
        }
        // Checking the fluid state also rejects blocks that hold these fluids without being in the
        // forbidden set.
        return state.m_60819_().m_192917_(Fluids.f_76193_) || state.m_60819_().m_192917_(Fluids.f_76195_);
    }

    private static boolean isEmptyBlinkSpace(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() && !isForbiddenBlinkState(state);
    }

    private static Optional<Vec3> resolveRandomBlink(ServerLevel level, Player player) {
        for (int attempt = 0; attempt < RANDOM_ATTEMPTS; attempt++) {
            // For example, a player at x 0, z 0 with a distance of 40 and an angle of 0 floors to
            // column x 40, z 0, starting at the player's floored y.
            int distance = RANDOM_MIN_DISTANCE
                    + player.m_217043_().m_188503_(RANDOM_MAX_DISTANCE - RANDOM_MIN_DISTANCE + 1);
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0;
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
            int y = Mth.m_14107_(player.m_20186_());
            Optional<Vec3> dest = findStandPosition(level, player, new BlockPos(x, y, z));
            if (dest.isPresent()) {
                return dest;
            }
            // The second try starts 8 blocks higher, extending the reachable range up to 23 blocks
            // above the player's y.
            dest = findStandPosition(level, player, new BlockPos(x, y + STAND_SCAN_UP / 2, z));
            if (dest.isPresent()) {
                return dest;
            }
        }
        return Optional.empty();
    }

    private static Optional<Vec3> findStandPosition(ServerLevel level, Player player, BlockPos start) {
        // The first pass checks the start and the 15 cells above it. The second pass resets to the
        // start and steps down 16 cells, stopping once y drops below level.m_141937_().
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

    /**
     * The player's current bounding box is shifted by the offset to the candidate point, then
     * checked with m_45756_ and m_46855_.
     */
    private static boolean canStandAt(ServerLevel level, Player player, double x, double y, double z) {
        Vec3 dest = new Vec3(x, y, z);
        Vec3 delta = dest.m_82546_(player.m_20182_());
        AABB box = player.m_20191_().m_82383_(delta);
        if (!level.m_45756_(player, box)) {
            return false;
        }
        if (level.m_46855_(box)) {
            return false;
        }
        // Subtracting 0.01 selects the block under the feet at whole-number heights. For example,
        // y 65 becomes 64.99, which is block y 64, and that block must not be in the m_60795_
        // state.
        BlockPos below = BlockPos.m_274561_(x, y - 0.01, z);
        return !level.m_8055_(below).m_60795_();
    }

    private static void playTeleportParticles(ServerLevel level, Vec3 pos) {
        // 32 particles are centered one block above the point, spread 0.25, 0.5 and 0.25 on each
        // axis, with speed 0.
        level.m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 32, 0.25, 0.5, 0.25, 0.0);
    }
}
