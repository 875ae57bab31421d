/*
 * Uses the bodyguard storage terminal the way the server would. Before each test a fresh owner
 * joins, hires an elite bodyguard by using a contact on the block at HIRE_AT, and then holds a
 * terminal. useOnBodyguard calls the item's entity interaction directly, useOn uses a stack on a
 * block's top face, and bodyguardsAbove finds bodyguards still in the world above a block. The
 * tests cover capture and redeploy with gear, plus the failures and the message key each one
 * leaves.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.companion.StoredCompanionData;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.entity.companion.EliteBodyguardEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The bodyguard storage terminal captures the player's own bodyguard and redeploys it. */
class BodyguardStorageItemTest {
    /**
     * The two spots are six blocks apart, so the half-block-wide search above one spot never
     * reaches a bodyguard standing on the other.
     */
    private static final BlockPos HIRE_AT = new BlockPos(40300, 63, 0);
    private static final BlockPos REDEPLOY_AT = new BlockPos(40306, 63, 0);
    private static Game game;
    private ServerLevel level;
    private ServerPlayer owner;
    private EliteBodyguardEntity bodyguard;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void hireABodyguard() {
        level = game.overworld();
        owner = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "keeper"));
        // The owner stands at x 40302.5, between the hire and redeploy spots.
        owner.m_6034_(40302.5, 64, 0.5);
        game.server().m_6846_().placeNewPlayer(owner);
        useOn(owner, new ItemStack(ModItems.ELITE_BODYGUARD_CONTACT.get()), HIRE_AT);
        // Takes the first bodyguard found above the hire block; if the contact spawned none, setup
        // fails here with an index error.
        bodyguard = bodyguardsAbove(HIRE_AT).get(0);
        // The terminal replaces the used contact in the main hand.
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BODYGUARD_STORAGE.get()));
    }

    @AfterEach
    void cleanUp() {
        // Removes every companion in a box grown by 20 around the hire block, which also covers
        // the redeploy spot, so no bodyguard carries into the next test.
        level.m_6443_(AbstractFriendEntity.class, new AABB(HIRE_AT).m_82400_(20), e -> true).forEach(e -> e.m_146870_());
        game.server().m_6846_().m_11286_(owner);
    }

    /**
     * Puts the stack into the main hand before using it, so the player's hand and the context hold
     * the same stack.
     */
    private static InteractionResult useOn(Player player, ItemStack held, BlockPos block) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return held.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(block), Direction.UP, block, false)));
    }

    private List<EliteBodyguardEntity> bodyguardsAbove(BlockPos block) {
        // Searches the block above the given one, grown by half a block each way, and skips
        // removed entities so a captured bodyguard is not counted.
        return level.m_6443_(EliteBodyguardEntity.class, new AABB(block.m_7494_()).m_82400_(0.5), e -> !e.m_213877_());
    }

    /** What the server does when the player right-clicks the bodyguard with the terminal in hand. */
    private static InteractionResult useOnBodyguard(Player player, AbstractFriendEntity target) {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // Calls the item's entity interaction directly with whatever stack is in the main hand.
        return held.m_41720_().m_6880_(held, player, target, InteractionHand.MAIN_HAND);
    }

    @Test
    void capturesOwnBodyguardAndRedeploysItWithItsGear() {
        // The helmet put on before capture must come back on the redeployed copy, so gear has to
        // travel in the terminal's stored data.
        bodyguard.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get()));

        assertEquals(InteractionResult.SUCCESS, useOnBodyguard(owner, bodyguard));
        // Capture takes the original bodyguard out of the world.
        assertTrue(bodyguard.m_213877_());
        ItemStack terminal = owner.m_21120_(InteractionHand.MAIN_HAND);
        assertFalse(StoredCompanionData.fromStack(terminal).isEmpty());

        // Redeploying on a block returns CONSUME, while capture returned SUCCESS.
        assertEquals(InteractionResult.CONSUME, useOn(owner, terminal, REDEPLOY_AT));
        List<EliteBodyguardEntity> redeployed = bodyguardsAbove(REDEPLOY_AT);
        assertEquals(1, redeployed.size());
        EliteBodyguardEntity back = redeployed.get(0);
        // The redeployed bodyguard is a new entity, yet it must be tame and owned by the same
        // player.
        assertNotSame(bodyguard, back);
        assertTrue(back.isTame());
        assertSame(owner, back.m_269323_());
        assertSame(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get(), back.m_6844_(EquipmentSlot.HEAD).m_41720_());
        // After redeploy, the terminal in hand holds no companion again and can capture another.
        assertTrue(StoredCompanionData.fromStack(owner.m_21120_(InteractionHand.MAIN_HAND)).isEmpty());
    }

    @Test
    void refusesOthersBodyguardsAFullTerminalAndAnEmptyRedeploy() {
        // The stranger never joins the server; the terminal's messages still reach its message
        // list, as the checks below read.
        ServerPlayer stranger = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "thief"));
        stranger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BODYGUARD_STORAGE.get()));
        // A terminal held by anyone but the owner fails and leaves the bodyguard in place.
        assertEquals(InteractionResult.FAIL, useOnBodyguard(stranger, bodyguard));
        assertFalse(bodyguard.m_213877_());
        assertEquals("message.tacz_morelevel.bodyguard_storage.not_yours", lastMessage(stranger));

        // The stranger's terminal is still empty, so a redeploy fails with the empty message.
        assertEquals(InteractionResult.FAIL, useOn(stranger, stranger.m_21120_(InteractionHand.MAIN_HAND), REDEPLOY_AT));
        assertEquals("message.tacz_morelevel.bodyguard_storage.empty", lastMessage(stranger));

        // The owner fills the terminal, hires a second bodyguard with a new contact, and puts the
        // full terminal back in hand before trying to capture it.
        useOnBodyguard(owner, bodyguard);
        ItemStack full = owner.m_21120_(InteractionHand.MAIN_HAND);
        useOn(owner, new ItemStack(ModItems.ELITE_BODYGUARD_CONTACT.get()), HIRE_AT);
        owner.m_21008_(InteractionHand.MAIN_HAND, full);
        EliteBodyguardEntity second = bodyguardsAbove(HIRE_AT).get(0);
        // A terminal that already holds a companion refuses a second capture and leaves the target
        // in the world.
        assertEquals(InteractionResult.FAIL, useOnBodyguard(owner, second));
        assertFalse(second.m_213877_());
        assertEquals("message.tacz_morelevel.bodyguard_storage.already_full", lastMessage(owner));
    }

    private static String lastMessage(Player player) {
        List<Player.Message> messages = player.getMessages();
        // Reads the newest message; the tests compare its text with message keys, so renaming a
        // key breaks these checks.
        return messages.get(messages.size() - 1).text().getString();
    }
}
