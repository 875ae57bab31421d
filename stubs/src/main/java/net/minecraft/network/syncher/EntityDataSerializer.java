// Stand-in for Minecraft's EntityDataSerializer (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.syncher;

/** The kind of a synced value. */
public interface EntityDataSerializer<T> {
    /** copy */
    default T m_7020_(T value) {
        return value;
    }

    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
