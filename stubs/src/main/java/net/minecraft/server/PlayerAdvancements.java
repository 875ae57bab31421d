// Stand-in for Minecraft's PlayerAdvancements (the host, not rebuilt): only what the mod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress, kept in memory. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** getOrStartProgress (kept by id: after a reload the met criteria carry over to the new advancement). */
    public AdvancementProgress m_135996_(Advancement advancement) {
        AdvancementProgress old = progress.get(advancement.getId());
        if (old != null && old.getAdvancement() == advancement) {
            return old;
        }
        AdvancementProgress fresh = new AdvancementProgress(advancement);
        if (old != null) {
            old.getCompletedCriteria().forEach(fresh::grantProgress);
        }
        progress.put(advancement.getId(), fresh);
        return fresh;
    }

    /** award: meets the criterion; true when that changed anything. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        return m_135996_(advancement).grantProgress(criterion);
    }
}
