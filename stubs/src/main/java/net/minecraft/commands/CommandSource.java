// Stand-in for Minecraft's CommandSource (the host, not rebuilt): only what the mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Something that runs commands and is told what they say. */
public interface CommandSource {
    /** NULL: hears nothing. */
    CommandSource f_80164_ = new CommandSource() {
        @Override
        public void m_213846_(Component message) {
        }

        @Override
        public boolean m_6999_() {
            return false;
        }

        @Override
        public boolean m_7028_() {
            return false;
        }
    };

    /** sendSystemMessage */
    void m_213846_(Component message);

    /** acceptsSuccess */
    default boolean m_6999_() {
        return true;
    }

    /** acceptsFailure */
    default boolean m_7028_() {
        return true;
    }

    /** shouldInformAdmins */
    default boolean m_6102_() {
        return false;
    }
}
