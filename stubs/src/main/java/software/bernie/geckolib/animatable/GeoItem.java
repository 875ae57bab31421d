// Stand-in for GeckoLib's GeoItem (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.network.GeckoLibNetwork;

/**
 * An animated item: one item object shared by all its stacks, so animation state is kept per id.
 */
public interface GeoItem extends GeoAnimatable {
    /**
     * Marks the animatable as one whose animations the server may trigger; recorded only.
     */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        GeckoLibNetwork.registerSyncedAnimatable(animatable);
    }
}
