// Stand-in for Mojang's Message (the host's library, not rebuilt): only what the mod calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
