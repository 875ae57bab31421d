// Stand-in for GeckoLib's GeoEntity (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An animated entity: one animation manager per entity instance.
 */
public interface GeoEntity extends GeoAnimatable {
}
