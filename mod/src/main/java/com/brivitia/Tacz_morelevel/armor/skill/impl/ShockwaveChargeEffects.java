/*
 * Drives the server-side sounds and particles of charging a Shockwave chest: a charge sound, a
 * stop packet sent to nearby players, a release sound, and particles while charging. tickEmit
 * checks that the chest is charging and throttles to every EMIT_INTERVAL_TICKS. It then takes a
 * per-point count from particleCountForKinetic, rotates each CHARGE_EMITTERS offset by the
 * entity's yaw through toWorldPosition, and sends two particle bursts there. The count grows
 * linearly from PARTICLE_COUNT_MIN at zero kinetic to MIN times PARTICLE_COUNT_MAX_RATIO at
 * full-charge kinetic. The public tuning fields are read on every call, so changes take effect
 * right away.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * 电击防爆（Shockwave）蓄力特效。
 * <p>
 * 在 {@link LivingEntity} 身上按固定若干个局部坐标（相对实体朝向）
 * 喷出 FLAME 与 LARGE_SMOKE 粒子。
 * 喷射强度随 {@link ShockwaveBulletproofArmorItem#getKinetic(ItemStack)} 的当前值线性插值，
 * 满蓄力时对应 {@link #PARTICLE_COUNT_MAX_RATIO}×{@link #PARTICLE_COUNT_MIN}（默认 3×）。
 * <p>
 * 每个发射点每种粒子调用一次 {@link ServerLevel#sendParticles}，条数随蓄力动态变化。
 */
public final class ShockwaveChargeEffects {

    /** 停止蓄力音时下发的最大半径（方块）。 */
    private static final double STOP_SOUND_RANGE = 64.0D;

    /**
     * 相对实体本地坐标的粒子发射点（身体朝向为 +Z，添加时按 yaw 旋到世界系）。
     * X 正为左，Y 为相对脚底高度，Z 正为前方。
     */
    public static float[][] CHARGE_EMITTERS = new float[][]{
        {-0.35F, 1.35F, 0.5F}, // 右肩甲
        {0.35F, 1.35F, 0.5F},  // 左肩甲
        {0.0F, 1.65F, 0.5F},  // 头
        {-0.2F, 1.1F, 0.5F}, // 右腰
        {0.2F, 1.1F, 0.5F},  // 左腰
    };

    /** 起始蓄力（kinetic=0 附近）每点发射粒子条数。 */
    public static int PARTICLE_COUNT_MIN = 1;
    /** 满蓄力下的最大粒子倍数 —— 实际条数 = MIN×该倍数。默认 3×。 */
    public static float PARTICLE_COUNT_MAX_RATIO = 3F;
    /**
     * Per-axis spread passed unchanged to every particle send; flames use flameSpeed and smoke
     * uses smokeSpeed.
     */
    public static double spreadX = 0.04D;
    public static double spreadY = 0.03D;
    public static double spreadZ = 0.04D;
    public static double flameSpeed = 0.02D;
    public static double smokeSpeed = 0.01D;
    /** 每隔多少 tick 喷一次（2=每 0.1s）。 */
    public static int EMIT_INTERVAL_TICKS = 2;
    /**
     * 蓄力音与释放音参数。
     */
    public static float chargeSoundVolume = 3.0F;
    public static float chargeSoundPitch = 1.0F;
    public static float releaseSoundVolume = 1.0F;
    public static float releaseSoundPitch = 1.0F;

    private ShockwaveChargeEffects() {
    }

    /** 按蓄力进度 t（0~1）线性插值每点粒子条数。 */
    public static int particleCountForKinetic(int kinetic) {
        // These clamps keep max at or above min: a negative MIN becomes 0 and a ratio below 1
        // becomes 1.
        int min = Math.max(0, PARTICLE_COUNT_MIN);
        float ratio = Math.max(1.0F, PARTICLE_COUNT_MAX_RATIO);
        int max = Math.max(min, Math.round(min * ratio));
        int kMax = ShockwaveBulletproofArmorItem.maxKineticFromFullCharge();
        // A full-charge kinetic of zero or less gives t = 0 instead of dividing by zero; kinetic
        // past the maximum is capped at t = 1.
        float t = kMax <= 0 ? 0F : Mth.m_14036_(kinetic / (float) kMax, 0F, 1F);
        // Example with defaults, min 1 and max 3: half of kMax gives 2.0, so 2; a quarter gives
        // 1.5, which rounds to 2; full charge gives 3.
        return Mth.m_14045_(Math.round(Mth.m_14179_(t, (float) min, (float) max)), min, max);
    }

