/*
 * Drives the legendary Taurus 943 Slowness skill through simulated bullet hits between two spawned
 * refugees, checking both the stacking sequence and the hits that must not apply it. One game is
 * booted for the class before any test runs. The test spawns its two mobs far out along the x axis
 * and discards them in a finally block, so a failed assertion leaves no mobs behind.
 */
package com.brivitia.Tacz_morelevel.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Hits from the legendary Taurus 943 stack Slowness one level per proc, up to Slowness III. */
class Taurus943LegendaryGunSkillEventsTest {
    /**
     * Set once by boot before the test runs and shared by the whole class.
     */
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void legendaryHitsStackSlownessUpToThree() {
        ServerLevel level = game.overworld();
        // The shooter and the target stand three blocks apart on the x axis, so each simulated hit
        // has a real distance between them.
        LivingEntity shooter = spawn(level, 70000.5);
        LivingEntity target = spawn(level, 70003.5);
        try {
            // Roughly every second hit procs; 64 hits leave no room for chance.
            List<Integer> amplifiers = new ArrayList<>();
            // Each hit here uses 0.01 damage, so the target survives all 64 hits and keeps
            // collecting Slowness levels.
            for (int i = 0; i < 64; i++) {
                EntityKineticBullet.simulateHit(shooter, target, Taurus943LegendaryGunSkillEvents.GUN_ID, 0.01F, false);
                MobEffectInstance slowness = target.m_21124_(MobEffects.f_19597_);
                // An amplifier is recorded only when it differs from the last one recorded. A run
                // of levels 0, 1, 2, 2, 2 therefore yields [0, 1, 2], and any fourth level would
                // show up as a trailing 3.
                if (slowness != null && (amplifiers.isEmpty() || amplifiers.get(amplifiers.size() - 1) != slowness.m_19564_())) {
                    amplifiers.add(slowness.m_19564_());
                    // Each newly reached level must come with a 40-tick duration.
                    assertEquals(40, slowness.getDuration());
                }
            }
            assertEquals(List.of(0, 1, 2), amplifiers);

            // Other guns and a shooter hitting itself give no Slowness.
            target.m_21195_(MobEffects.f_19597_);
            for (int i = 0; i < 64; i++) {
                EntityKineticBullet.simulateHit(shooter, target, ResourceLocation.m_135820_("tacz:ak47"), 0.01F, false);
                EntityKineticBullet.simulateHit(target, target, Taurus943LegendaryGunSkillEvents.GUN_ID, 0.01F, false);
            }
            assertNull(target.m_21124_(MobEffects.f_19597_));
        } finally {
            shooter.m_146870_();
            target.m_146870_();
        }
    }

    /**
     * Spawns a refugee at the given x, at height 64 and z 0.5, and adds it to the level before
     * returning it.
     */
    private static LivingEntity spawn(ServerLevel level, double x) {
        LivingEntity mob = ModEntities.REFUGEE.get().m_20615_(level);
        mob.m_6034_(x, 64.0, 0.5);
        level.m_7967_(mob);
        return mob;
    }
}
