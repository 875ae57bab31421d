package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.tacz.guns.api.item.IGun;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The Lev Marshal keeps four armed guards of its own, recalls one that strays and replaces one that falls. */
class LevMarshalEntityTest {

    @Test
    void marshalSpawnsArmedGuardsAndRecallsAStrayOne() throws Exception {
        try (BossArena arena = new BossArena()) {
            LevMarshalEntity marshal = arena.spawn(ModEntities.LEV_MARSHAL, 0, 0.5);
            ServerPlayer player = arena.player(12, 0.5);
            arena.tick(45);

            List<MarshalGuardEntity> guards = arena.around(MarshalGuardEntity.class);
            assertEquals(4, guards.size());
            assertEquals(4, marshal.countOnlineMinions());
            for (MarshalGuardEntity guard : guards) {
                assertEquals(marshal.m_20148_(), guard.getMarshalOwnerUUID());
                assertTrue(marshal.isLinkedGuard(guard));
                assertNotNull(IGun.getIGunOrNull(guard.m_21205_()), "guard is unarmed");
            }

            // A guard that strays 100 blocks away is pulled back next to its marshal.
            MarshalGuardEntity stray = guards.get(0);
            stray.m_6021_(arena.X + 100, arena.Y, 0.5);
            arena.tick(1);
            assertTrue(stray.m_20270_(marshal) < 6.0F, "stray guard not recalled: " + stray.m_20270_(marshal));

            // A guard killed by the player is replaced once its slot's link runs out (100 ticks).
            MarshalGuardEntity fallen = guards.get(1);
            fallen.m_6469_(arena.level.m_269111_().playerAttack(player), 1.0E6F);
            assertFalse(fallen.m_6084_());
            arena.tick(115);
            assertEquals(4, marshal.countOnlineMinions());
            assertFalse(arena.around(MarshalGuardEntity.class).contains(fallen));

            // The faction holds: the marshal's own guards cannot hurt it, the player can.
            assertFalse(marshal.m_6469_(arena.level.m_269111_().m_269333_(stray), 5.0F));
            assertTrue(marshal.m_6469_(arena.level.m_269111_().playerAttack(player), 5.0F));
        }
    }
}
