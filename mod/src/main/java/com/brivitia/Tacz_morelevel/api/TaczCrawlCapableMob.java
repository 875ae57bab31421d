/*
 * Mob contract exposing gun-aim state, crawl flags and the full crawl state object.
 */
package com.brivitia.Tacz_morelevel.api;

import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;

public interface TaczCrawlCapableMob {
    boolean isGunCombatAiming();

    boolean isTaczCrawlingSynced();

    boolean isTaczCrawling();

    SoldierTaczCrawlState getTaczCrawlState();
}
