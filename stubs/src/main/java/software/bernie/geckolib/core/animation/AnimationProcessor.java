// Stand-in for GeckoLib's AnimationProcessor (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * The bones of the model last loaded. No geometry files are read, so it starts empty; addBone
 * puts one in by hand.
 */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }

    public void addBone(CoreGeoBone bone) {
        bones.put(bone.getName(), bone);
    }
}
