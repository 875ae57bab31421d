/*
 * Holds one queued dash: arm stores a non-negative kinetic snapshot and a release delay clamped to
 * 1 to 3 ticks. Each tickShouldRelease call counts one tick until the delay is reached. It keeps
 * returning true after that until the caller resets it.
 */
package com.brivitia.Tacz_morelevel.entity.ai.bomb_sight;

public final class BombSightDashPrefire {
    private boolean armed;
    private int kineticSnapshot;
    private int ticksArmed;
    private int releaseAfterTicks;

    public boolean isArmed() {
        return armed;
    }

    public int kineticSnapshot() {
        return kineticSnapshot;
    }

    public void arm(int kinetic, int releaseAfterTicks) {
        reset();
        armed = true;
        kineticSnapshot = Math.max(0, kinetic);
        ticksArmed = 0;
        this.releaseAfterTicks = BombSightDashPredictor.clampReleaseDelay(releaseAfterTicks);
    }

    public void reset() {
        armed = false;
        kineticSnapshot = 0;
        ticksArmed = 0;
        releaseAfterTicks = 0;
    }

    /** @return true if dash should apply this tick */
    public boolean tickShouldRelease() {
        if (!armed) {
            return false;
        }
        ticksArmed++;
        // With a delay of 2, the first call returns false and the second returns true.
        return ticksArmed >= releaseAfterTicks;
    }
}
