/*
 * Drives a War Machine in a BossArena through one fight. It spawns with its main gun and its chest
 * is charged to 2000 flight energy. It targets a player ten blocks off, takes off and ignores
 * gravity, and fires within 60 ticks while airborne. It lands once the chest energy is set to
 * 1400, and drops the player as its target within 20 ticks of his logout.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.junit.jupiter.api.Test;

/** The War Machine takes off in its charged power-mech armor once it has a target, and fires in flight. */
class WarMachineEntityTest {

    @Test
    void chargedMechFliesAtItsTargetAndFires() throws Exception {
        try (BossArena arena = new BossArena()) {
            WarMachineEntity mech = arena.spawn(ModEntities.WAR_MACHINE, 0, 0.5);
            assertEquals(WarMachineEntity.MAIN_GUN, IGun.getIGunOrNull(mech.m_21205_()).getGunId(mech.m_21205_()));
            // Filling the chest piece before the player joins means take-off waits only on the
            // target.
            PowerMechBulletproofArmorItem.setFlightEnergy(mech.m_6844_(EquipmentSlot.CHEST), 2000);
            ServerPlayer player = arena.player(10, 0.5);

            assertTrue(arena.tickUntil(() -> mech.m_5448_() == player, 100), "never targeted the player");
            arena.tick(1);
            assertTrue(mech.isPowerMechFlying());
            assertTrue(mech.isNoGravity(), "a flying mech ignores gravity");

            ShooterDataHolder shots = IGunOperator.fromLivingEntity(mech).getDataHolder();
            // shotCount is read from the mech's TACZ shooter data before and after, so any shot
            // fired during the 60 ticks raises it.
            int before = shots.shotCount;
            arena.tick(60);
            assertTrue(shots.shotCount > before, "the flying mech never fired");
            assertTrue(mech.isPowerMechFlying());

            // Flight drains the suit: at or below 70% it lands again.
            PowerMechBulletproofArmorItem.setFlightEnergy(mech.m_6844_(EquipmentSlot.CHEST), 1400);
            // 1400 is 70% of the 2000 set above, right at the landing threshold, so a single tick
            // is enough for the mech to come down.
            arena.tick(1);
            assertFalse(mech.isPowerMechFlying());

            // A target who logs out is dropped.
            arena.game.server().m_6846_().m_11286_(player);
            assertTrue(arena.tickUntil(() -> mech.m_5448_() == null, 20), "kept a logged-out player as its target");
        }
    }
}
