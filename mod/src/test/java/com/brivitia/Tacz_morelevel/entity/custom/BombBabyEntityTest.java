package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.ai.BombBabySight;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.junit.jupiter.api.Test;

/** Once its target hides behind a wall, the Bomb Baby fires its grenade launcher blind; the round explodes. */
class BombBabyEntityTest {

    @Test
    void firesItsGrenadeLauncherAtATargetBehindAWall() throws Exception {
        try (BossArena arena = new BossArena()) {
            BombBabyEntity boss = arena.spawn(ModEntities.BOMB_BABY, 0, 0.5);
            // Level ground 25 blocks off: past the flat shot's reach, so the launcher must lob.
            ServerPlayer player = arena.player(25, 0.5);
            assertTrue(arena.tickUntil(() -> boss.m_5448_() == player, 100), "never targeted the player");
            assertFalse(boss.isHoldingGrenadeLauncher());

            // The player ducks behind a wall; the boss is pinned (the stand-in's walking has no collision) and its
            // bomb carts are kept away so the player stays put.
            arena.wall(12, 0.5, 8);
            arena.floor(25, 0.5, 3);
            boss.m_21051_(Attributes.f_22279_).m_22100_(0.0D);
            List<Boolean> launcherShotsSeeing = new ArrayList<>();
            arena.game.forgeBus().addListener((GunFireEvent e) -> {
                if (e.getShooter() == boss
                        && BombBabyEntity.BACK_GUN.equals(IGun.getIGunOrNull(e.getGunItemStack()).getGunId(e.getGunItemStack()))) {
                    launcherShotsSeeing.add(BombBabySight.hasLineOfSight(boss, player));
                }
            });
            List<LivingAttackEvent> blasts = new ArrayList<>();
            arena.game.forgeBus().addListener((LivingAttackEvent e) -> {
                if (e.getEntity() == player && e.getSource().m_269533_(DamageTypeTags.f_268415_)
                        && e.getSource().m_7640_() instanceof EntityKineticBullet bullet && bullet.m_19749_() == boss) {
                    blasts.add(e);
                }
            });
            Runnable noCarts = () -> arena.around(BombCartEntity.class).forEach(BombCartEntity::m_146870_);
            assertTrue(arena.tickUntil(() -> {
                noCarts.run();
                return !launcherShotsSeeing.isEmpty();
            }, 300), "the grenade launcher never fired");
            assertFalse(launcherShotsSeeing.get(0), "fired the launcher although it saw the target");
            // The round is lobbed over the wall and explodes by (or on) the player; the blast reaches him.
            assertTrue(arena.tickUntil(() -> {
                noCarts.run();
                return !blasts.isEmpty();
            }, 120), "the launcher's round never exploded");
        }
    }
}
