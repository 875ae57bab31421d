/*
 * Static helpers shared by marshals and their guards: recall distance limits, blocking damage
 * between members of one faction, discarding without drops, teleporting with particles and sound,
 * and spawning guards beside a marshal. Damage blame is traced from gun bullets back to their
 * owner so that shots count as the shooter's damage. Guard spawning tries random nearby spots that
 * pass a collision check, then falls back to a forced placement at the marshal's own position, and
 * recall follows the same pattern.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;

/** Marshal/guard faction — friendly damage immunity, recall, ender teleport, guard spawning. */
public final class MarshalFactionHelper {
    public static final int MAX_MINION_SLOTS = 4;
    public static final int MAX_MINION_RESERVE = 24;
    public static final int RESERVE_REFILL_TTL_TICKS = 300;
    /**
     * One hundred ticks; MarshalGuardEntity uses this as its owner-link countdown.
     */
    public static final int LINK_TIMEOUT_TICKS = 20 * 5;
    public static final int SPAWN_INTERVAL_TICKS = 10;
    /**
     * Spawn offsets are (a - b) * 6 with a and b in [0, 1), giving x and z offsets in (-6, 6) that
     * cluster near zero.
     */
    public static final int SPAWN_SCAN_RANGE = 6;
    public static final int SPAWN_ATTEMPTS = 10;

    /**
     * Block distances; the guard compares squared distance against the square of the chosen value.
     */
    public static final double RECALL_DIST_IDLE = 64.0D;
    public static final double RECALL_DIST_COMBAT = 32.0D;

    private MarshalFactionHelper() {
    }

    public static double recallDistanceLimit(@Nullable Mob minion) {
        // A null minion, or one without a live target, gets the wider idle radius.
        if (minion != null && minion.m_5448_() != null && minion.m_5448_().m_6084_()) {
            return RECALL_DIST_COMBAT;
        }
        return RECALL_DIST_IDLE;
    }

    /** Blocks damage between a marshal and its own guards, and between guards of the same marshal. */
    public static boolean shouldBlockFactionDamage(LivingEntity victim, DamageSource source) {
        Entity blameA = resolveDamagingActor(source);
        // Damage with no resolvable actor, or dealt by the victim to itself, is never blocked.
        if (blameA == null || blameA == victim) {
            return false;
        }
        // A marshal is protected only from guards whose owner UUID equals its own UUID.
        if (victim instanceof LevMarshalEntity marshal) {
            return blameA instanceof MarshalGuardEntity guard
                && marshal.m_20148_().equals(guard.getMarshalOwnerUUID());
        }
        if (victim instanceof MarshalGuardEntity guard) {
            if (blameA instanceof MarshalGuardEntity other) {
                UUID ownerId = guard.getMarshalOwnerUUID();
                // Two guards protect each other only when both carry the same non-null owner.
                return ownerId != null && ownerId.equals(other.getMarshalOwnerUUID());
            }
            return blameA instanceof LevMarshalEntity marshal2
                && marshal2.m_20148_().equals(guard.getMarshalOwnerUUID());
        }
        return false;
    }

    @Nullable
    private static Entity resolveDamagingActor(DamageSource source) {
        Entity direct = source.m_7640_();
        if (direct instanceof EntityKineticBullet bullet && bullet.m_19749_() != null) {
            return bullet.m_19749_();
        }
        Entity causer = source.m_7639_();
        if (causer instanceof EntityKineticBullet bullet && bullet.m_19749_() != null) {
            return bullet.m_19749_();
        }
        return causer != null ? causer : direct;
    }

