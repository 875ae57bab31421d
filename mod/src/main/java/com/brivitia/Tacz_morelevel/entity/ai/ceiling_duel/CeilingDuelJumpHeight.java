/*
 * Four jump strengths, ordered from lowest to highest, each holding the jump power float returned
 * by jumpPower(), from 0.42 up to 0.82.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

public enum CeilingDuelJumpHeight {
    LOW(0.42f),
    MID(0.52f),
    HIGH_MID(0.62f),
    HIGH(0.82f);

    private final float jumpPower;

    CeilingDuelJumpHeight(float p) {
        this.jumpPower = p;
    }

    public float jumpPower() {
        return jumpPower;
    }
}
