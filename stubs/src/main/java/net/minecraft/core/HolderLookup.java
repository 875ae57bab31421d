// Stand-in for Minecraft's HolderLookup (the host, not rebuilt): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface HolderLookup<T> {
    /** get */
    Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key);

    /** Lookups of the registries, handed to data providers. */
    interface Provider {
        /** lookup */
        <T> Optional<HolderLookup.RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key);

        /** A provider that knows no registries (the stand-in's data run needs none). */
        static Provider empty() {
            return new Provider() {
                @Override
                public <T> Optional<RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
                    return Optional.empty();
                }
            };
        }
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
    }
}
