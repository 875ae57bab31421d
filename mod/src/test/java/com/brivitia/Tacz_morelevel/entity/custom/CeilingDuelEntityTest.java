/*
 * Drives one Ceiling Duel boss in the shared arena through a full maneuver cycle against a player
 * 20 blocks off, then kills it with a player attack and searches the dropped items for its helmet.
 * Each phase wait has its own tick budget (400, 200, 100), so a stalled director fails with the
 * message of the phase it never reached.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

/**
 * Facing a target, the Ceiling Duel's maneuver director runs BASE → SKILL (301–305) → BRIDGE (201/202) →
 * BASE; killed by a player it drops its Joker helmet (helmet drop chance 1.0 by default).
 */
class CeilingDuelEntityTest {

    @Test
    void maneuversThroughSkillAndBridgeAndDropsTheJokerHelmet() throws Exception {
        try (BossArena arena = new BossArena()) {
            CeilingDuelEntity boss = arena.spawn(ModEntities.CEILING_DUEL, 0, 0.5);
            // Spawn setup already puts the Joker helmet in the head slot, and that is the item the
            // drop check at the end looks for.
            assertTrue(boss.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get()));
            ServerPlayer player = arena.player(20, 0.5);

            assertTrue(arena.tickUntil(() -> boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL, 400), "no skill");
            // The id is read on the tick the phase turned to SKILL, so it belongs to that skill
            // and not to the bridge that follows it.
            int skill = boss.getManeuverSkillId();
            assertTrue(skill >= 301 && skill <= 305, "skill " + skill);
            assertTrue(arena.tickUntil(() -> boss.getManeuverPhase() == CeilingDuelManeuverPhase.BRIDGE, 200), "no bridge");
            int bridge = boss.getManeuverSkillId();
            assertTrue(bridge == 201 || bridge == 202, "bridge " + bridge);
            assertTrue(arena.tickUntil(() -> boss.getManeuverPhase() == CeilingDuelManeuverPhase.BASE, 100), "no way back");

            // A 1.0E6 player attack ends the boss in one hit and makes the kill a player's, which
            // the helmet drop depends on.
            boss.m_6469_(arena.level.m_269111_().playerAttack(player), 1.0E6F);
            assertFalse(boss.m_6084_(), "the boss survived");
            assertTrue(arena.around(ItemEntity.class).stream()
                    .anyMatch(item -> item.m_32055_().m_150930_(ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get())),
                    "no Joker helmet dropped");
        }
    }
}
