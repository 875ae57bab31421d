/*
 * Describes how much a medicine heals and when. A positive intervalTicks heals every that many
 * ticks during use, while zero means one heal on finish. The amount is a share of maximum health
 * plus a flat value.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

public record HealSpec(float percentMax, float flat, int intervalTicks, int durabilityCostPerPulse) {
    /**
     * Negative inputs are clamped to zero, so no field is ever negative.
     */
    public HealSpec {
        percentMax = Math.max(0.0F, percentMax);
        flat = Math.max(0.0F, flat);
        durabilityCostPerPulse = Math.max(0, durabilityCostPerPulse);
        if (intervalTicks < 0) {
            intervalTicks = 0;
        }
    }

    public static HealSpec none() {
        return new HealSpec(0.0F, 0.0F, 0, 0);
    }

    public static HealSpec channel(float percentMax, float flat, int intervalTicks, int durabilityCostPerPulse) {
        if (percentMax <= 0.0F && flat <= 0.0F) {
            return none();
        }
        // The interval is floored at 1 so that a channel spec can never turn into a finish heal.
        return new HealSpec(percentMax, flat, Math.max(1, intervalTicks), durabilityCostPerPulse);
    }

    public static HealSpec onFinish(float percentMax, float flat) {
        if (percentMax <= 0.0F && flat <= 0.0F) {
            return none();
        }
        return new HealSpec(percentMax, flat, 0, 0);
    }

    public boolean hasHeal() {
        return percentMax > 0.0F || flat > 0.0F;
    }

    public boolean channelsDuringUse() {
        return hasHeal() && intervalTicks > 0;
    }

    public boolean healsOnFinish() {
        return hasHeal() && intervalTicks <= 0;
    }

    public float resolveAmount(float maxHealth) {
        return maxHealth * percentMax + flat;
    }
}
