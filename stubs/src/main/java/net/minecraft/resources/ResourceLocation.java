// Stand-in for Minecraft's ResourceLocation (the host, not rebuilt): only what the mod calls.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** A namespaced id "namespace:path"; the namespace defaults to "minecraft". */
public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    /** CODEC */
    public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.comapFlatMap(ResourceLocation::read,
            ResourceLocation::toString);

    private final String namespace;
    private final String path;

    /**
     * This stub's constructors accept any characters, unlike Minecraft's, which throw
     * ResourceLocationException outside the allowed set; here only tryParse and read check them.
     */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        if (colon >= 0) {
            this.namespace = colon == 0 ? DEFAULT_NAMESPACE : id.substring(0, colon);
            this.path = id.substring(colon + 1);
        } else {
            this.namespace = DEFAULT_NAMESPACE;
            this.path = id;
        }
    }

    public ResourceLocation(String namespace, String path) {
        // A null or empty namespace becomes minecraft in this stub, while Minecraft's two-argument
        // constructor keeps an empty namespace as given and does no such defaulting.
        this.namespace = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String id) {
        return new ResourceLocation(id);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation(DEFAULT_NAMESPACE, path);
    }

    /** tryParse: null when the text is not a valid id. */
    public static ResourceLocation m_135820_(String id) {
        if (id == null) {
            return null;
        }
        ResourceLocation location = new ResourceLocation(id);
        return isValidNamespace(location.namespace) && isValidPath(location.path) ? location : null;
    }

    public static ResourceLocation tryParse(String id) {
        return m_135820_(id);
    }

    public static DataResult<ResourceLocation> read(String id) {
        ResourceLocation location = m_135820_(id);
        return location != null ? DataResult.success(location) : DataResult.error("Not a valid resource location: " + id);
    }

    private static boolean isValidNamespace(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidPath(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    /** getPath */
    public String m_135815_() {
        return path;
    }

    /** getNamespace */
    public String m_135827_() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public String getNamespace() {
        return namespace;
    }

    /** withPath */
    public ResourceLocation m_247266_(String newPath) {
        return new ResourceLocation(namespace, newPath);
    }

    /** withPrefix */
    public ResourceLocation m_246208_(String prefix) {
        return new ResourceLocation(namespace, prefix + path);
    }

    /** toLanguageKey */
    public String m_214296_(String type) {
        return type + "." + namespace + "." + path.replace('/', '.');
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && other.namespace.equals(namespace) && other.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
