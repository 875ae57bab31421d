/*
 * Exercises the bounty flow against a booted game. A server player kills mysterious merchants,
 * BountyWantedHelper tracks his wanted level, and the third kill hands off to
 * BountyAnnihilatorSummon, which runs on the player's own ticks. The first test counts ticks to
 * show the Annihilator appears exactly on tick SUMMON_TOTAL_TICKS, after two chat warnings, and
 * clears the area in a finally block. The second shows that a kill not credited to the player
 * counts nothing and that logging out drops a pending summon.
 */
package com.brivitia.Tacz_morelevel.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.bounty.BountyAnnihilatorSummon;
import com.brivitia.Tacz_morelevel.bounty.BountyWantedHelper;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Killing 3 merchants marks a player wanted and summons an Annihilator after a countdown. */
class BountyWantedTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        // Booted once for the class, so both tests share one overworld and server; each works at
        // its own x coordinate to stay apart.
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void thirdMerchantKillSummonsAnAnnihilatorAfterTheCountdown() {
        ServerLevel level = game.overworld();
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "outlaw"));
        player.m_6034_(40100.5, 64, 0.5);
        game.server().m_6846_().placeNewPlayer(player);
        try {
            for (int kill = 1; kill <= 3; kill++) {
                MysteriousMerchantEntity merchant = ModEntities.MYSTERIOUS_MERCHANT.get().m_20615_(level);
                merchant.m_6034_(40102.5, 64, 0.5);
                level.m_7967_(merchant);
                // The huge playerAttack amount makes the hit lethal and credits the kill to this
                // player, which is what raises his wanted level.
                merchant.m_6469_(level.m_269111_().playerAttack(player), 100000.0F);
                assertFalse(merchant.m_6084_());
                merchant.m_146870_();
                // Two kills leave the player wanted at levels 1 and 2; the third uses the count up.
                assertEquals(kill < 3 ? kill : 0, BountyWantedHelper.getLevel(player));
            }
            // Right after the third kill the summon is pending and the player already carries the
            // effect checked next.
            assertTrue(BountyAnnihilatorSummon.hasPending(player));
            assertTrue(player.m_21023_(MobEffects.f_19610_));

            // Starting at 1 makes this loop run SUMMON_TOTAL_TICKS - 1 player ticks, one short of
            // the summon; with a total of 100 it would stop after tick 99.
            for (int tick = 1; tick < BountyAnnihilatorSummon.SUMMON_TOTAL_TICKS; tick++) {
                player.m_8119_();
            }
            // By then both warnings have arrived, in this order, and no other message was sent.
            assertEquals(List.of("message.tacz_morelevel.bounty_annihilator.uneasy",
                    "message.tacz_morelevel.bounty_annihilator.incoming"),
                    player.getMessages().stream().map(m -> m.text().getString()).toList());
            assertTrue(annihilatorsNear(player).isEmpty());
            // This tick reaches SUMMON_TOTAL_TICKS: exactly one Annihilator appears within 70
            // blocks and the pending summon is cleared.
            player.m_8119_();
            assertEquals(1, annihilatorsNear(player).size());
            assertFalse(BountyAnnihilatorSummon.hasPending(player));
        } finally {
            // The Annihilator and its lightning.
            level.m_6443_(Entity.class, new AABB(player.m_20183_()).m_82400_(70), e -> !(e instanceof Player))
                    .forEach(Entity::m_146870_);
            game.server().m_6846_().m_11286_(player);
        }
    }

    @Test
    void killsByOthersCountNothingAndLoggingOutCancelsTheSummon() {
        ServerLevel level = game.overworld();
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "bystander"));
        player.m_6034_(40110.5, 64, 0.5);
        game.server().m_6846_().placeNewPlayer(player);
        MysteriousMerchantEntity merchant = ModEntities.MYSTERIOUS_MERCHANT.get().m_20615_(level);
        merchant.m_6034_(40112.5, 64, 0.5);
        level.m_7967_(merchant);
        // This source is not playerAttack(player), so the merchant dies without the kill counting
        // toward this player's wanted level.
        merchant.m_6469_(level.m_269111_().m_269264_(), 100000.0F);
        merchant.m_146870_();
        assertEquals(0, BountyWantedHelper.getLevel(player));

        // begin starts a summon directly, without any kills, so the logout below has something to
        // cancel.
        BountyAnnihilatorSummon.begin(player);
        game.server().m_6846_().m_11286_(player);
        assertFalse(BountyAnnihilatorSummon.hasPending(player));
    }

    private static List<AnnihilatorEntity> annihilatorsNear(Player player) {
        // Searches the player's own level in a box grown by 70 blocks around his block position,
        // with no filter beyond the type.
        return player.m_9236_().m_6443_(AnnihilatorEntity.class, new AABB(player.m_20183_()).m_82400_(70), e -> true);
    }
}
