/*
 * Places a player holding a loaded AK-47 thirty blocks from a freshly spawned militia, fires one
 * shot through the TACZ gun operator and checks that the militia records the shot and walks toward
 * it. The level is ticked twenty times before the shot, and the militia must have no investigate
 * position over those ticks. After the shot, up to two hundred ticks run until the investigation
 * ends. The militia is discarded and the player removed in a finally block.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.builder.GunItemBuilder;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** A TACZ shot heard by a soldier with no target sends it walking to the sound. */
class SoldierGunSoundTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void soldierWalksToAGunshotItHears() {
        ServerLevel level = game.overworld();
        // A random UUID gives each run its own profile.
        ServerPlayer shooter = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "shooter"));
        game.server().m_6846_().placeNewPlayer(shooter);
        // A creative player is never picked as a target, so only the sound draws the soldier.
        shooter.m_150110_().f_35937_ = true;
        // Thirty blocks east of the militia's spawn at x 21500.5.
        shooter.m_6034_(21530.5, 64.0, 0.5);
        shooter.m_21008_(InteractionHand.MAIN_HAND, GunItemBuilder.create()
                .setId(ResourceLocation.m_135820_("tacz:ak47")).setAmmoCount(30).setAmmoInBarrel(true).build());
        MilitiaEntity militia = ModEntities.MILITIA.get().m_20615_(level);
        militia.m_6034_(21500.5, 64.0, 0.5);
        militia.m_6518_(level, level.m_6436_(militia.m_20183_()), MobSpawnType.NATURAL, null, null);
        level.m_7967_(militia);
        try {
            IGunOperator op = IGunOperator.fromLivingEntity(shooter);
            // The gun is drawn from the main-hand stack before the twenty ticks, so the shot after
            // them is taken with it.
            op.draw(shooter::m_21205_);
            for (int t = 0; t < 20; t++) {
                level.tick();
            }
            // No investigate position exists before the shot, so the one checked next can only
            // come from it.
            assertNull(militia.getGunSoundInvestigatePos());
            assertEquals(ShootResult.SUCCESS, op.shoot(() -> 0.0F, () -> 0.0F));
            // The position is set by the shot itself, before any further tick.
            assertEquals(BlockPos.m_274446_(shooter.m_20299_(1.0F)), militia.getGunSoundInvestigatePos());

            // The loop stops as soon as no investigation is pending; the 200-tick cap ends the
            // test if one never finishes.
            for (int t = 0; t < 200 && militia.hasPendingGunSoundInvestigation(); t++) {
                level.tick();
            }
            assertNull(militia.m_5448_());
            // The militia must end within 3.5 blocks of the shooter's x of 21530.5; the message
            // reports where it stopped.
            assertTrue(Math.abs(militia.m_20185_() - 21530.5) <= 3.5, "stopped at x=" + militia.m_20185_());
            assertNull(militia.getGunSoundInvestigatePos());
        } finally {
            militia.m_146870_();
            game.server().m_6846_().m_11286_(shooter);
        }
    }
}
