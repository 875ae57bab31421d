/*
 * Boots the client once for all tests and checks what the start class attaches. Every entry of
 * each listed deferred register must resolve. Every entity type must be creatable, and each living
 * one is added with positive, matching values. Right-clicking the black market terminal must open
 * its menu, and a screen of the expected class must be buildable for that menu.
 */
package com.brivitia.Tacz_morelevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.client.gui.BlackMarketContactScreen;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModCreativeModeTabs;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.menu.ModMenus;
import com.brivitia.Tacz_morelevel.particle.ModParticles;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.brivitia.Tacz_morelevel.worldgen.ModStructureTypes;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The launcher boots the mod's start class, which attaches its registers, configs and client hooks. */
class ModBootTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void everyRegistryObjectResolves() {
        List<DeferredRegister<?>> registers = List.of(ModEntities.ENTITY_TYPES, ModBlocks.BLOCKS,
                ModBlockEntities.BLOCK_ENTITY_TYPES, ModItems.ITEMS, ModCreativeModeTabs.CREATIVE_MODE_TABS,
                ModMenus.MENUS, ModSounds.SOUNDS_EVENTS, ModMobEffects.MOB_EFFECTS, ModParticles.PARTICLE_TYPES,
                ModStructureTypes.STRUCTURE_TYPES);
        for (DeferredRegister<?> register : registers) {
            // Each register must have at least one entry, so a register that was never filled
            // fails here instead of passing with nothing to check.
            assertTrue(!register.getEntries().isEmpty());
            for (RegistryObject<?> entry : register.getEntries()) {
                // isPresent is checked before get() is called, so an unregistered entry fails with
                // its id in the message.
                assertTrue(entry.isPresent(), entry.getId() + " was not registered");
                assertNotNull(entry.get());
            }
        }
    }

    @Test
    void everyLivingTypeSpawnsWithItsConfiguredAttributes() {
        ServerLevel level = game.overworld();
        int living = 0;
        for (RegistryObject<EntityType<?>> entry : ModEntities.ENTITY_TYPES.getEntries()) {
            // Every type, living or not, must be creatable in the overworld; only living ones are
            // then added to the level and checked.
            Entity entity = entry.get().m_20615_(level);
            assertNotNull(entity, entry.getId().toString());
            if (entity instanceof LivingEntity livingEntity) {
                living++;
                livingEntity.m_6034_(0.5, 64.0, 0.5);
                assertTrue(level.m_7967_(livingEntity));
                assertTrue(livingEntity.m_21233_() > 0, entry.getId().toString());
                assertEquals(livingEntity.m_21233_(), livingEntity.m_21223_(), entry.getId().toString());
                livingEntity.m_146870_();
            }
        }
        // 24 is the number of living types expected; adding or removing a living entity type means
        // changing this count.
        assertEquals(24, living);

        // A fresh militia, never added to the level, is checked against Config's militia values
        // for both attributes.
        LivingEntity militia = ModEntities.MILITIA.get().m_20615_(level);
        assertEquals(Config.maxHealthFor(SoldierSpawnArmorProfile.MILITIA), militia.m_21133_(Attributes.f_22276_), 1e-9);
        assertEquals(Config.movementSpeedFor(SoldierSpawnArmorProfile.MILITIA), militia.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void blackMarketTerminalOpensItsMenuAndScreen() {
        ServerLevel level = game.overworld();
        BlockPos pos = new BlockPos(3, 64, 3);
        level.m_7731_(pos, ModBlocks.BLACK_MARKET_CONTACT.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "trader"));
        // Joined to the server's player list, as a real login would be, before the block is used.
        game.server().m_6846_().placeNewPlayer(player);

        // What the server does when a player right-clicks the block.
        ModBlocks.BLACK_MARKET_CONTACT.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));

        // The player's open menu must be the terminal's menu; assertInstanceOf returns it already
        // cast for the screen check.
        BlackMarketContactMenu menu = assertInstanceOf(BlackMarketContactMenu.class, player.f_36096_);
        // MenuScreens.create builds the screen registered for this menu type, so a
        // BlackMarketContactScreen here shows the client hook was attached at boot.
        assertInstanceOf(BlackMarketContactScreen.class,
                MenuScreens.create(ModMenus.BLACK_MARKET_CONTACT_MENU.get(), menu, player.m_150109_(), Component.m_237113_("terminal")));
    }
}
