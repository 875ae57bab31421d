/*
 * Chooses how a finished use spends the item, if at all.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

public enum MedicineConsumeMode {
    DURABILITY_DURING_CHANNEL,
    DURABILITY_ON_FINISH,
    SHRINK_ONE,
    NONE
}
