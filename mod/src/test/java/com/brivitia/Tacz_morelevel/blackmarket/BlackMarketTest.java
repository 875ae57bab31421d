/*
 * Exercises the black market terminal end to end on a booted game. The first test places a
 * terminal beside a beacon with two levels and opens the terminal as a real player. It checks
 * which level advancements were granted, runs every offer through the trade packet, and walks the
 * refresh cost through paid, doubled and failed refreshes. It then jumps game time to trigger the
 * automatic refresh. The second test writes a data pack with a bad refresh item and checks the
 * fallback cost after a reload. count and clear measure and reset the inventory between steps.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.WorldDataPack;
import com.brivitia.Tacz_morelevel.advancement.BlackMarketAdvancements;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketRefreshPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketTradePacket;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.item.IGun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/**
 * A terminal next to a two-layer beacon runs market level 3; opening it grants the level
 * advancements, trades and paid refreshes go through the mod's channel with the player as sender, and
 * the offers refresh by themselves after ten minutes.
 */
class BlackMarketTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void beaconLevelDecidesOffersAndTradesAndRefreshesArePaid() {
        ServerLevel level = game.overworld();
        // A far-off x keeps this terminal away from blocks other test classes place.
        BlockPos pos = new BlockPos(50000, 64, 0);
        BlockPos beaconPos = pos.m_7918_(1, 0, 0);
        level.m_7731_(pos, ModBlocks.BLACK_MARKET_CONTACT.get().m_49966_(), 3);
        // The beacon is built directly with a level count and one beam section rather than from
        // blocks, so no pyramid needs to be placed.
        BeaconBlockEntity beacon = new BeaconBlockEntity(null, beaconPos, Blocks.AIR.m_49966_());
        beacon.setLevels(2);
        beacon.m_58702_().add(new BeaconBlockEntity.BeaconBeamSection(new float[] {1.0F, 1.0F, 1.0F}));
        level.setBlockEntity(beacon);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "trader"));
        player.m_6034_(50000.5, 64.0, 1.5);
        game.server().m_6846_().placeNewPlayer(player);
        game.setLocalPlayer(player);
        try {
            level.tick();
            ModBlocks.BLACK_MARKET_CONTACT.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
            // Using the terminal must open a BlackMarketContactMenu, which later steps read offers
            // and refresh cost from.
            BlackMarketContactMenu menu = assertInstanceOf(BlackMarketContactMenu.class, player.f_36096_);

            List<ResourceLocation> levels = List.of(BlackMarketAdvancements.LEVEL_1, BlackMarketAdvancements.LEVEL_2,
                    BlackMarketAdvancements.LEVEL_3, BlackMarketAdvancements.LEVEL_4, BlackMarketAdvancements.LEVEL_5);
            for (int i = 0; i < 5; i++) {
                var advancement = game.server().m_129889_().m_136041_(levels.get(i));
                // Levels 1 to 3 must be done and 4 to 5 not; the message names the advancement
                // that differs.
                assertEquals(i < 3, player.m_8960_().m_135996_(advancement).m_8193_(), levels.get(i).toString());
            }

            // Level 3 pools (buy_3 / sell_3.json): three gun buys, then two sells.
            List<BlackMarketTradeOffer> offers = List.copyOf(menu.tradeOffers());
            assertEquals(5, offers.size());
            // Compared as a set because the order of the three buys is not fixed.
            assertEquals(Set.of("tacz:ak47", "tacz:m4a1", "tacz:aug"),
                    Set.of(gunId(offers.get(0).output()), gunId(offers.get(1).output()), gunId(offers.get(2).output())));

            Inventory inventory = player.m_150109_();
            for (int i = 0; i < offers.size(); i++) {
                BlackMarketTradeOffer offer = offers.get(i);
                clear(inventory);
                // Each trade starts from an empty inventory holding one copy of the input, so the
                // offer's own stack is never used up.
                inventory.m_36054_(offer.input().m_41777_());
                ModNetwork.CHANNEL.sendToServer(new BlackMarketTradePacket(pos, i));
                // count matches by item alone, so 0 means every input item was taken.
                assertEquals(0, count(inventory, offer.input()), "input of offer " + i);
                assertEquals(offer.output().m_41613_(), count(inventory, offer.output()), "output of offer " + i);
                // Without the input a second trade gives nothing.
                ModNetwork.CHANNEL.sendToServer(new BlackMarketTradePacket(pos, i));
                assertEquals(offer.output().m_41613_(), count(inventory, offer.output()), "repeat of offer " + i);
            }

            // Each paid refresh doubles the next cost; without the cost the refresh fails and nothing changes.
            clear(inventory);
            int cost = menu.refreshCost().m_41613_();
            // The cost is capped at 16 so the 3 × cost given next, at most 48, fits in one stack.
            assertTrue(menu.refreshCost().m_150930_(Items.f_41912_) && cost <= 16, menu.refreshCost().toString());
            // With cost c the player holds 3c. The first refresh leaves 2c and doubles the cost to
            // 2c. The second spends those 2c, leaving 0, and the cost becomes 4c.
            inventory.m_36054_(new ItemStack(Items.f_41912_, cost * 3));
            ModNetwork.CHANNEL.sendToServer(new BlackMarketRefreshPacket(pos));
            assertEquals(cost * 2, count(inventory, new ItemStack(Items.f_41912_)));
            assertEquals(cost * 2, menu.refreshCost().m_41613_());
            ModNetwork.CHANNEL.sendToServer(new BlackMarketRefreshPacket(pos));
            assertEquals(0, count(inventory, new ItemStack(Items.f_41912_)));
            assertEquals(cost * 4, menu.refreshCost().m_41613_());
            List<BlackMarketTradeOffer> rolled = List.copyOf(menu.tradeOffers());
            // With 0 items against a cost of 4c this refresh must fail: cost and offers stay as
            // they were.
            ModNetwork.CHANNEL.sendToServer(new BlackMarketRefreshPacket(pos));
            assertEquals(cost * 4, menu.refreshCost().m_41613_());
            assertEquals(rolled, menu.tradeOffers());

            // Ten minutes on (refresh.json) the offers roll again by themselves and the cost starts over.
            level.setGameTime(level.m_46467_() + 12000L);
            level.tick();
            assertEquals(1, menu.refreshCost().m_41613_());
        } finally {
            game.server().m_6846_().m_11286_(player);
            // The local-player supplier is reset to the first online player, or null when none is
            // left, so later sends do not use the removed trader.
            SimpleChannel.setLocalPlayer(() -> game.server().m_6846_().m_11314_().isEmpty() ? null
                    : game.server().m_6846_().m_11314_().get(0));
            level.m_7471_(pos, false);
            // The beacon was added as a bare block entity, so it is removed separately from the
            // terminal block.
            level.removeBlockEntity(beaconPos);
        }
    }

    @Test
    void refreshCostNamingAnUnknownItemFallsBackToGoldBlocks() throws IOException {
        WorldDataPack pack = new WorldDataPack(game, "test_pack");
        try {
            // Points the manual refresh cost at an item id that no registry holds.
            pack.write("black_market/refresh.json", "{\"manual_refresh_cost\": {\"item\": \"tacz_morelevel:no_such_item\"}}");
            game.reload();
            ItemStack cost = BlackMarketSavedData.get(game.overworld()).refreshCost();
            // The fallback is one Items.f_41912_.
            assertTrue(cost.m_150930_(Items.f_41912_) && cost.m_41613_() == 1, cost.toString());
        } finally {
            // Runs even if the reload or assertion fails, so the pack cannot leak into other
            // tests.
            pack.remove();
        }
    }

    private static String gunId(ItemStack stack) {
        // Fails with the stack's text when an offer output is not a gun.
        IGun gun = IGun.getIGunOrNull(stack);
        assertFalse(gun == null, stack.toString());
        return gun.getGunId(stack).toString();
    }

    /**
     * Sums counts across all slots of stacks with the same item, ignoring any other stack data.
     */
    private static int count(Inventory inventory, ItemStack like) {
        int total = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && stack.m_41720_() == like.m_41720_()) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Sets every slot, including armour and offhand slots counted by m_6643_, to the empty stack.
     */
    private static void clear(Inventory inventory) {
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            inventory.m_6836_(slot, ItemStack.f_41583_);
        }
    }
}
