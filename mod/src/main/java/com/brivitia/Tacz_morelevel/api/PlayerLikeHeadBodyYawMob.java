package com.brivitia.Tacz_morelevel.api;

/** 标记接口。 */
public interface PlayerLikeHeadBodyYawMob {
}
