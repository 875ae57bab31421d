/*
 * Two crawl states a soldier can be in: upright or crawling.
 */
package com.brivitia.Tacz_morelevel.entity;

public enum SoldierTaczCrawlState {
    STANDING,
    CRAWLING
}
