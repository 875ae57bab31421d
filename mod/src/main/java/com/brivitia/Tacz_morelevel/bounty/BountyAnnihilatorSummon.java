/*
 * Runs a delayed boss summon per player. begin picks a standing spot 32 to 64 blocks away, plays a
 * sound and applies two effects. Each tick call then advances that player's counter, sends chat
 * messages at ticks 20 and 80, and at tick 125 spawns the annihilator with lightning and a burst
 * effect. Pending summons live in a static map keyed by player UUID, and tickPlayer and tickAll
 * both advance the same entry. The spawn spot is fixed when begin runs, not when the mob appears.
 */
package com.brivitia.Tacz_morelevel.bounty;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.brivitia.Tacz_morelevel.world.SummoningEffects;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BountyAnnihilatorSummon {
    public static final int SUMMON_TOTAL_TICKS = 125;

    /**
     * Ends 5 ticks before the summon at SUMMON_TOTAL_TICKS.
     */
    public static final int DEBUFF_DURATION_TICKS = 120;

    public static final int FIRST_MESSAGE_TICK = 20;

    public static final int SECOND_MESSAGE_TICK = 80;

    public static final int MIN_SPAWN_DISTANCE = 32;

    public static final int MAX_SPAWN_DISTANCE = 64;

    private static final int SPAWN_ATTEMPTS = 64;

    /**
     * Holds at most one pending summon per player UUID, because begin clears any earlier entry
     * before putting the new one.
     */
    private static final Map<UUID, PendingSummon> PENDING = new ConcurrentHashMap<>();

    private BountyAnnihilatorSummon() {
    }

    public static boolean hasPending(ServerPlayer player) {
        return PENDING.containsKey(player.m_20148_());
    }

    public static void tickPlayer(ServerPlayer player) {
        PendingSummon pending = PENDING.get(player.m_20148_());
        if (pending == null) {
            return;
        }
        if (!tickPlayerInternal(player, pending)) {
            PENDING.remove(player.m_20148_());
        }
    }

    public static void begin(ServerPlayer player) {
        // Clearing first restarts the countdown from zero when a summon is already running for
        // this player.
        cancel(player);
        PendingSummon pending = new PendingSummon();
        pending.spawnFeet = resolveSpawnFeet(player.m_284548_(), player);
        PENDING.put(player.m_20148_(), pending);
        player.m_6330_((SoundEvent) ModSounds.SOUND_BOUNTY_ANNIHILATOR_SUMMON.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // Both effects use amplifier 0 with ambient and particles off but the icon shown.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DEBUFF_DURATION_TICKS, 0, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, DEBUFF_DURATION_TICKS, 0, false, false, true));
    }

    public static void cancel(ServerPlayer player) {
        PENDING.remove(player.m_20148_());
    }

    public static void tickAll(ServerLevel level) {
        if (PENDING.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, PendingSummon>> iterator = PENDING.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingSummon> entry = iterator.next();
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(entry.getKey());
            // An entry is dropped without spawning when its UUID is not found among the server's
            // players, when m_213877_ is true, or when the player is in a level other than the one
            // being ticked.
            if (player == null || player.m_213877_() || player.m_284548_() != level) {
                iterator.remove();
                continue;
            }
            if (!tickPlayerInternal(player, entry.getValue())) {
                iterator.remove();
            }
        }
    }

    private static boolean tickPlayerInternal(ServerPlayer player, PendingSummon pending) {
        // The counter is raised before the checks, so the first call sees 1 and the 125th call
        // spawns the mob and returns false, which tells both callers to remove the entry.
        pending.ticksElapsed++;
        ServerLevel level = player.m_284548_();
        if (pending.ticksElapsed == FIRST_MESSAGE_TICK) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.bounty_annihilator.uneasy"), false);
        }
        if (pending.ticksElapsed == SECOND_MESSAGE_TICK) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.bounty_annihilator.incoming"), false);
        }
        if (pending.ticksElapsed >= SUMMON_TOTAL_TICKS) {
            spawnAnnihilator(level, player, pending.spawnFeet);
            return false;
        }
        return true;
    }

    private static void spawnAnnihilator(ServerLevel level, ServerPlayer player, BlockPos spawnFeet) {
        Mob mob = ModEntities.ANNIHILATOR.get().m_20615_(level);
        if (mob == null) {
            return;
        }

        RandomSource random = level.m_213780_();
        mob.m_7678_(
                spawnFeet.m_123341_() + 0.5D,
                spawnFeet.m_123342_(),
                spawnFeet.m_123343_() + 0.5D,
                random.m_188501_() * 360.0F,
                0.0F);

        // 预定位置被占用时改在玩家脚下生成
        if (!level.m_45786_(mob)) {
            mob.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), mob.m_146908_(), mob.m_146909_());
        }

        // Spawn setup uses the local difficulty at the planned spot even when the mob was moved to
        // the player.
        mob.m_6518_(level, level.m_6436_(spawnFeet), MobSpawnType.EVENT, null, null);
        level.m_47205_(mob);
        Vec3 spawnPos = mob.m_20182_();
        spawnLightning(level, spawnPos);
        SummoningEffects.spawnSummonBurst(level, spawnPos);
        SummoningEffects.playSummonBurstSound(level, spawnPos);
    }

    static BlockPos resolveSpawnFeet(ServerLevel level, ServerPlayer player) {
        BlockPos center = player.m_20183_();
        RandomSource random = level.m_213780_();
        // Each attempt draws a distance in [32, 64) and a random angle at the player's own Y; a
        // distance of 40 at angle 0 offsets x by 40 and z by 0.
        for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
            double dist = MIN_SPAWN_DISTANCE + random.m_188500_() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
            double angle = random.m_188500_() * Math.PI * 2.0D;
            int ox = (int) Math.round(Math.cos(angle) * dist);
            int oz = (int) Math.round(Math.sin(angle) * dist);
            BlockPos candidate = new BlockPos(center.m_123341_() + ox, center.m_123342_(), center.m_123343_() + oz);
            BlockPos feet = findStandNear(level, candidate, center.m_123342_());
            if (feet != null) {
                return feet;
            }
        }
        // After 64 failed attempts the player's own block position is used.
        return center;
    }

    private static BlockPos findStandNear(ServerLevel level, BlockPos xz, int referenceY) {
        // The scan covers 64 blocks above and below the reference height, clamped to one above
        // m_141937_ and two below m_151558_, and runs top-down so the highest standable block
        // wins. With referenceY 70 and bounds of -64 and 320, it checks y 134 down to 6.
        int minY = Math.max(level.m_141937_() + 1, referenceY - 64);
        int maxY = Math.min(level.m_151558_() - 2, referenceY + 64);
        for (int y = maxY; y >= minY; y--) {
            BlockPos feet = new BlockPos(xz.m_123341_(), y, xz.m_123343_());
            if (canStandAt(level, feet, null)) {
                return feet;
            }
        }
        return null;
    }

    /**
     * A spot qualifies when the block under the feet passes m_280555_ and both the feet block and
     * the one above pass m_46859_. Only when a mob is given is its 1x2x1 box at the spot also
     * checked with m_45756_, and findStandNear passes null, so the search skips that check.
     */
    static boolean canStandAt(ServerLevel level, BlockPos feet, Mob mob) {
        if (!hasSolidGround(level, feet)) {
            return false;
        }
        if (!level.m_46859_(feet) || !level.m_46859_(feet.m_7494_())) {
            return false;
        }
        if (mob != null) {
            return level.m_45756_(mob, new AABB(
                    feet.m_123341_(), feet.m_123342_(), feet.m_123343_(),
                    feet.m_123341_() + 1.0D, feet.m_123342_() + 2.0D, feet.m_123343_() + 1.0D));
        }
        return true;
    }

    private static boolean hasSolidGround(ServerLevel level, BlockPos feet) {
        return level.m_8055_(feet.m_7495_()).m_280555_();
    }

    private static void spawnLightning(ServerLevel level, Vec3 pos) {
        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
        if (lightning == null) {
            return;
        }
        lightning.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        lightning.m_20874_(true);
        level.m_7967_(lightning);
    }

    private static final class PendingSummon {
        int ticksElapsed;
        BlockPos spawnFeet;
    }
}
