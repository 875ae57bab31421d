// Stand-in for TACZ's ReloadState (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.entity;

public class ReloadState {
    private final StateType stateType;
    private final long countDown;

    public ReloadState(StateType stateType, long countDown) {
        this.stateType = stateType;
        this.countDown = countDown;
    }

    public StateType getStateType() {
        return stateType;
    }

    /** Milliseconds left before the magazine is filled; -1 when not reloading. */
    public long getCountDown() {
        return countDown;
    }

    public enum StateType {
        NOT_RELOADING, EMPTY_RELOAD_FEEDING, TACTICAL_RELOAD_FEEDING;

        public boolean isReloading() {
            return this != NOT_RELOADING;
        }
    }
}
