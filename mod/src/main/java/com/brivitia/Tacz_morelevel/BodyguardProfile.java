/*
 * Four bodyguard profile constants, declared in this order.
 */
package com.brivitia.Tacz_morelevel;

public enum BodyguardProfile {
    BEAUTY,
    STANDARD,
    ELITE,
    DEMON_LORD
}
