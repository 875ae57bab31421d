// Stand-in for GeckoLib's GeckoLibNetwork (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.network;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * No packets: keeps the set of animatables registered for syncing.
 */
public final class GeckoLibNetwork {
    private static final Set<GeoAnimatable> SYNCED = Collections.synchronizedSet(new LinkedHashSet<>());

    private GeckoLibNetwork() {
    }

    public static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    public static boolean isSynced(GeoAnimatable animatable) {
        return SYNCED.contains(animatable);
    }

    public static Set<GeoAnimatable> getSyncedAnimatables() {
        synchronized (SYNCED) {
            return Set.copyOf(SYNCED);
        }
    }
}
