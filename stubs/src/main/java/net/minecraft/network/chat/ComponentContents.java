// Stand-in for Minecraft's ComponentContents (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.chat;

/** What a component holds before its siblings: literal text or a translation key with arguments. */
public interface ComponentContents {
    ComponentContents EMPTY = new ComponentContents() {
        @Override
        public String text() {
            return "";
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    /** This part's own text. */
    String text();
}
