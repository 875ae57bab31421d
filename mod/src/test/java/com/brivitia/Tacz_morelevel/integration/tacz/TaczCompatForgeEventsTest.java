/*
 * Runs two tests against one game booted once for the class. The first spawns a militia holding an
 * AK-47, kills it with one simulated 1000-damage hit from a player thirty blocks away, and
 * inspects the item entities near it: ammo of the gun's type and a gun with no ammo left. It then
 * checks that one level tick moves a player's Glock from AUTO to SEMI. The second seeds the level
 * random, kills 1000 militia by player attack at one spot, and checks the voucher and currency
 * counts against ranges around the loot table's odds. Each test removes what it spawned in finally
 * blocks.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/**
 * A shot soldier drops part of a magazine and an emptied gun, and its loot table's voucher and currency when a
 * player kills it; a player's gun keeps a valid fire mode.
 */
class TaczCompatForgeEventsTest {
    /**
     * Both the militia's gun and the simulated bullet use this id, so the dropped ammo and gun can
     * be traced back to it.
     */
    private static final ResourceLocation AK47 = ResourceLocation.m_135820_("tacz:ak47");

    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void killedSoldierDropsMagazineAmmoAndAnEmptiedGun() {
        ServerLevel level = game.overworld();
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "hunter"));
        game.server().m_6846_().placeNewPlayer(player);
        // The player stands thirty blocks along z from the militia, well outside the drop box.
        player.m_6034_(21100.5, 64.0, 30.5);
        MilitiaEntity militia = ModEntities.MILITIA.get().m_20615_(level);
        militia.m_6034_(21100.5, 64.0, 0.5);
        militia.m_6518_(level, level.m_6436_(militia.m_20183_()), MobSpawnType.NATURAL, null, null);
        level.m_7967_(militia);
        militia.equipTaCZGunMainHand(AK47);
        militia.m_21409_(EquipmentSlot.MAINHAND, 1.0F);
        // The box is taken from the live militia before the kill and also used in cleanup, so it
        // covers the drop spot even after the militia is gone.
        AABB around = militia.m_20191_().m_82400_(3.0);
        try {
            // After one tick the held gun must report dummy ammo, which the checks on the dropped
            // gun below later expect to be zero.
            level.tick();
            assertTrue(IGun.getIGunOrNull(militia.m_21205_()).getDummyAmmoAmount(militia.m_21205_()) > 0);

            // 1000 damage is enough to kill the militia in a single hit.
            EntityKineticBullet.simulateHit(player, militia, AK47, 1000.0F, false);
            assertFalse(militia.m_6084_());
            List<ItemEntity> drops = level.m_6443_(ItemEntity.class, around, e -> true);
            ItemStack ammo = drops.stream().map(ItemEntity::m_32055_).filter(s -> s.m_41720_() instanceof IAmmo)
                    .findFirst().orElseThrow();
            assertEquals(ResourceLocation.m_135820_("tacz:762x39"), IAmmo.getIAmmoOrNull(ammo).getAmmoId(ammo));
            assertEquals(24, ammo.m_41613_()); // 80% of the AK-47's 30 rounds
            ItemStack gun = drops.stream().map(ItemEntity::m_32055_).filter(s -> IGun.getIGunOrNull(s) != null)
                    .findFirst().orElseThrow();
            IGun iGun = IGun.getIGunOrNull(gun);
            assertEquals(AK47, iGun.getGunId(gun));
            // The dropped gun has no rounds in its magazine, none in the barrel and no dummy ammo.
            assertEquals(0, iGun.getCurrentAmmoCount(gun));
            assertFalse(iGun.hasBulletInBarrel(gun));
            assertEquals(0, iGun.getDummyAmmoAmount(gun));

            // A player's gun set to a mode the gun lacks is put back to one it has on the next tick.
            player.m_21008_(InteractionHand.MAIN_HAND, GunItemBuilder.create()
                    .setId(ResourceLocation.m_135820_("tacz:glock_17")).setFireMode(FireMode.AUTO).build());
            assertEquals(FireMode.AUTO, IGun.getIGunOrNull(player.m_21205_()).getFireMode(player.m_21205_()));
            level.tick();
            assertEquals(FireMode.SEMI, IGun.getIGunOrNull(player.m_21205_()).getFireMode(player.m_21205_()));
        } finally {
            // Runs even on failure, so drops from this test do not reach the counts in the loot
            // test.
            level.m_6443_(ItemEntity.class, around, e -> true).forEach(ItemEntity::m_146870_);
            militia.m_146870_();
            game.server().m_6846_().m_11286_(player);
        }
    }

    /** Militia table: a voucher in 1 of 10 kills, 1 to 2 currency in 2 of 10; 1000 kills from a seeded level random. */
    @Test
    void militiaKilledByAPlayerDropVoucherAndCurrencyAtTheirTablesOdds() {
        ServerLevel level = game.overworld();
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "looter"));
        game.server().m_6846_().placeNewPlayer(player);
        player.m_6034_(21700.5, 64.0, 4.5);
        // A fixed seed makes the 1000 loot rolls repeat from run to run. At the stated odds that
        // means about 100 vouchers and 200 currency drops, averaging 1.5 items each. The bounds
        // below allow wide margins around those figures.
        level.f_46441_.m_188584_(11L);
        int vouchers = 0;
        int currencyDrops = 0;
        int currency = 0;
        try {
            for (int kill = 0; kill < 1000; kill++) {
                MilitiaEntity militia = ModEntities.MILITIA.get().m_20615_(level);
                militia.m_6034_(21700.5, 64.0, 0.5);
                level.m_7967_(militia);
                // The player attack source lets the player-kill loot apply; each body is discarded
                // while its drops stay on the ground.
                militia.m_6469_(level.m_269111_().playerAttack(player), 1.0E6F);
                militia.m_146870_();
            }
            // A 20 by 20 by 20 box centred on the spawn point, separate from the other test's spot
            // at x 21100.
            for (ItemEntity drop : level.m_6443_(ItemEntity.class, new AABB(21690, 54, -10, 21710, 74, 10), e -> true)) {
                ItemStack stack = drop.m_32055_();
                if (stack.m_150930_(ModItems.IMPROVED_GUN_UPGRADE_VOUCHER.get())) {
                    vouchers += stack.m_41613_();
                } else if (stack.m_150930_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get())) {
                    currencyDrops++;
                    currency += stack.m_41613_();
                }
                // Each drop is discarded once counted, so later tests see a clear area.
                drop.m_146870_();
            }
        } finally {
            game.server().m_6846_().m_11286_(player);
        }
        // Expected about 100 vouchers: 1 in 10 of 1000 kills.
        assertTrue(vouchers > 60 && vouchers < 140, vouchers + " vouchers");
        assertTrue(currencyDrops > 140 && currencyDrops < 260, currencyDrops + " currency drops");
        // Currency drops of 1 or 2 items average 1.5 per drop, so the total must fall between 1.3
        // and 1.7 times the drop count.
        assertTrue(currency > currencyDrops * 1.3 && currency < currencyDrops * 1.7, currency + " currency");
    }
}
