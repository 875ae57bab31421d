// Stand-in for Minecraft's ModelLayers (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ = create("player", "main");
    public static final ModelLayerLocation f_171164_ = create("player", "inner_armor");
    public static final ModelLayerLocation f_171165_ = create("player", "outer_armor");
    public static final ModelLayerLocation f_171166_ = create("player_slim", "main");
    public static final ModelLayerLocation f_171167_ = create("player_slim", "inner_armor");
    public static final ModelLayerLocation f_171168_ = create("player_slim", "outer_armor");

    private ModelLayers() {
    }

    /**
     * Only builds the location; Minecraft's version also records each one in a set of all layers
     * and throws on a duplicate.
     */
    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", model), layer);
    }
}
