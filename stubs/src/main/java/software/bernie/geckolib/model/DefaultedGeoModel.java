// Stand-in for GeckoLib's DefaultedGeoModel (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Builds the three paths from one asset name: geo/SUBTYPE/NAME.geo.json,
 * textures/SUBTYPE/NAME.png and animations/SUBTYPE/NAME.animation.json.
 */
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation modelPath;
    private final ResourceLocation texturePath;
    private final ResourceLocation animationPath;

    protected DefaultedGeoModel(ResourceLocation assetSubpath) {
        String namespace = assetSubpath.m_135827_();
        String name = assetSubpath.m_135815_();
        this.modelPath = ResourceLocation.fromNamespaceAndPath(namespace, "geo/" + subtype() + "/" + name + ".geo.json");
        this.texturePath = ResourceLocation.fromNamespaceAndPath(namespace, "textures/" + subtype() + "/" + name + ".png");
        this.animationPath = ResourceLocation.fromNamespaceAndPath(namespace,
                "animations/" + subtype() + "/" + name + ".animation.json");
    }

    protected abstract String subtype();

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return modelPath;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texturePath;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animationPath;
    }
}
