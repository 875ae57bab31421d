// Stand-in for TACZ's MuzzleFlashRender (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.client.model.functional;

public final class MuzzleFlashRender {
    /** Stand-in: muzzle flashes queued so far (nothing is drawn). */
    private static int flashes;

    private MuzzleFlashRender() {
    }

    public static void onShoot() {
        flashes++;
    }

    public static int getFlashCount() {
        return flashes;
    }
}
