// Stand-in for Minecraft's ItemCooldowns (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns counted in ticks; the owner calls tick() once a game tick. */
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
    }

    public void removeCooldown(Item item) {
        cooldowns.remove(item);
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] span = cooldowns.get(item);
        if (span == null || span[1] <= tickCount) {
            return 0.0F;
        }
        float total = span[1] - span[0];
        return Math.max(0.0F, (span[1] - (tickCount + partialTick)) / total);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(span -> span[1] <= tickCount);
    }
}
