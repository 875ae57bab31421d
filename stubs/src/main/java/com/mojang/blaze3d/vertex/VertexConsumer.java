// Stand-in for Mojang's VertexConsumer (the host's library, not rebuilt): only what the mod calls.
package com.mojang.blaze3d.vertex;

/**
 * Where a model's vertices would go; nothing is drawn, so it takes none.
 */
public interface VertexConsumer {
}
