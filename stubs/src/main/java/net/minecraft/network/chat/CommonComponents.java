// Stand-in for Minecraft's CommonComponents (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.chat;

public final class CommonComponents {
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237119_();

    private CommonComponents() {
    }

    /** space */
    public static MutableComponent m_264333_() {
        return Component.m_237113_(" ");
    }
}
