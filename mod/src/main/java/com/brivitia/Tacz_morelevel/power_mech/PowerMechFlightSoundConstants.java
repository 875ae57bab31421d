/*
 * Holds the mutable volume and pitch that PowerMechFlightEffects.startFlightSound reads each time
 * it plays the flight sound.
 */
package com.brivitia.Tacz_morelevel.power_mech;

/**
 * 飞行音效参数（音量、音调）。
 */
public final class PowerMechFlightSoundConstants {
    /** 音量（原版音量倍率，1.0 为默认）。 */
    public static float volume = 1.0f;
    /** 基础音调。 */
    public static float pitch = 1.0f;

    private PowerMechFlightSoundConstants() {
    }
}
