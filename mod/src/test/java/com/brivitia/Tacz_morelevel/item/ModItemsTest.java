/*
 * Boots a client-side game for each test instance and uses the mod's items the way the server
 * would. Each spawn egg is used on its own fresh floor block, and the single entity found above
 * that block is checked by registry name, position and health, along with the eggs left in hand.
 * The super potion is started on a full food bar and ticked until drinking ends. Both tests work
 * at x coordinates above 10000.
 */
package com.brivitia.Tacz_morelevel.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Item rules of the materials, and the spawn eggs. */
class ModItemsTest {
    /**
     * A field initialiser, so with JUnit's default per-method instances each test method boots its
     * own game.
     */
    private final Game game = Launcher.boot(Dist.CLIENT);

    /**
     * Only builds a player with a random UUID; the egg test uses it without adding it to a level,
     * while the potion test adds it itself.
     */
    private ServerPlayer player(String name) {
        return new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), name));
    }

    @Test
    void everySpawnEggSpawnsItsOwnEntityWhereItIsUsed() {
        ServerLevel level = game.overworld();
        ServerPlayer player = player("egg");
        List<RegistryObject<net.minecraft.world.item.Item>> eggs = ModItems.ITEMS.getEntries().stream()
                .filter(e -> e.get() instanceof SpawnEggItem).toList();
        // Pins the registry at 22 spawn eggs, so adding or removing an egg means updating this
        // count.
        assertEquals(22, eggs.size());
        // Each egg gets its own column three blocks apart: 22 eggs run from x 10060 to 10123, so
        // an entity one egg leaves behind never lands in the next egg's search box.
        int x = 10060;
        for (RegistryObject<net.minecraft.world.item.Item> egg : eggs) {
            BlockPos floor = new BlockPos(x, 63, 0);
            level.m_7731_(floor, ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get().m_49966_(), 3);
            // Two eggs in hand, so that using one leaves exactly one, which the count check relies
            // on.
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(egg.get(), 2));
            egg.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));

            // The box spans y 64 to 66 over this one block, so it catches only what this egg
            // spawned on top of its floor.
            List<Entity> spawned = level.getEntities(null, new AABB(x, 64, 0, x + 1, 66, 1));
            assertEquals(1, spawned.size(), egg.getId().toString());
            Entity entity = spawned.get(0);
            // The entity id comes from the egg id with the suffix dropped: an egg registered as
            // militia_spawn_egg must spawn tacz_morelevel:militia.
            ResourceLocation expected = ResourceLocation.fromNamespaceAndPath("tacz_morelevel",
                    egg.getId().m_135815_().replace("_spawn_egg", ""));
            assertEquals(expected, ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
            // The spawn point is the centre of the block's top face: x plus 0.5, y 64, z 0.5.
            assertEquals(new Vec3(x + 0.5, 64, 0.5), entity.m_20182_());
            LivingEntity living = (LivingEntity) entity;
            // The two values must match on a freshly spawned entity; the failure message names the
            // expected entity id.
            assertEquals(living.m_21233_(), living.m_21223_(), expected.toString());
            assertEquals(1, player.m_21205_().m_41613_());
            // Removes the entity and clears the floor before moving three blocks on.
            entity.m_146870_();
            level.m_7731_(floor, Blocks.AIR.m_49966_(), 3);
            x += 3;
        }
    }

    @Test
    void superPotionIsDrunkAtFullHungerAndLeavesTheGlassBottle() {
        ServerPlayer player = player("drinker");
        // Stands past the last egg column at 10123, and is added to the level so its own ticks
        // run.
        player.m_6034_(10130.5, 64, 0.5);
        game.overworld().m_7967_(player);
        try {
            // A food level of 20 is the case under test: the potion must start even when the
            // player could not eat.
            player.m_36324_().setFoodLevel(20);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SUPERPOTIONBOTTLE.get()));
            player.m_21120_(InteractionHand.MAIN_HAND).use(game.overworld(), player, InteractionHand.MAIN_HAND);
            // The use must begin and stay running, not finish in the same call.
            assertTrue(player.m_6117_());
            // Forty player ticks must cover the drinking time; a longer use time makes the bottle
            // check fail.
            for (int i = 0; i < 40; i++) {
                player.m_8119_();
            }
            // The one potion is replaced by exactly one glass bottle in the main hand.
            assertSame(Items.f_42590_, player.m_21205_().m_41720_());
            assertEquals(1, player.m_21205_().m_41613_());
        } finally {
            // In finally, so a failed assertion still takes the player out of the level.
            player.m_146870_();
        }
    }
}
