// Stand-in for Minecraft's DefaultPlayerSkin (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/**
 * Picks a default skin from the UUID alone: the wide (Steve) or slim (Alex) one by the hash's
 * lowest bit, so the same UUID always gets the same skin.
 */
public final class DefaultPlayerSkin {
    private static final ResourceLocation WIDE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation SLIM =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/slim/alex.png");

    private DefaultPlayerSkin() {
    }

    public static ResourceLocation m_118627_(UUID id) {
        return isSlim(id) ? SLIM : WIDE;
    }

    /** The model name of that skin: "slim" or "default". */
    public static String m_118629_(UUID id) {
        return isSlim(id) ? "slim" : "default";
    }

    private static boolean isSlim(UUID id) {
        return (id.hashCode() & 1) == 1;
    }
}
