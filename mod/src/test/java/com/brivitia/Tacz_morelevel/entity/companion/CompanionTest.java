/*
 * Tests companion entities in the server overworld of the booted client. Before each test an owner
 * player joins the server beside GROUND; after each test every friend entity within 80 blocks of
 * GROUND is removed and the owner leaves. useOnGround repeats a right-click on the top face of
 * GROUND with a given item, and spawnedOnGround requires exactly one entity of a type in the block
 * above it, which only holds because cleanup leaves none behind. Tests cover contacts spawning
 * tame bodyguards that guard, sit and follow, a bodyguard reloading from its pack, renderer
 * registration, the inventory menu and its screen, and the guard egg's untamed armed guard.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.client.gui.companion.CompanionInventoryScreen;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.client.companion.BeautyBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.DemonLordBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.EliteBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.StandardBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionInventory;
import com.brivitia.Tacz_morelevel.entity.companion.menu.CompanionInventoryMenu;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.menu.ModMenus;
import com.mojang.authlib.GameProfile;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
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

/**
 * Bodyguards from contacts, reloading from their pack; the companion inventory screen; the officer guard from its
 * egg.
 */
class CompanionTest {
    /**
     * Kept far from the coordinates of the other test classes so their entities and blocks never
     * meet.
     */
    private static final BlockPos GROUND = new BlockPos(40200, 63, 0);
    private static Game game;
    private ServerLevel level;
    private ServerPlayer owner;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void joinOwner() {
        level = game.overworld();
        owner = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "employer"));
        owner.m_6034_(40202.5, 64, 0.5);
        // The owner is placed through the server's player list, which the menu-opening and
        // ownership checks below depend on.
        game.server().m_6846_().placeNewPlayer(owner);
    }

    @AfterEach
    void cleanUp() {
        // The box around GROUND also reaches the far platform at x 40232 that the sit-and-follow
        // test walks the owner to, so a bodyguard that followed there is removed too.
        level.m_6443_(AbstractFriendEntity.class, new AABB(GROUND).m_82400_(80), e -> true).forEach(e -> e.m_146870_());
        // The owner leaves so the next test's owner is the only one on the server.
        game.server().m_6846_().m_11286_(owner);
    }

    /** What the server does when the player right-clicks the ground block with the held item. */
    private InteractionResult useOnGround(ServerPlayer player, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit is at the centre of GROUND on its UP face, so a spawned entity lands in the
        // block above, where spawnedOnGround looks.
        return held.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(GROUND), Direction.UP, GROUND, false)));
    }

    private <T extends AbstractFriendEntity> T spawnedOnGround(Class<T> type) {
        // A box of the block above GROUND grown by 0.5; anything other than exactly one entity of
        // the type fails the test.
        List<T> found = level.m_6443_(type, new AABB(GROUND.m_7494_()).m_82400_(0.5), e -> true);
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    void contactSpawnsAnOwnedBodyguardThatGuardsSitsAndFollows() {
        ItemStack contacts = new ItemStack(ModItems.BEAUTY_BODYGUARD_CONTACT.get(), 2);
        // Two contacts in, CONSUME out and one left: one contact is used per bodyguard.
        assertEquals(InteractionResult.CONSUME, useOnGround(owner, contacts));
        assertEquals(1, contacts.m_41613_());
        BeautyBodyguardEntity bodyguard = spawnedOnGround(BeautyBodyguardEntity.class);
        assertTrue(bodyguard.isTame());
        assertSame(owner, bodyguard.m_269323_());

        // Guards: whoever hurts the owner becomes the bodyguard's target.
        MysteriousMerchantEntity attacker = ModEntities.MYSTERIOUS_MERCHANT.get().m_20615_(level);
        attacker.m_6034_(40206.5, 64, 0.5);
        level.m_7967_(attacker);
        owner.m_8119_();
        owner.m_6469_(level.m_269111_().m_269333_(attacker), 1.0F);
        // A few ticks give the bodyguard time to take the attacker as its target.
        for (int i = 0; i < 3; i++) {
            bodyguard.m_8119_();
        }
        assertSame(attacker, bodyguard.m_5448_());
        // The attacker is removed and the target cleared so the sit and follow checks below do not
        // start mid-fight.
        attacker.m_146870_();
        bodyguard.m_6710_(null);

        // Sits on a sneaking owner's empty-hand click and stays while the owner walks off.
        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        owner.setShiftKeyDown(true);
        bodyguard.m_6071_(owner, InteractionHand.MAIN_HAND);
        assertTrue(bodyguard.isOrderedToSit());
        // A 7 by 7 patch around far, dx and dz from -3 to 3, gives the owner 30 blocks away
        // somewhere to stand and the follower room to land.
        BlockPos far = new BlockPos(40232, 63, 0);
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                level.m_7731_(far.m_7918_(dx, 0, dz), Blocks.f_50201_.m_49966_(), 3);
            }
        }
        owner.m_6034_(40232.5, 64, 0.5);
        for (int i = 0; i < 20; i++) {
            bodyguard.m_8119_();
        }
        // More than 25 blocks apart after 20 ticks shows the seated bodyguard stayed behind.
        assertTrue(bodyguard.m_20270_(owner) > 25);

        // Stands up on the next sneaking click and then follows (teleports next to the far owner).
        bodyguard.m_6071_(owner, InteractionHand.MAIN_HAND);
        assertFalse(bodyguard.isOrderedToSit());
        // A try picks 10 random spots around the owner and may find none; once there it may stroll off again.
        for (int i = 0; i < 40 && bodyguard.m_20270_(owner) >= 10; i++) {
            bodyguard.m_8119_();
        }
        assertTrue(bodyguard.m_20270_(owner) < 10, "distance " + bodyguard.m_20270_(owner));
        owner.setShiftKeyDown(false);
        // The patch is set back to air so later tests do not find it.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                level.m_7731_(far.m_7918_(dx, 0, dz), Blocks.AIR.m_49966_(), 3);
            }
        }
    }

    @Test
    void bodyguardReloadsItsEmptyGunFromRoundsOfItsAmmoInItsPack() {
        useOnGround(owner, new ItemStack(ModItems.STANDARD_BODYGUARD_CONTACT.get()));
        StandardBodyguardEntity bodyguard = spawnedOnGround(StandardBodyguardEntity.class);
        bodyguard.equipTaCZGunMainHand(ResourceLocation.m_135820_("tacz:hk416"));
        ItemStack gunStack = bodyguard.m_21205_();
        IGun gun = IGun.getIGunOrNull(gunStack);
        // Magazine and chamber are both emptied, so everything the asserts see afterwards came
        // from the pack.
        gun.setCurrentAmmoCount(gunStack, 0);
        gun.setBulletInBarrel(gunStack, false);
        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        bodyguard.m_6071_(owner, InteractionHand.MAIN_HAND);
        // The empty-hand click by the owner opened this menu, so the cast relies on that click.
        CompanionInventoryMenu menu = (CompanionInventoryMenu) owner.f_36096_;
        // 50 rounds shift-clicked into its pack: 7.62 leave the gun empty; its own 5.56 fill the magazine and chamber one.
        for (String ammo : List.of("tacz:762x39", "tacz:556x45")) {
            // Slot 9 of the player's inventory is filled with the stack, which the shift-click
            // below moves into the pack.
            owner.m_150109_().m_6836_(9, AmmoItemBuilder.create().setId(ResourceLocation.m_135820_(ammo)).setCount(50).build());
            menu.m_7648_(owner, CompanionInventoryMenu.PLAYER_INVENTORY_START);
            // 100 level ticks give the bodyguard time to notice the ammo and finish a reload
            // before the count is checked.
            for (int t = 0; t < 100; t++) {
                level.tick();
            }
            // Only the gun's own calibre loads: 0 rounds after the 7.62 stack, a full 30 after the
            // 5.56 stack.
            assertEquals(ammo.equals("tacz:556x45") ? 30 : 0, gun.getCurrentAmmoCount(gunStack));
        }
        assertTrue(gun.hasBulletInBarrel(gunStack));
        CompanionInventory pack = bodyguard.getCompanionInventory();
        // The 7.62 stack stays whole at 50 in the first pack slot; the 5.56 stack in the next slot
        // drops from 50 to 19 because 30 went to the magazine and 1 to the chamber.
        assertEquals(50, pack.m_8020_(CompanionInventory.HOTBAR_START).m_41613_());
        assertEquals(19, pack.m_8020_(CompanionInventory.HOTBAR_START + 1).m_41613_());
    }

    @Test
    void clientBootRegisteredEveryBodyguardRenderer() {
        // One renderer class per bodyguard type; each type needs a registered provider whose
        // created renderer is an instance of that class.
        Map<EntityType<? extends AbstractFriendlyCompanionEntity>, Class<?>> expected = Map.of(
                ModEntities.BEAUTY_BODYGUARD.get(), BeautyBodyguardRenderer.class,
                ModEntities.STANDARD_BODYGUARD.get(), StandardBodyguardRenderer.class,
                ModEntities.ELITE_BODYGUARD.get(), EliteBodyguardRenderer.class,
                ModEntities.DEMON_LORD_BODYGUARD.get(), DemonLordBodyguardRenderer.class);
        expected.forEach((type, rendererClass) -> {
            EntityRendererProvider<?> provider = EntityRenderers.provider(type);
            assertNotNull(provider, type + " has no renderer");
            assertInstanceOf(rendererClass, provider.create(new EntityRendererProvider.Context()));
        });
    }

    @Test
    void ownerRightClickOpensTheCompanionInventoryAndItsScreen() {
        useOnGround(owner, new ItemStack(ModItems.STANDARD_BODYGUARD_CONTACT.get()));
        StandardBodyguardEntity bodyguard = spawnedOnGround(StandardBodyguardEntity.class);
        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        bodyguard.m_6071_(owner, InteractionHand.MAIN_HAND);

        // An empty-hand click by the owner must leave this menu open, and it must be tied to the
        // clicked bodyguard.
        CompanionInventoryMenu menu = assertInstanceOf(CompanionInventoryMenu.class, owner.f_36096_);
        assertSame(bodyguard, menu.companion());
        // The screen is created through MenuScreens from the registered menu type, which shows a
        // screen factory is registered for it.
        assertInstanceOf(CompanionInventoryScreen.class,
                MenuScreens.create(ModMenus.COMPANION_INVENTORY_MENU.get(), menu, owner.m_150109_(), Component.m_237113_("bodyguard")));

        // Shift-clicking a helmet from the player's inventory puts it on the bodyguard's head.
        owner.m_150109_().m_6836_(9, new ItemStack(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get()));
        // Shift-clicking a helmet from slot 9 must equip it on the bodyguard's head and empty the
        // player's slot.
        menu.m_7648_(owner, CompanionInventoryMenu.PLAYER_INVENTORY_START);
        assertSame(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get(), bodyguard.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertTrue(owner.m_150109_().m_8020_(9).m_41619_());

        // Anyone but the owner gets no menu.
        ServerPlayer stranger = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "stranger"));
        // The stranger is never added to the server; its open menu staying null shows the click
        // gave it nothing.
        bodyguard.m_6071_(stranger, InteractionHand.MAIN_HAND);
        assertNull(stranger.f_36096_);
    }

    @Test
    void guardEggSpawnsAnArmedGuardThatTheFirstEmptyHandTames() {
        useOnGround(owner, new ItemStack(ModItems.GUARD_SPAWN_EGG.get()));
        GuardEntity guard = spawnedOnGround(GuardEntity.class);
        // Spawned from the egg with no owner, unlike the contact bodyguards.
        assertFalse(guard.isTame());
        // Its gun comes from the marshal_guard pool (troop_guns/marshal_guard.json).
        ItemStack gun = guard.m_21205_();
        // The gun id is read through TACZ's IGun interface, so the stack must be a TACZ gun.
        assertEquals("tacz:m4a1", IGun.getIGunOrNull(gun).getGunId(gun).toString());

        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The first empty-hand click returns SUCCESS and makes the clicker the owner.
        assertEquals(InteractionResult.SUCCESS, guard.m_6071_(owner, InteractionHand.MAIN_HAND));
        assertSame(owner, guard.m_269323_());
        ServerPlayer other = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "other"));
        // A later click by another player returns PASS and leaves the owner unchanged.
        assertEquals(InteractionResult.PASS, guard.m_6071_(other, InteractionHand.MAIN_HAND));
        assertSame(owner, guard.m_269323_());
    }
}
