// Stand-in for GeckoLib's GeoModel (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.model;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Names the geometry, texture and animation files of an animatable. The renderers have the geometry
 * and animation files read (as JSON, nothing is built from them) the first time they draw with them.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Set<ResourceLocation> LOADED = ConcurrentHashMap.newKeySet();

    private final AnimationProcessor<T> processor = new AnimationProcessor<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public ResourceLocation getModelResource(T animatable, GeoRenderer<T> renderer) {
        return getModelResource(animatable);
    }

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /**
     * Stand-in only, run by the renderers before each draw: reads the animatable's geometry and
     * animation files from assets/ on the classpath, each once; a missing one fails the draw.
     */
    public void loadResources(T animatable, GeoRenderer<T> renderer) {
        load(getModelResource(animatable, renderer), "model");
        load(getAnimationResource(animatable), "animation");
    }

    private static void load(ResourceLocation location, String kind) {
        if (LOADED.contains(location)) {
            return;
        }
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException(location + ": Unable to find " + kind);
            }
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOADED.add(location);
    }
}
