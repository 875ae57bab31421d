/*
 * Counts down a blink cooldown in ticks, clamped to 0 to 40, and persists it under NBT_TAG.
 */
package com.brivitia.Tacz_morelevel.entity.ai.annihilator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;

/** 歼灭者闪现 2 秒冷却（NBT key: {@code AnnihilatorBlinkCooldownTtl}）。 */
public final class AnnihilatorBlinkCooldown {
    public static final String NBT_TAG = "AnnihilatorBlinkCooldownTtl";
    public static final int MAX = 40;

    private int ttl;

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        // Clamping keeps values read from a tag or set by callers within 0 to MAX; for example, 55
        // becomes 40 and -3 becomes 0.
        this.ttl = Mth.m_14045_(ttl, 0, MAX);
    }

    public boolean isOnCooldown() {
        return ttl > 0;
    }

    public void trigger() {
        setTtl(MAX);
    }

    public void tick() {
        if (ttl > 0) {
            ttl--;
        }
    }

    public void read(CompoundTag tag) {
        setTtl(tag.m_128451_(NBT_TAG));
    }

    public void write(CompoundTag tag) {
        // A zero countdown writes no key, so an idle mob's saved tag carries no entry.
        if (ttl > 0) {
            tag.m_128405_(NBT_TAG, ttl);
        }
    }
}
