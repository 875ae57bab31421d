// Stand-in for Minecraft's AdvancementProgress (the host, not rebuilt): only what the mod calls.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** One player's progress on one advancement: the criteria met so far. */
public final class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    public Advancement getAdvancement() {
        return advancement;
    }

    /** isDone: every requirement has a met criterion (an advancement without requirements is never done). */
    public boolean m_8193_() {
        List<List<String>> requirements = advancement.getRequirements();
        if (requirements.isEmpty()) {
            return false;
        }
        for (List<String> requirement : requirements) {
            if (requirement.stream().noneMatch(done::contains)) {
                return false;
            }
        }
        return true;
    }

    /** Meets the criterion; false when the advancement has no such criterion or it was met already. */
    public boolean grantProgress(String criterion) {
        return advancement.getCriteria().contains(criterion) && done.add(criterion);
    }

    public boolean isCriterionDone(String criterion) {
        return done.contains(criterion);
    }

    public Set<String> getCompletedCriteria() {
        return Set.copyOf(done);
    }
}
