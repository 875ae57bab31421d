// Stand-in for GeckoLib's AnimatableManager (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * The controllers of one animatable instance, filled by its registerControllers at creation.
 */
public class AnimatableManager<T extends GeoAnimatable> {
    /**
     * Only controllers are kept; GeckoLib's manager also holds bone snapshots and extra data,
     * which this stub leaves out.
     */
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers()) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... newControllers) {
            Collections.addAll(controllers, newControllers);
            return this;
        }
    }
}
