package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;
import com.brivitia.Tacz_morelevel.entity.ModEntities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The Bomb Sight charges its shockwave armor, predicts a dash that reaches its target and launches it. */
class BombSightEntityTest {

    @Test
    void dashesAtItsTarget() throws Exception {
        try (BossArena arena = new BossArena()) {
            BombSightEntity boss = arena.spawn(ModEntities.BOMB_SIGHT, 0, 0.5);
            assertTrue(ShockwaveDashSkill.hasFullSet(boss));
            ServerPlayer player = arena.player(10, 0.5);
            assertTrue(arena.tickUntil(() -> ShockwaveDashSkill.isOnCooldown(boss), 300), "never armed a dash");
            // The stand-in walks a mob by placing it, so only an impulse (the dash) gives it speed.
            double[] best = {0};
            arena.tickUntil(() -> {
                Vec3 toPlayer = player.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                best[0] = Math.max(best[0], boss.m_20184_().m_82526_(toPlayer));
                return best[0] > 0.5;
            }, 5);
            assertTrue(best[0] > 0.5, "no dash toward the target, best speed " + best[0]);
        }
    }
}
