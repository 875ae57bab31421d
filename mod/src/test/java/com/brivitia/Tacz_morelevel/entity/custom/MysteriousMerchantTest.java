/*
 * Spawns a Mysterious Merchant the way a player would, by using its spawn egg on the block at
 * GROUND, and then opens trading by clicking it. One test checks the menu's offers against the
 * data file's common and rare entries and that they survive a save and load. The other checks that
 * being hurt ends a trade and that a merchant with a target refuses one. cleanUp removes each
 * test's merchant, so the next spawnByEgg finds exactly one.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.item.IGun;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The Mysterious Merchant trades with players through the merchant menu, offers from trades.json. */
class MysteriousMerchantTest {
    /**
     * The egg is used on the top of this block; x 40000 keeps the merchant well away from this
     * package's other tests, which work near x 20100 to 30000.
     */
    private static final BlockPos GROUND = new BlockPos(40000, 63, 0);
    private static Game game;
    private ServerPlayer player;
    private MysteriousMerchantEntity merchant;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @AfterEach
    void cleanUp() {
        if (merchant != null) {
            merchant.m_146870_();
        }
    }

    /** A player places the merchant with its spawn egg, as the game does on a block click. */
    private MysteriousMerchantEntity spawnByEgg() {
        ServerLevel level = game.overworld();
        player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "customer"));
        player.m_6034_(40002.5, 64, 0.5);
        // The egg goes in the main hand for the use, and the hand is emptied right after, so the
        // later clicks on the merchant are made bare-handed.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MYSTERIOUS_MERCHANT_SPAWN_EGG.get()));
        player.m_21120_(InteractionHand.MAIN_HAND).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(GROUND), Direction.UP, GROUND, false)));
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The search covers the block's box grown by 2 on every side; because cleanUp has removed
        // the previous test's merchant, exactly one is expected here.
        List<MysteriousMerchantEntity> found = level.m_6443_(MysteriousMerchantEntity.class, new AABB(GROUND).m_82400_(2), e -> true);
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    void rightClickOpensTheMerchantMenuWithTheOffersOfTradesJson() {
        merchant = spawnByEgg();
        merchant.m_6071_(player, InteractionHand.MAIN_HAND);

        // The click must set the player's open menu to a MerchantMenu naming this merchant as
        // trader, and the merchant must record the player as its trading partner.
        MerchantMenu menu = assertInstanceOf(MerchantMenu.class, player.f_36096_);
        assertSame(merchant, menu.getTrader());
        assertSame(player, merchant.m_7962_());
        MerchantOffers offers = menu.getOffers();
        // All three common entries (fewer than the default 5 draws), then the one rare entry last.
        assertEquals(4, offers.size());
        // The common offers are sorted before the compare, so their order may vary; only the rare
        // offer's place, index 3, is fixed.
        assertEquals(List.of("tacz:aug", "tacz:glock_17", "tacz:hk416"),
                offers.subList(0, 3).stream().map(o -> gunId(o.getResult())).sorted().toList());
        for (MerchantOffer offer : offers.subList(0, 3)) {
            String gun = gunId(offer.getResult());
            ItemStack cost = offer.getCostA();
            switch (gun) {
                case "tacz:aug" -> assertCost(cost, Items.f_42415_, 8);
                case "tacz:hk416" -> assertCost(cost, Items.f_42417_, 16);
                default -> assertCost(cost, Items.f_42416_, 24);
            }
            assertEquals(12, offer.getMaxUses());
        }
        assertSame(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get(), offers.get(3).getResult().m_41720_());
        assertCost(offers.get(3).getCostA(), Items.f_42418_, 2);

        // The offers are the merchant's own: they survive a save and load.
        CompoundTag saved = new CompoundTag();
        merchant.m_20240_(saved);
        // A fresh entity of the same type reads the saved tag, and m_45388_ must give equal
        // results for both lists, showing the offers come back from the tag.
        MysteriousMerchantEntity loaded = (MysteriousMerchantEntity) merchant.m_6095_().m_20615_(game.overworld());
        loaded.m_20258_(saved);
        assertEquals(offers.m_45388_(), loaded.m_6616_().m_45388_());
    }

    @Test
    void tradingStopsWhenHurtAndNeverStartsWhileFighting() {
        merchant = spawnByEgg();
        merchant.m_6071_(player, InteractionHand.MAIN_HAND);
        assertSame(player, merchant.m_7962_());
        // One point of generic damage is enough to end the open trade.
        merchant.m_6469_(game.overworld().m_269111_().m_269264_(), 1.0F);
        assertNull(merchant.m_7962_());

        // With a target the merchant draws its gun and no trade window opens.
        Player other = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "rude"));
        other.m_6034_(40004.5, 64, 0.5);
        game.overworld().m_7967_(other);
        merchant.m_6710_(other);
        // The open menu is cleared first, so a null menu after the click proves no new window
        // opened and not merely that the old one stayed.
        player.f_36096_ = null;
        merchant.m_6071_(player, InteractionHand.MAIN_HAND);
        assertNull(player.f_36096_);
        assertNull(merchant.m_7962_());
        other.m_146870_();
    }

    /**
     * Turns a gun stack into its id string, such as tacz:aug, for the sorted list compare and the
     * cost switch.
     */
    private static String gunId(ItemStack stack) {
        ResourceLocation id = IGun.getIGunOrNull(stack).getGunId(stack);
        return id.toString();
    }

    /**
     * The cost must match both the item, by identity, and the stack count, e.g. 8 of the expected
     * item for tacz:aug.
     */
    private static void assertCost(ItemStack cost, Object item, int count) {
        assertSame(item, cost.m_41720_());
        assertEquals(count, cost.m_41613_());
    }
}
