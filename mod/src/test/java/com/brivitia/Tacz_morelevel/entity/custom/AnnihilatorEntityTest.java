package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The Annihilator blinks to a free spot nearby when a hit lands (one hit in four), then cools down. */
class AnnihilatorEntityTest {

    @Test
    void hitsMakeItBlinkToSolidGroundNearby() throws Exception {
        try (BossArena arena = new BossArena()) {
            arena.floor(0, 0.5, 12);
            AnnihilatorEntity boss = arena.spawn(ModEntities.ANNIHILATOR, 0, 0.5);
            ServerPlayer player = arena.player(6, 0.5);
            arena.tick(5);
            assertTrue(arena.tickUntil(() -> boss.m_20096_() && boss.m_20186_() == arena.Y && !boss.getBlinkCooldown().isOnCooldown(), 100),
                    "never stood ready on the floor");
            // A burst of ever harder hits (each gets through the invulnerability time); one in four starts a blink.
            Vec3 from = boss.m_20182_();
            boolean blinked = false;
            for (int hit = 1; hit <= 40 && !blinked; hit++) {
                from = boss.m_20182_();
                assertTrue(boss.m_6469_(arena.level.m_269111_().playerAttack(player), hit));
                // Only a blink that lands starts the cooldown.
                blinked = boss.getBlinkCooldown().isOnCooldown();
            }
            assertTrue(blinked, "forty hits and no blink");
            Vec3 to = boss.m_20182_();
            assertTrue(to.m_82554_(from) > 0.5D, "blinked in place");
            assertTrue(Math.abs(to.f_82479_ - from.f_82479_) <= 10.5 && Math.abs(to.f_82481_ - from.f_82481_) <= 10.5);
            assertTrue(to.f_82480_ == arena.Y, "landed off the floor at y " + to.f_82480_);
        }
    }
}
