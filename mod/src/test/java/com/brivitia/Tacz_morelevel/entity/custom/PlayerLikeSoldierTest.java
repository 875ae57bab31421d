/*
 * Hatches each soldier kind from its spawn egg beside a fresh player and follows it through
 * arming, targeting, shooting and hitting. runOne gives each egg its own x column, 100 blocks
 * apart, with the soldier near z 0 and the player at z 8.5, and its finally block removes both.
 * The held gun is checked against the soldier's pool in the catalog and against TACZ's shot
 * record. nextHitDamage then measures one hit with no armor and one with a full bulletproof set,
 * so the armor's effect shows as a smaller loss.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.integration.tacz.TaczOrdinaryGunCatalog;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Soldiers hatched from their spawn eggs carry a gun from their pool and shoot a player in range. */
class PlayerLikeSoldierTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void commonSoldiersSpawnArmedAndShootAPlayerInRange() {
        runOne(ModItems.MILITIA_SPAWN_EGG.get(), 20100);
        runOne(ModItems.REFUGEE_SPAWN_EGG.get(), 20200);
        runOne(ModItems.MERCENARY_SPAWN_EGG.get(), 20300);
        runOne(ModItems.ASSAULT_SOLDIER_SPAWN_EGG.get(), 20400);
    }

    @Test
    void eliteSoldiersSpawnArmedAndShootAPlayerInRange() {
        runOne(ModItems.SPECIAL_FORCES_SPAWN_EGG.get(), 20500);
        runOne(ModItems.SUPER_SPECIAL_SOLDIER_SPAWN_EGG.get(), 20600);
        runOne(ModItems.LURKER_SPAWN_EGG.get(), 20800);
    }

    private static void runOne(Item egg, int x) {
        ServerLevel level = game.overworld();
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "target"));
        game.server().m_6846_().placeNewPlayer(player);
        player.m_6034_(x + 0.5, 64.0, 8.5);
        BlockPos floor = new BlockPos(x, 63, 0);
        // The egg is used on the top face of the block at (x, 63, 0), as a block click would use
        // it; the soldier it places is then looked up in that block's box grown by 2.
        egg.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
        AbstractPlayerLikeSoldierEntity soldier = level.m_6443_(AbstractPlayerLikeSoldierEntity.class,
                new AABB(floor).m_82400_(2), e -> true).get(0);
        try {
            ItemStack gun = soldier.m_21205_();
            IGun iGun = IGun.getIGunOrNull(gun);
            assertNotNull(iGun, soldier + " spawned unarmed");
            // The held gun's id must be in the list the catalog keeps for this soldier's pool id.
            assertTrue(TaczOrdinaryGunCatalog.getGunIdsForPoolId(soldier.troopGunPoolId()).contains(iGun.getGunId(gun)),
                    iGun.getGunId(gun).toString());
            // shotCount counts the soldier's shots; the loop ticks up to 400 times and stops at
            // the first shot after the recorded count.
            ShooterDataHolder shots = IGunOperator.fromLivingEntity(soldier).getDataHolder();
            int before = shots.shotCount;
            for (int t = 0; t < 400 && shots.shotCount == before; t++) {
                level.tick();
            }
            assertSame(player, soldier.m_5448_());
            assertTrue(shots.shotCount > before, soldier + " never shot");
            // lastShotGunId ties the recorded shot to the gun the soldier holds.
            assertEquals(iGun.getGunId(gun), shots.lastShotGunId);
            // The shot flies and hits; a bulletproof set takes part of the next hit away.
            float bare = nextHitDamage(level, player);
            assertTrue(bare > 0.0F, soldier + "'s shot never hurt the player");
            // Index i of slots pairs with index i of set, so each piece lands in its own armor
            // slot.
            EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
            Item[] set = {ModItems.FIFTH_BULLETPROOF_HELMET.get(), ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get(),
                    ModItems.FIFTH_BULLETPROOF_LEGGINGS.get(), ModItems.FIFTH_BULLETPROOF_BOOTS.get()};
            for (int i = 0; i < slots.length; i++) {
                player.m_8061_(slots[i], new ItemStack(set[i]));
            }
            float armored = nextHitDamage(level, player);
            // Both hits come from the same soldier and gun, so the smaller armored loss comes from
            // the set; zero would mean nothing hit within the wait.
            assertTrue(armored > 0.0F && armored < bare, bare + " then " + armored);
        } finally {
            soldier.m_146870_();
            game.server().m_6846_().m_11286_(player);
        }
    }

    /** What the next hit takes from the healed player (0 when nothing hits within 400 ticks). */
    private static float nextHitDamage(ServerLevel level, ServerPlayer player) {
        // Healing to full first means the loop's end condition, health below max, is met only by a
        // new hit, and the difference returned is that hit's damage; e.g. max 20 and health 14
        // after the hit gives 6.
        player.m_21153_(player.m_21233_());
        for (int t = 0; t < 400 && player.m_21223_() == player.m_21233_(); t++) {
            level.tick();
        }
        return player.m_21233_() - player.m_21223_();
    }
}
