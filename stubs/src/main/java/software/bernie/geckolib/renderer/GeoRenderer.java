// Stand-in for GeckoLib's GeoRenderer (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    /**
     * The animatable being rendered now (null outside a render).
     */
    T getAnimatable();
}
