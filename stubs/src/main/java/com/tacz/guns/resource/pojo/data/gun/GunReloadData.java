// Stand-in for TACZ's GunReloadData (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public class GunReloadData {
    private final boolean infinite;
    private final float reloadTimeS;

    public GunReloadData(boolean infinite, float reloadTimeS) {
        this.infinite = infinite;
        this.reloadTimeS = reloadTimeS;
    }

    /** An infinite gun reloads without taking ammo from anywhere. */
    public boolean isInfinite() {
        return infinite;
    }

    public float getReloadTimeS() {
        return reloadTimeS;
    }
}
