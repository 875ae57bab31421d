package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.tacz.guns.api.item.IGun;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/**
 * A slime commander split by lethal damage turns into the next generation plus 3-4 armed slime warriors of
 * its tree; a warrior that has a target hands it to the tree's root (SlimeShareTargetToRootGoal), which passes it to
 * the whole tree.
 */
class SlimeExperimentTest {

    @Test
    void lethalHitSplitsTheCommanderAndTheTreeSharesOneTarget() throws Exception {
        try (BossArena arena = new BossArena()) {
            SlimeCommanderEntity commander = arena.spawn(ModEntities.SLIME_COMMANDER, 0, 0.5);
            assertEquals(0, commander.getGeneration());
            assertEquals(300.0F, commander.m_21233_());

            assertTrue(commander.m_6469_(arena.level.m_269111_().m_269264_(), 1000.0F));
            assertTrue(commander.m_6084_(), "the commander died instead of splitting");
            assertEquals(1, commander.getGeneration());
            assertEquals(150.0F, commander.m_21223_());
            List<SlimeWarriorEntity> fragments = arena.around(SlimeWarriorEntity.class);
            assertTrue(fragments.size() == 3 || fragments.size() == 4, "fragments: " + fragments.size());
            for (SlimeWarriorEntity fragment : fragments) {
                assertEquals(1, fragment.getGeneration());
                assertEquals(commander.m_20148_(), fragment.getRootUuid());
                assertNotNull(IGun.getIGunOrNull(fragment.m_21205_()), "unarmed fragment");
                assertFalse(fragment.m_6779_(commander), "a fragment may not target its own tree");
            }

            // The player hovers above everyone's search box and hurts one warrior (after its first tick, as a hit
            // stamped tick 0 reads as none), which targets him by itself; only the sharing can spread the target.
            ServerPlayer player = arena.player(6, 0.5);
            player.m_6034_(arena.X + 6, arena.Y + 6, 0.5);
            arena.tick(1);
            fragments.get(0).m_6469_(arena.level.m_269111_().playerAttack(player), 1.0F);
            arena.tick(3);
            assertSame(player, commander.m_5448_(), "the root never got its warrior's target");
            for (SlimeWarriorEntity fragment : fragments) {
                assertSame(player, fragment.m_5448_());
            }

            // A fragment splits once more (to generation 2, same tree); the last generation dies of a lethal hit.
            SlimeWarriorEntity fragment = fragments.get(1);
            fragment.m_6469_(arena.level.m_269111_().m_269264_(), 1000.0F);
            assertEquals(2, fragment.getGeneration());
            List<SlimeWarriorEntity> all = arena.around(SlimeWarriorEntity.class);
            assertTrue(all.size() >= fragments.size() + 3, "second split: " + all.size());
            all.forEach(slime -> assertEquals(commander.m_20148_(), slime.getRootUuid()));
            assertTrue(fragment.m_6469_(arena.level.m_269111_().m_269264_(), 3000.0F));
            assertFalse(fragment.m_6084_());
        }
    }
}
