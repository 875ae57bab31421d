/*
 * Adds a soldier skin texture to the TaczCrawlCapableMob contract.
 */
package com.brivitia.Tacz_morelevel.api;

import net.minecraft.resources.ResourceLocation;

public interface TaczPlayerLikeMob extends TaczCrawlCapableMob {
    ResourceLocation getSoldierSkinTextureLocation();
}
