/*
 * Maps vanilla difficulty to a mod-side enum and derives spawn and firing values from it.
 * fromLevel falls back to NORMAL when no level is given. Each tuning method is a switch over the
 * constant, and PEACEFUL and EASY always share a value.
 */
package com.brivitia.Tacz_morelevel.api;

import javax.annotation.Nullable;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

/** 与 Minecraft 对齐的难度档位，用于扩展 Mob 的细化逻辑分支。 */
public enum ModDifficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;

    public static ModDifficulty fromVanilla(Difficulty d) {
        // The switch covers all four vanilla constants, so no default branch is needed.
        return switch (d) {
            case PEACEFUL -> PEACEFUL;
            case EASY -> EASY;
            case NORMAL -> NORMAL;
            case HARD -> HARD;
        };
    }

    public static ModDifficulty fromLevel(@Nullable Level level) {
        // A null level yields NORMAL, so such callers get the middle values, for example a 4-tick
        // soldier interval and a 0.3 armor chance.
        return level == null ? NORMAL : fromVanilla(level.m_46791_());
    }

    /**
     * 生成时每件护甲的保护几率：PEACEFUL 与 EASY 为 0。
     */
    public double armorSpawnProtectionChancePerPiece() {
        return switch (this) {
            case PEACEFUL, EASY -> 0.0D;
            case NORMAL -> 0.3D;
            case HARD -> 0.6D;
        };
    }

    /** 普通士兵的枪械连发间隔（单位 tick），难度越高越短。 */
    public int mobGunBurstIntervalDefaultSoldier() {
        return switch (this) {
            case PEACEFUL, EASY -> 6;
            case NORMAL -> 4;
            case HARD -> 3;
        };
    }

    /** 雇佣兵的枪械连发间隔。 */
    public int mobGunBurstIntervalMercenary() {
        return switch (this) {
            case PEACEFUL, EASY -> 5;
            case NORMAL -> 3;
            case HARD -> 2;
        };
    }

    /** 突击兵的枪械连发间隔。 */
    public int mobGunBurstIntervalAssault() {
        return switch (this) {
            case PEACEFUL, EASY -> 4;
            case NORMAL -> 2;
            case HARD -> 1;
        };
    }

    /** 特战兵的枪械连发间隔。 */
    public int mobGunBurstIntervalSpecialForces() {
        return switch (this) {
            case PEACEFUL, EASY -> 2;
            case NORMAL -> 1;
            // HARD reaches 0, the same value mobGunBurstIntervalSuperSpecial returns on every
            // difficulty.
            case HARD -> 0;
        };
    }

    /**
     * 特战队长等：所有难度均为 0。
     */
    public int mobGunBurstIntervalSuperSpecial() {
        return 0;
    }
}
