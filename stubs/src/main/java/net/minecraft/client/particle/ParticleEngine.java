// Stand-in for Minecraft's ParticleEngine (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The client's particle providers by type, and the particles they made (kept, never ticked or
 * drawn). A sprite-set provider's set holds the textures its type's
 * assets/&lt;ns&gt;/particles/&lt;id&gt;.json lists ("textures"); without that file the set is empty.
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new ConcurrentHashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    /** register: the provider made from the type's sprite set. */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new Sprites(textures(ForgeRegistries.PARTICLE_TYPES.getKey(type)))));
    }

    /** createParticle: the type's provider makes it in the client's level; null when none does. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z,
                                                                     double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        Particle particle = provider == null ? null
                : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    /** Stand-in only: the particles made so far. */
    public synchronized List<Particle> getParticles() {
        return new ArrayList<>(particles);
    }

    private static List<ResourceLocation> textures(ResourceLocation id) {
        List<ResourceLocation> textures = new ArrayList<>();
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                json.getAsJsonObject().getAsJsonArray("textures").forEach(t -> textures.add(new ResourceLocation(t.getAsString())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return textures;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private record Sprites(List<ResourceLocation> frames) implements SpriteSet {
        /** The frames spread evenly over the lifetime; an empty set has none to give. */
        @Override
        public ResourceLocation m_5819_(int age, int lifetime) {
            return frames.get(age * (frames.size() - 1) / lifetime);
        }
    }
}
