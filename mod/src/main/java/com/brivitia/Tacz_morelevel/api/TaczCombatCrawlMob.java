/*
 * A contract that pairs a setter and a getter for one crawl flag.
 */
package com.brivitia.Tacz_morelevel.api;

/**
 * 双端同步的战斗爬行标志，供渲染层读取。
 */
public interface TaczCombatCrawlMob {

    boolean isTaczCrawlingSynced();

    void syncTaczCrawlingFlag(boolean crawling);
}