    /** 开始电击蓄力：在实体位置播放蓄力音。 */
    public static void startChargeSound(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        entity.m_9236_().m_6263_(null,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ModSounds.SOUND_SHOCKWAVE_CHARGE.get(),
                SoundSource.PLAYERS,
                chargeSoundVolume, chargeSoundPitch);
    }

    /**
     * 停止电击蓄力音 —— 向附近玩家下发 {@link ClientboundStopSoundPacket}。
     */
    public static void stopChargeSound(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The packet names the sound and its category, so each receiving client stops that charge
        // sound.
        ResourceLocation soundLocation = ModSounds.SOUND_SHOCKWAVE_CHARGE.get().m_11660_();
        ClientboundStopSoundPacket packet = new ClientboundStopSoundPacket(
                soundLocation, SoundSource.PLAYERS);
        // Comparing squared distances against 64² = 4096 avoids a square root for each player.
        double rangeSq = STOP_SOUND_RANGE * STOP_SOUND_RANGE;
        for (ServerPlayer viewer : level.m_6907_()) {
            if (viewer.m_20280_(entity) <= rangeSq) {
                viewer.f_8906_.m_9829_(packet);
            }
        }
    }

    /** 电击释放：停止蓄力音，在实体位置播放一次性释放音。 */
    public static void playReleaseSound(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // The charge sound is stopped before the release sound starts.
        stopChargeSound(entity);
        entity.m_9236_().m_6263_(null,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ModSounds.SOUND_SHOCKWAVE_RELEASE.get(),
                SoundSource.PLAYERS,
                releaseSoundVolume, releaseSoundPitch);
    }

    /**
     * 每 tick 调用，自带喷射节流，仅在服务端生效。
     * 喷射点为 {@link #CHARGE_EMITTERS} 列出的局部坐标。
     */
    public static void tickEmit(LivingEntity entity, ItemStack chest) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (!ShockwaveBulletproofArmorItem.isCharging(chest)) {
            return;
        }
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // An interval of 0 or less is treated as 1, so the modulo never divides by zero.
        int interval = Math.max(1, EMIT_INTERVAL_TICKS);
        if (entity.f_19797_ % interval != 0) {
            return;
        }
        int count = particleCountForKinetic(ShockwaveBulletproofArmorItem.getKinetic(chest));
        // Zero happens only when PARTICLE_COUNT_MIN is 0 or less; then nothing is sent.
        if (count <= 0) {
            return;
        }
        for (float[] local : CHARGE_EMITTERS) {
            // CHARGE_EMITTERS is public and replaceable, so null or short entries are skipped
            // rather than read out of bounds.
            if (local == null || local.length < 3) {
                continue;
            }
            emitAt(level, entity, local[0], local[1], local[2], count);
        }
    }

    private static void emitAt(ServerLevel level, LivingEntity entity,
                               float localX, float localY, float localZ, int count) {
        double[] world = toWorldPosition(entity, localX, localY, localZ);
        double x = world[0];
        double y = world[1];
        double z = world[2];
        // Two sends per emitter, so the five default emitters make ten sends per emit tick.
        level.m_8767_(ParticleTypes.f_123744_, x, y, z, count, spreadX, spreadY, spreadZ, flameSpeed);
        level.m_8767_(ParticleTypes.f_123755_, x, y, z, count, spreadX, spreadY, spreadZ, smokeSpeed);
    }

    /** 按实体 yaw 把相对坐标旋转到世界系，返回 {x, y, z}。 */
    public static double[] toWorldPosition(LivingEntity entity, float localX, float localY, float localZ) {
        float yaw = entity.m_146908_() * (float) (Math.PI / 180.0);
        double cos = Mth.m_14089_(yaw);
        double sin = Mth.m_14031_(yaw);
        // 本地 +Z = 前；世界 +Z = cos(yaw), +X = -sin(yaw)
        double dx = localX * cos - localZ * sin;
        double dz = localX * sin + localZ * cos;
        return new double[]{
                entity.m_20185_() + dx,
                entity.m_20186_() + localY,
                entity.m_20189_() + dz
        };
    }
}
