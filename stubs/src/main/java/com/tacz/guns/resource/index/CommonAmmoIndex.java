// Stand-in for TACZ's CommonAmmoIndex (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.index;

public class CommonAmmoIndex {
    private final int stackSize;

    public CommonAmmoIndex(int stackSize) {
        this.stackSize = stackSize;
    }

    public int getStackSize() {
        return stackSize;
    }
}
