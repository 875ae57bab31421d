// Stand-in for Forge's RegistryObject (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A name now, an object once the registry it belongs to has been filled. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceLocation registryName;
    private volatile T value;

    RegistryObject(ResourceLocation id, ResourceLocation registryName) {
        this.id = id;
        this.registryName = registryName;
    }

    @Override
    public T get() {
        T v = value;
        Objects.requireNonNull(v, () -> "Registry Object not present: " + id);
        return v;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Optional<T> getOptional() {
        return Optional.ofNullable(value);
    }

    ResourceLocation registryName() {
        return registryName;
    }

    void fill(T v) {
        value = v;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
