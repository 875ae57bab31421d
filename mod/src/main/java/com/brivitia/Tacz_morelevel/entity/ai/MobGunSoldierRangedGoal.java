/*
 * Single-method contract for goals whose shot spacing can be adjusted.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

public interface MobGunSoldierRangedGoal {

    /** 设置射击 Goal 的最小射击间隔（tick）。 */
    void setMinAttackInterval(int minAttackInterval);
}
