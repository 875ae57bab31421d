/*
 * Drives grenade cook-and-throw end to end. The attack key is pressed and released through the
 * client Minecraft object, each change goes out on a client tick, and the server level is ticked
 * by hand to run the fuse. A 7×7 floor is laid at CENTER so it can be counted after each blast,
 * and AI-less merchants stand nearby to be hurt. The first round checks the stack count and the
 * fuse left after 30 ticks of cooking; the second cooks the full 100 so the grenade goes off in
 * hand. The finally block undoes the key, client objects, channel player and floor.
 */
package com.brivitia.Tacz_morelevel.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/**
 * Holding the attack key with a grenade cooks it (START), releasing throws it with the fuse
 * left (RELEASE); cooking 100 ticks explodes in hand. Blasts spare the thrower and the terrain.
 */
class GrenadeControlTest {
    /**
     * Kept far from the other tests' coordinates; the floor sits at y 63 under a player placed at
     * y 64.
     */
    private static final BlockPos CENTER = new BlockPos(50400, 63, 0);

    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void cookThrowAndOvercook() {
        ServerLevel level = game.overworld();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // dx and dz each run from -3 to 3, placing 49 blocks, the count
                // assertHurtButNotThrowerOrTerrain expects to find still there after each blast.
                level.m_7731_(CENTER.m_7918_(dx, 0, dz), Blocks.f_50752_.m_49966_(), 3);
            }
        }
        GameProfile profile = new GameProfile(UUID.randomUUID(), "grenadier");
        ServerPlayer player = new ServerPlayer(game.server(), level, profile);
        player.m_6034_(50400.5, 64.0, 0.5);
        player.m_146926_(90.0F);
        // Two grenades server-side: one is thrown, leaving 1, and the later in-hand blast still
        // leaves that count at 1 per the last assertion.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GRENADE.get(), 2));
        game.server().m_6846_().placeNewPlayer(player);
        game.setLocalPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel();
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = new LocalPlayer(clientLevel, profile);
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GRENADE.get()));
        AABB area = new AABB(CENTER).m_82400_(10.0);
        try {
            setAttack(true);
            // 30 ticks of cooking leave 70 of the 100-tick fuse, which the thrown grenade carries.
            ticks(level, 30);
            setAttack(false);
            assertEquals(1, player.m_21205_().m_41613_());
            GrenadeEntity grenade = level.m_6443_(GrenadeEntity.class, area, e -> true).get(0);
            assertEquals(70, grenade.getFuseTicks());
            // 69 ticks bring the fuse to its last tick with the grenade still alive; the bystander
            // is spawned only now so nothing earlier can touch it.
            ticks(level, 69);
            assertTrue(grenade.m_6084_());
            LivingEntity bystander = bystander(level);
            ticks(level, 1);
            // The 70th tick sets it off and removes it.
            assertTrue(grenade.m_213877_());
            assertHurtButNotThrowerOrTerrain(level, player, bystander);

            // Cooked for 100 ticks: it goes off in hand and the release afterwards throws nothing.
            setAttack(true);
            // 99 ticks of holding, then a fresh bystander, then the 100th tick sets the grenade
            // off in hand.
            ticks(level, 99);
            bystander = bystander(level);
            ticks(level, 1);
            assertHurtButNotThrowerOrTerrain(level, player, bystander);
            setAttack(false);
            // The release after the in-hand blast throws nothing, so no live grenade is left in
            // the area.
            assertTrue(level.m_6443_(GrenadeEntity.class, area, e -> !e.m_213877_()).isEmpty());
            assertEquals(1, player.m_21205_().m_41613_());
        } finally {
            // The key is released before the final client tick so that tick cannot start another
            // cook.
            mc.f_91066_.f_92096_.setDown(false);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
            game.clientTick();
            level.m_6443_(GrenadeEntity.class, area, e -> true).forEach(GrenadeEntity::m_146870_);
            level.m_6443_(LivingEntity.class, area, e -> e != player).forEach(LivingEntity::m_146870_);
            game.server().m_6846_().m_11286_(player);
            // Points the channel's local player back at the first player still on the server, or
            // null if none remain, so later packets resolve to a player still there.
            SimpleChannel.setLocalPlayer(() -> game.server().m_6846_().m_11314_().isEmpty() ? null
                    : game.server().m_6846_().m_11314_().get(0));
            // Removes the floor laid at the start.
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    level.m_7471_(CENTER.m_7918_(dx, 0, dz), false);
                }
            }
        }
    }

    /**
     * Each key change is followed by one client tick so the press or release is acted on before
     * the server ticks again.
     */
    private static void setAttack(boolean down) {
        Minecraft.m_91087_().f_91066_.f_92096_.setDown(down);
        game.clientTick();
    }

    /**
     * Ticks only this level rather than the whole server, so the fuse advances by exactly count.
     */
    private static void ticks(ServerLevel level, int count) {
        for (int i = 0; i < count; i++) {
            level.tick();
        }
    }

    /**
     * An AI-less merchant at a fixed offset from CENTER, so it cannot wander out of the blast.
     */
    private static LivingEntity bystander(ServerLevel level) {
        Mob mob = ModEntities.MYSTERIOUS_MERCHANT.get().m_20615_(level);
        mob.setNoAi(true);
        mob.m_6034_(CENTER.m_123341_() + 2.5, CENTER.m_123342_() + 1.0, CENTER.m_123343_() + 0.5);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * The bystander must be below full health while the thrower keeps full health and all 49 floor
     * blocks remain. The bystander is discarded so the next blast gets a fresh one.
     */
    private static void assertHurtButNotThrowerOrTerrain(ServerLevel level, ServerPlayer player, LivingEntity bystander) {
        assertTrue(bystander.m_21223_() < bystander.m_21233_(), "bystander health " + bystander.m_21223_());
        bystander.m_146870_();
        assertEquals(player.m_21233_(), player.m_21223_());
        // Keeps the level's stored block positions on the floor's layer within 3 of CENTER on the
        // other two axes.
        List<BlockPos> floor = level.getAllBlocks().keySet().stream()
                .filter(p -> p.m_123342_() == CENTER.m_123342_() && Math.abs(p.m_123341_() - CENTER.m_123341_()) <= 3
                        && Math.abs(p.m_123343_() - CENTER.m_123343_()) <= 3)
                .toList();
        assertEquals(49, floor.size());
    }
}
