/*
 * A contract for gun-sound investigation: notifyGunFireHeard records a sound, the has/get pair
 * exposes the pending target, and clearGunSoundInvestigation ends it.
 */
package com.brivitia.Tacz_morelevel.api;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * 可被枪声吸引并前往调查的生物。
 */
public interface TaczGunSoundInvestigatingMob {

    /**
     * 登记在 {@code soundPos} 处听到的枪声。
     *
     * @param absorbRadius 吸收半径
     */
    void notifyGunFireHeard(Vec3 soundPos, double absorbRadius);

    boolean hasPendingGunSoundInvestigation();

    @Nullable
    BlockPos getGunSoundInvestigatePos();

    void clearGunSoundInvestigation();
}
