// Stand-in for TACZ's CommonGunIndex (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.index;

import com.google.gson.JsonObject;
import com.tacz.guns.resource.pojo.data.gun.GunData;

public class CommonGunIndex {
    private final String type;
    private final GunData gunData;
    private final JsonObject definition;

    public CommonGunIndex(String type, GunData gunData, JsonObject definition) {
        this.type = type;
        this.gunData = gunData;
        this.definition = definition;
    }

    /** The gun's tab type from its pack, e.g. "rifle" or "pistol". */
    public String getType() {
        return type;
    }

    public GunData getGunData() {
        return gunData;
    }

    /** A copy of the gun's entry in its pack, as the pack wrote it. */
    public JsonObject getDefinition() {
        return definition.deepCopy();
    }
}