    public static void discardWithoutDrops(Mob entity) {
        // Zeroes the drop chance of every equipment slot, hands included, before the entity is
        // removed.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            entity.m_21409_(slot, 0.0F);
        }
        entity.m_146870_();
    }

    /** Ender Man-style teleport, server only. */
    public static void enderTeleport(Mob entity, double x, double y, double z) {
        // Does nothing off the server. Particles are spawned at both the old and the new position,
        // and after the move two follow-up calls on the mob reset its state before the arrival
        // effect and sound.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 old = entity.m_20182_();
        playTeleportFx(level, old);
        entity.m_6021_(x, y, z);
        entity.m_183634_();
        entity.m_21573_().m_26573_();
        playTeleportFx(level, entity.m_20182_());
        level.m_6263_(null, x, y, z, SoundEvents.f_11852_, entity.m_5720_(), 1.0F, 1.0F);
    }

    public static void playTeleportFx(ServerLevel level, Vec3 at) {
        // Spawns 32 particles centred one block above the given point, spread 0.25/0.5/0.25 on
        // x/y/z, with zero speed.
        level.m_8767_(ParticleTypes.f_123760_, at.f_82479_, at.f_82480_ + 1.0D, at.f_82481_, 32, 0.25D, 0.5D, 0.25D, 0D);
    }

    public static void recallToMarshal(MarshalGuardEntity guard, LivingEntity marshal) {
        if (!(guard.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos base = marshal.m_20183_();
        RandomSource rand = guard.m_217043_();
        // Up to 10 random offsets with dx and dz in [-3, 3] and dy in [-1, 1]; an offset is taken
        // only if the guard's bounding box at that block's centre collides with nothing.
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = Mth.m_216271_(rand, -3, 3);
            int dz = Mth.m_216271_(rand, -3, 3);
            int dy = Mth.m_216271_(rand, -1, 1);
            // Skips spots too close to the marshal: (1, -1) is rejected, while (2, 0) or (0, -3)
            // pass.
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            BlockPos pos = base.m_7918_(dx, dy, dz);
            if (level.m_45772_(guard.m_6095_().m_20585_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D))) {
                enderTeleport(guard, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
                return;
            }
        }
        // If no attempt succeeds, the guard lands exactly on the marshal's position with no
        // collision check.
        enderTeleport(guard, marshal.m_20185_(), marshal.m_20186_(), marshal.m_20189_());
    }

    @Nullable
    public static MarshalGuardEntity spawnGuardNear(LevMarshalEntity marshal) {
        if (!(marshal.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        RandomSource rand = marshal.m_217043_();
        // Duplicate block positions are skipped but still use up one of the SPAWN_ATTEMPTS tries.
        Set<BlockPos> tried = new HashSet<>();
        for (int i = 0; i < SPAWN_ATTEMPTS; i++) {
            double x = marshal.m_20185_() + (rand.m_188500_() - rand.m_188500_()) * SPAWN_SCAN_RANGE;
            double z = marshal.m_20189_() + (rand.m_188500_() - rand.m_188500_()) * SPAWN_SCAN_RANGE;
            // The y value is the floored marshal height plus -1, 0 or 1.
            int y = Mth.m_14107_(marshal.m_20186_()) + rand.m_188503_(3) - 1;
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            if (!tried.add(pos)) {
                continue;
            }
            MarshalGuardEntity guard = tryPlaceGuard(level, marshal, x, y, z, false);
            if (guard != null) {
                return guard;
            }
        }
        // The final attempt is forced at the marshal's own position, so a guard can still appear
        // when every random spot is blocked.
        return tryPlaceGuard(level, marshal, marshal.m_20185_(), marshal.m_20186_(), marshal.m_20189_(), true);
    }

    @Nullable
    private static MarshalGuardEntity tryPlaceGuard(ServerLevel level, LevMarshalEntity marshal, double x, double y, double z, boolean force) {
        EntityType<MarshalGuardEntity> type = ModEntities.MARSHAL_GUARD.get();
        // The collision check runs only when not forced.
        if (!force && !level.m_45772_(type.m_20585_(x, y, z))) {
            return null;
        }
        MarshalGuardEntity guard = type.m_20615_(level);
        if (guard == null) {
            return null;
        }
        guard.m_7678_(x, y, z, marshal.m_146908_(), 0.0F);
        // setMarshalOwner already restarts the link countdown; the explicit reset below repeats
        // it.
        guard.setMarshalOwner(marshal);
        guard.resetLinkTimeout();
        if (!force) {
            // Both branches finalize the spawn as MOB_SUMMONED; they differ only in the block
            // position used to look up local difficulty.
            guard.m_6518_(level, level.m_6436_(guard.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        } else {
            guard.m_6518_(level, level.m_6436_(BlockPos.m_274561_(x, y, z)), MobSpawnType.MOB_SUMMONED, null, null);
        }
        // If the level rejects the entity, null is returned even though the guard was already
        // created and finalized.
        if (!level.m_7967_(guard)) {
            return null;
        }
        return guard;
    }
}
