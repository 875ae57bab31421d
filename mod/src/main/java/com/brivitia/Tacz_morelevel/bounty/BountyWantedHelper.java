/*
 * Stores a player's wanted level as the amplifier of the BOUNTY_WANTED effect, offset by one so
 * that having no effect means level 0.
 */
package com.brivitia.Tacz_morelevel.bounty;

import com.brivitia.Tacz_morelevel.effect.ModMobEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public final class BountyWantedHelper {
    private static final int INFINITE_TICKS = 36000;

    private BountyWantedHelper() {
    }

    public static int getLevel(ServerPlayer player) {
        MobEffectInstance instance = player.m_21124_((MobEffect) ModMobEffects.BOUNTY_WANTED.get());
        if (instance == null) {
            return 0;
        }
        return instance.m_19564_() + 1;
    }

    public static void setLevel(ServerPlayer player, int level) {
        if (level <= 0) {
            player.m_21195_((MobEffect) ModMobEffects.BOUNTY_WANTED.get());
            return;
        }
        // Level 3 becomes amplifier 2, lasting 36000 ticks, with ambient, particles and icon all
        // off.
        player.m_7292_(new MobEffectInstance(
                (MobEffect) ModMobEffects.BOUNTY_WANTED.get(), INFINITE_TICKS, level - 1, false, false, false));
    }

    public static int incrementLevel(ServerPlayer player) {
        // Reading and then writing means level 0 moves to 1, which adds the effect at amplifier 0.
        int next = getLevel(player) + 1;
        setLevel(player, next);
        return next;
    }
}
