/*
 * Checks the client-side assisted aim triggered by the gun whose id is AssistAimHelper.GUN_ID.
 * Each test builds a client level with a local player and a target entity and installs that player
 * as the Minecraft local player. It simulates a bullet hit, posts a client GunFireEvent, then runs
 * a client tick and reads the player's yaw. The first test shows the pull needs a hit from that
 * gun, waits for the client tick, moves at most one degree, and is used up by one shot. The second
 * shows a target behind the player gets no pull. The previous local player is restored in finally.
 */
package com.brivitia.Tacz_morelevel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.integration.tacz.AssistAimHelper;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModItems;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.LogicalSide;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** After an Annihilator hit, the next Annihilator shot turns the local player one step toward that target. */
class AssistAimExecutorTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void shotAfterAHitPullsTheAimOneStep() {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "gunner"));
        // Target offset from the player: 0.5 on x and 10 on z, so it sits slightly off the
        // straight-ahead line of yaw 0.
        player.m_6034_(70010.5, 64.0, 0.5);
        LivingEntity target = ModEntities.REFUGEE.get().m_20615_(level);
        target.m_6034_(70011.0, 64.0, 10.5);
        level.m_7967_(player);
        level.m_7967_(target);
        ItemStack annihilator = new ItemStack(ModItems.MODERN_KINETIC_GUN_ITEM);
        ModItems.MODERN_KINETIC_GUN_ITEM.setGunId(annihilator, AssistAimHelper.GUN_ID);
        ItemStack ak47 = new ItemStack(ModItems.MODERN_KINETIC_GUN_ITEM);
        // Same item class with a different gun id, used as the gun that must not trigger the pull.
        ModItems.MODERN_KINETIC_GUN_ITEM.setGunId(ak47, ResourceLocation.m_135820_("tacz:ak47"));
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer previous = client.f_91074_;
        // Installed so the client tick acts on this player; the old value is put back in finally.
        client.f_91074_ = player;
        try {
            // A hit with another gun leaves nothing to pull toward.
            EntityKineticBullet.simulateHit(player, target, ResourceLocation.m_135820_("tacz:ak47"), 1.0F, false);
            player.m_21008_(InteractionHand.MAIN_HAND, annihilator);
            game.forgeBus().post(new GunFireEvent(player, annihilator, LogicalSide.CLIENT));
            game.clientTick();
            assertEquals(0.0F, player.m_146908_(), 1e-4);

            EntityKineticBullet.simulateHit(player, target, AssistAimHelper.GUN_ID, 1.0F, false);
            game.forgeBus().post(new GunFireEvent(player, annihilator, LogicalSide.CLIENT));
            // Posting the fire event alone does not turn the player; the turn happens on the
            // following client tick.
            assertEquals(0.0F, player.m_146908_(), 1e-4);
            game.clientTick();
            // The target sits about 2.9 degrees to the right (negative yaw); one pull is at most 1 degree.
            assertEquals(-1.0F, player.m_146908_(), 1e-4);

            // The pull is spent: the next shot with an ordinary gun moves nothing.
            player.m_21008_(InteractionHand.MAIN_HAND, ak47);
            game.forgeBus().post(new GunFireEvent(player, ak47, LogicalSide.CLIENT));
            game.clientTick();
            // Yaw stays at -1 though the target is still off-centre, because the stored pull was
            // consumed by the previous shot.
            assertEquals(-1.0F, player.m_146908_(), 1e-4);
        } finally {
            client.f_91074_ = previous;
        }
    }

    @Test
    void aTargetBehindThePlayerGetsNoPull() {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "gunner_facing_away"));
        player.m_6034_(70020.5, 64.0, 0.5);
        // Facing north, the target 10 blocks south lies on the backward line of the aim.
        player.m_146922_(180.0F);
        LivingEntity target = ModEntities.REFUGEE.get().m_20615_(level);
        // Same 0.5 by 10 offset as the other test, so only the facing differs between them.
        target.m_6034_(70021.0, 64.0, 10.5);
        level.m_7967_(player);
        level.m_7967_(target);
        ItemStack annihilator = new ItemStack(ModItems.MODERN_KINETIC_GUN_ITEM);
        ModItems.MODERN_KINETIC_GUN_ITEM.setGunId(annihilator, AssistAimHelper.GUN_ID);
        player.m_21008_(InteractionHand.MAIN_HAND, annihilator);
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer previous = client.f_91074_;
        client.f_91074_ = player;
        try {
            EntityKineticBullet.simulateHit(player, target, AssistAimHelper.GUN_ID, 1.0F, false);
            game.forgeBus().post(new GunFireEvent(player, annihilator, LogicalSide.CLIENT));
            game.clientTick();
            // Yaw is unchanged at 180 even after the hit, fire event and client tick.
            assertEquals(180.0F, player.m_146908_(), 1e-4);
        } finally {
            client.f_91074_ = previous;
        }
    }
}
