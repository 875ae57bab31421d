// Stand-in for Minecraft's CombatTracker (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * Remembers the damage an entity took, to tell how it died.
 */
public class CombatTracker {
    private final LivingEntity mob;
    private final List<Entry> entries = new ArrayList<>();

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source, float amount) {
        this.entries.add(new Entry(source, amount));
    }

    public List<Entry> getEntries() {
        return Collections.unmodifiableList(this.entries);
    }

    public void recheckStatus() {
        this.entries.clear();
    }

    /** getDeathMessage: told by the last damage taken; "death.attack.generic" without any. */
    public Component m_19293_() {
        if (this.entries.isEmpty()) {
            return Component.m_237110_("death.attack.generic", this.mob.m_5446_());
        }
        return this.entries.get(this.entries.size() - 1).source().getLocalizedDeathMessage(this.mob);
    }

    public record Entry(DamageSource source, float damage) {
    }
}
