/*
 * Lets a medicine item replace the default finish by returning HANDLED.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

public interface MedicineFinishHandler {
    Result onMedicineFinish(MedicineContext context);

    enum Result {
        PASS,
        HANDLED
    }
}
