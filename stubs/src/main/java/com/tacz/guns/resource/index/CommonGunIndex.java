// Stand-in for TACZ's CommonGunIndex (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public class CommonGunIndex {
    private final String type;
    private final GunData gunData;

    public CommonGunIndex(String type, GunData gunData) {
        this.type = type;
        this.gunData = gunData;
    }

    /** The gun's tab type from its pack, e.g. "rifle" or "pistol". */
    public String getType() {
        return type;
    }

    public GunData getGunData() {
        return gunData;
    }
}
