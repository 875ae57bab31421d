/*
 * Six soldier spawn armor profile constants, declared in this order.
 */
package com.brivitia.Tacz_morelevel;

public enum SoldierSpawnArmorProfile {
    MILITIA,
    MERCENARY,
    ASSAULT,
    SPECIAL_FORCES,
    SUPER_SPECIAL,
    REFUGEE
}
