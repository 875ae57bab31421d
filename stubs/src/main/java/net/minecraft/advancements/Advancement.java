// Stand-in for Minecraft's Advancement (the host, not rebuilt): only what the mod calls.
package net.minecraft.advancements;

import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/**
 * A loaded advancement: its id, its criterion names and its requirements (each requirement is a
 * group of criterion names, one of which must be met; all requirements make it done).
 */
public final class Advancement {
    private final ResourceLocation id;
    private final Set<String> criteria;
    private final List<List<String>> requirements;

    public Advancement(ResourceLocation id, Set<String> criteria, List<List<String>> requirements) {
        this.id = id;
        this.criteria = Set.copyOf(criteria);
        this.requirements = requirements.stream().map(List::copyOf).toList();
    }

    public ResourceLocation getId() {
        return id;
    }

    public Set<String> getCriteria() {
        return criteria;
    }

    public List<List<String>> getRequirements() {
        return requirements;
    }

    @Override
    public String toString() {
        return "Advancement{" + id + "}";
    }
}
