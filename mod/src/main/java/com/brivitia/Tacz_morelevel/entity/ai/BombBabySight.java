package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.ExplosionData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Line-of-sight check for blast weapons: a target counts as visible if every collider block on the ray
 * could be destroyed by the gun's explosion. Guns without block-destroying explosions fall back to
 * {@link SoldierGunPassthroughSight#hasLineOfSight}.
 */
public final class BombBabySight {
    /** Gun used when the viewer holds no gun. */
    public static final ResourceLocation DEFAULT_BLAST_GUN_ID = ResourceLocation.fromNamespaceAndPath("tacz", "mk14_blast");
    private static final int MAX_CLIP_ITERATIONS = 96;
    private static final double STEP_EPS = 0.0625D;
    /** Radius used when gun or bullet data is missing. */
    private static final float FALLBACK_RADIUS = 1.0f;

    private BombBabySight() {
    }

    public static boolean hasLineOfSight(LivingEntity viewer, LivingEntity target) {
        return hasLineOfSight(viewer, target, resolveGunId(viewer));
    }

    /**
     * Line of sight using the blast parameters of the given gun.
     */
    public static boolean hasLineOfSight(LivingEntity viewer, LivingEntity target, ResourceLocation gunDataId) {
        // Sight needs both entities, a live target and a shared level; any other case reports no
        // sight.
        if (viewer != null && target != null && target.m_6084_() && viewer.m_9236_() == target.m_9236_()) {
            BlastParams params = readBlastParams(gunDataId);
            // Explosions that cannot break blocks, or have no radius, use the plain gun sight
            // instead of the blast trace.
            if (!params.destroyBlock() || params.radius() <= 0.0f) {
                return SoldierGunPassthroughSight.hasLineOfSight(viewer, target);
            }
            // Blast strength scales with the explosion radius.
            float strength = params.radius() * BLAST_STRENGTH_FACTOR;
            // Radius 2 gives strength 2 × 1.2 = 2.4.
            return trace(viewer.m_9236_(), viewer, viewer.m_20299_(1.0f), target.m_20299_(1.0f), strength);
        }
        return false;
    }

    /** Blast strength per unit of explosion radius. */
    public static final float BLAST_STRENGTH_FACTOR = 1.2f;

    public static ResourceLocation resolveGunId(LivingEntity viewer) {
        if (viewer == null) {
            return DEFAULT_BLAST_GUN_ID;
        }
        ItemStack main = viewer.m_21205_();
        IGun gun = IGun.getIGunOrNull(main);
        if (gun == null) {
            return DEFAULT_BLAST_GUN_ID;
        }
        return gun.getGunId(main);
    }

    public static BlastParams readBlastParams(ResourceLocation gunDataId) {
        if (gunDataId == null) {
            // A missing id or unresolvable gun data assumes a block-breaking blast of radius 1
            // (strength 1.2), while data without an explosion disables the blast trace.
            return new BlastParams(FALLBACK_RADIUS, true);
        }
        return TimelessAPI.getCommonGunIndex(gunDataId)
                .map(idx -> explosionFromGunData(idx.getGunData()))
                .orElse(new BlastParams(FALLBACK_RADIUS, true));
    }

    private static BlastParams explosionFromGunData(GunData gunData) {
        if (gunData == null) {
            return new BlastParams(FALLBACK_RADIUS, true);
        }
        BulletData bullet = gunData.getBulletData();
        if (bullet == null) {
            return new BlastParams(FALLBACK_RADIUS, true);
        }
        ExplosionData explosion = bullet.getExplosionData();
        if (explosion == null || !explosion.isExplode()) {
            return new BlastParams(0.0f, false);
        }
        return new BlastParams(Math.max(0.0f, explosion.getRadius()), explosion.isDestroyBlock());
    }

    /**
     * True for empty blocks, blocks that {@link SoldierGunPassthroughSight#isPassthroughForGunSight} lets through,
     * and blocks whose blast resistance is below the given strength.
     */
    public static boolean isDestroyableByBlastStrength(BlockState state, BlockGetter level, BlockPos pos, float strength) {
        if (state.m_60795_()) {
            return true;
        }
        if (SoldierGunPassthroughSight.isPassthroughForGunSight(state, level, pos)) {
            return true;
        }
        float resistance = state.m_60734_().m_7325_();
        // (resistance + 0.3) × 0.3 must stay below strength: resistance 6 gives 1.89, too much for
        // strength 1.2; resistance 0.5 gives 0.24.
        float absorbed = (resistance + 0.3f) * 0.3f;
        return absorbed < strength;
    }

    private static boolean trace(Level level, LivingEntity living, Vec3 start, Vec3 end, float strength) {
        Vec3 toEnd = end.m_82546_(start);
        double maxLen = toEnd.m_82553_();
        // Coincident start and end count as visible.
        if (maxLen < 0.0001D) {
            return true;
        }
        Vec3 dir = toEnd.m_82490_(1.0D / maxLen);
        Vec3 cursor = start;
        // Each breakable hit is stepped over and the clip restarts past it; running out of
        // MAX_CLIP_ITERATIONS reports no sight.
        for (int i = 0; i < MAX_CLIP_ITERATIONS; i++) {
            BlockHitResult hit =
                    level.m_45547_(new ClipContext(cursor, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, living));
            if (hit.m_6662_() == HitResult.Type.MISS) {
                return true;
            }
            BlockPos pos = hit.m_82425_();
            BlockState state = level.m_8055_(pos);
            if (!isDestroyableByBlastStrength(state, level, pos, strength)) {
                return false;
            }
            Vec3 at = hit.m_82450_();
            // Moving STEP_EPS (1/16 block) along the ray past where it leaves the hit block puts
            // the next clip start beyond that block.
            cursor = at.m_82549_(dir.m_82490_(SoldierGunPassthroughSight.exitDistance(pos, at, dir) + STEP_EPS));
            // 0.015625 is 0.125 squared, so a cursor within 0.125 blocks of the end counts as
            // reaching it.
            if (cursor.m_82557_(end) < 0.015625D) {
                return true;
            }
            // A cursor stepped past the end point also counts as clear; 1e-6 absorbs rounding.
            if (cursor.m_82557_(start) >= end.m_82557_(start) - 1.0E-6D) {
                return true;
            }
        }
        return false;
    }

    /** Aggregated explosion traits from {@link BulletData}. */
    public record BlastParams(float radius, boolean destroyBlock) {
    }
}
