// Stand-in for Forge's Capability (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common.capabilities;

/** A kind of thing an object can hand out on request; told apart by identity. */
public final class Capability<T> {
    Capability() {
    }
}
