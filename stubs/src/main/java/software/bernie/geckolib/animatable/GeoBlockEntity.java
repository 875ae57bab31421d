// Stand-in for GeckoLib's GeoBlockEntity (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An animated block entity: one animation manager per block entity.
 */
public interface GeoBlockEntity extends GeoAnimatable {
}
