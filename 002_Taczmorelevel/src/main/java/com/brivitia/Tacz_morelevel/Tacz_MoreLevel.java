/*
 * Entry point of the mod. The constructor hooks the registries, setup listeners and common config
 * to the mod event bus, and registers this instance on Forge's game bus for onServerStarting.
 * During common setup, network init runs directly. Spawn placements and GeckoLib synced-animatable
 * registration of the animated items are then queued for later. The nested client-only class binds
 * the contact menu to its screen and registers the particle provider and the block entity and
 * entity renderers.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.client.gui.BlackMarketContactScreen;
import com.brivitia.Tacz_morelevel.client.particle.DianbaoParticle;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.ModSpawnPlacements;
import com.brivitia.Tacz_morelevel.entity.client.GrenadeEntityRenderer;
import com.brivitia.Tacz_morelevel.entity.client.PlayerLikeHostileRenderer;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.menu.ModMenus;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.particle.ModParticles;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Mod("tacz_morelevel")
public class Tacz_MoreLevel {
    public static final String MOD_ID = "tacz_morelevel";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Gets the mod bus from the loading context, since all registries and lifecycle listeners
     * below are attached to it rather than to the game bus.
     */
    public Tacz_MoreLevel(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ModEntities.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModSounds.register(modEventBus);
        ModParticles.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        // Only instance methods marked @SubscribeEvent (here onServerStarting) are picked up by
        // this call; commonSetup and addCreative are plain methods, so they need explicit
        // addListener on the mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);
        modEventBus.addListener(this::addCreative);
        // Registers Config.SPEC as a COMMON config.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Runs directly on the setup event's thread, outside the queued block below.
        ModNetwork.init();
        // enqueueWork defers the lambda to the main thread, after the registries hold their
        // entries, so the RegistryObject.get calls inside resolve.
        event.enqueueWork(() -> {
            ModSpawnPlacements.register();
            for (RegistryObject<Item> ro : ModItems.ALL_BULLETPROOF_ITEMS) {
                // Each item in these lists is cast to GeoAnimatable; an item that does not
                // implement it throws ClassCastException here and aborts the rest of the queued
                // block.
                GeoItem.registerSyncedAnimatable((GeoAnimatable) ro.get());
            }
            for (RegistryObject<Item> ro : ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) ro.get());
            }
            for (RegistryObject<Item> ro : ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) ro.get());
            }
            for (RegistryObject<Item> ro : ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) ro.get());
            }
            // Single animated items outside the lists are registered one by one; a new animated
            // item must be added here or to one of the lists.
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.GRENADE.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.MOLOTOV.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.DETECTION_GRENADE.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.SIGNAL_SUMMONING_BLOCK.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.BLACK_MARKET_CONTACT.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.INFINITE_NETWORK_RECEIVER.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.MONITOR.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.COMPUTER_CASE.get());
            for (RegistryObject<Item> ro : ModItems.ALL_BODYGUARD_CONTACT_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) ro.get());
            }
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.BODYGUARD_STORAGE.get());
        });
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * Subscribed on the MOD bus and only on the client dist, so screen, particle and renderer
     * classes are not touched on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Deferred to the main thread; passes the contact menu type and the
            // BlackMarketContactScreen constructor to MenuScreens.m_96206_.
            event.enqueueWork(() ->
                MenuScreens.m_96206_(ModMenus.BLACK_MARKET_CONTACT_MENU.get(), BlackMarketContactScreen::new)
            );
        }

        // 粒子渲染组件 - 注册粒子提供者
        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // Pairs the DIANBAO particle type with a provider built from its sprite set.
            event.registerSpriteSet(ModParticles.DIANBAO.get(), DianbaoParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Each render context gets a new GeoBlockRenderer whose defaulted model is looked up
            // by the mod namespace plus the block's name, here signal_summoning_block.
            event.registerBlockEntityRenderer(
                    ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(),
                    ctx -> new GeoBlockRenderer(
                            new DefaultedBlockGeoModel(ResourceLocation.fromNamespaceAndPath(MOD_ID, "signal_summoning_block"))));
            event.registerBlockEntityRenderer(
                    ModBlockEntities.BLACK_MARKET_CONTACT_BLOCK_ENTITY.get(),
                    ctx -> new GeoBlockRenderer(
                            new DefaultedBlockGeoModel(ResourceLocation.fromNamespaceAndPath(MOD_ID, "black_market_contact"))));
            // All six soldier-type entities share the one PlayerLikeHostileRenderer constructor.
            event.registerEntityRenderer(ModEntities.REFUGEE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MILITIA.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MERCENARY.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.ASSAULT_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.SPECIAL_FORCES.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.SUPER_SPECIAL_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            // Only the grenade gets its own GeckoLib-style renderer; molotov and detection grenade
            // use the vanilla thrown-item renderer.
            event.registerEntityRenderer(ModEntities.GRENADE.get(), GrenadeEntityRenderer::new);
            event.registerEntityRenderer(ModEntities.MOLOTOV.get(), ThrownItemRenderer::new);
            event.registerEntityRenderer(ModEntities.DETECTION_GRENADE.get(), ThrownItemRenderer::new);
        }
    }
}
