// Stand-in for TACZ's ShootResult (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS, COOL_DOWN, NO_AMMO, NOT_DRAW, NOT_GUN, ID_NOT_EXIST, NEED_BOLT, IS_RELOADING, IS_DRAWING,
    IS_BOLTING, IS_SPRINTING, FORGE_EVENT_CANCEL
}
