// Stand-in for GeckoLib's AnimatableInstanceCache (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.animatable.instance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * One animation manager per instance id (an item's stacks share the item object, so they are told
 * apart by id), made on first request by calling the animatable's registerControllers.
 */
public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private final Map<Long, AnimatableManager<?>> managers = new ConcurrentHashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        return (AnimatableManager<T>) managers.computeIfAbsent(uniqueId, id -> new AnimatableManager<>(animatable));
    }

    public GeoAnimatable getAnimatable() {
        return animatable;
    }
}
