// Stand-in for TACZ's SyncConfig (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.config.sync;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SyncConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CRAWL;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("sync");
        ENABLE_CRAWL = builder.define("EnableCrawl", true);
        builder.pop();
        SPEC = builder.build();
    }

    private SyncConfig() {
    }
}
