/*
 * Mod entry point: the constructor hooks every content registry, the setup listeners and the
 * common config onto the mod event bus, and registers itself on the Forge bus for game events.
 * Common setup then starts networking and, on the main thread, registers spawn placements and
 * marks each GeckoLib-animated item as a synced animatable. The nested client-only subscriber
 * binds the contact menu to its screen and registers a particle provider and renderers for the
 * mod's block entities and entities. All of this relies on registry objects being filled before
 * setup and client events run.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.client.gui.BlackMarketContactScreen;
import com.brivitia.Tacz_morelevel.client.particle.DianbaoParticle;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.ModSpawnPlacements;
import com.brivitia.Tacz_morelevel.entity.client.GrenadeEntityRenderer;
import com.brivitia.Tacz_morelevel.entity.client.PlayerLikeHostileRenderer;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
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

@Mod(Tacz_MoreLevel.MOD_ID)
public class Tacz_MoreLevel {
    public static final String MOD_ID = "tacz_morelevel";
    private static final Logger LOGGER = LogUtils.getLogger();


    /**
     * Forge passes in the loading context. Its mod event bus carries the registry, setup and
     * config events, unlike MinecraftForge.EVENT_BUS used below.
     */
    public Tacz_MoreLevel(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Each register call attaches a deferred registry to the mod bus. The RegistryObjects it
        // holds resolve only after the registry events fire, so get() is called later in setup and
        // client events, never here.
        ModEntities.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModSounds.register(modEventBus);
        ModMobEffects.register(modEventBus);
        ModParticles.register(modEventBus);

        // The common setup listener runs after the registries are populated, which the get() calls
        // inside it depend on.
        modEventBus.addListener(this::commonSetup);

        // Needed so that instance @SubscribeEvent methods such as onServerStarting receive game
        // events from the Forge bus.
        MinecraftForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::addCreative);

        // Registers Config.SPEC as this mod's COMMON config, which is loaded on both client and
        // server.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // This runs on the setup thread, outside enqueueWork.
        ModNetwork.init();
        // enqueueWork runs the block on the main thread once parallel mod setup finishes. Spawn
        // placement and animatable registration happen there.
        event.enqueueWork(() -> {
            ModSpawnPlacements.register();
            // Each item in these lists, and each single item below, must implement GeoAnimatable,
            // or the cast throws during setup. Registering them as synced animatables lets
            // GeckoLib sync the animations the server triggers for them.
            for (RegistryObject<Item> e : ModItems.ALL_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            for (RegistryObject<Item> e : ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            for (RegistryObject<Item> e : ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            for (RegistryObject<Item> e : ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            for (RegistryObject<Item> e : ModItems.POWER_MECH_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            for (RegistryObject<Item> e : ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            for (RegistryObject<Item> e : ModItems.SPACETIME_BULLETPROOF_ITEMS) {
                GeoItem.registerSyncedAnimatable((GeoAnimatable) e.get());
            }
            // These items are not held in any of the lists above, so they are registered one by
            // one.
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.GRENADE.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.MOLOTOV.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.DETECTION_GRENADE.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.SIGNAL_SUMMONING_BLOCK.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.BLACK_MARKET_CONTACT.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.INFINITE_NETWORK_RECEIVER.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.MONITOR.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.COMPUTER_CASE.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.BEAUTY_BODYGUARD_CONTACT.get());
            GeoItem.registerSyncedAnimatable((GeoAnimatable) ModItems.BODYGUARD_STORAGE.get());
        });
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {

    }

    /**
     * Listens on the mod bus and is loaded only on the physical client, so screens and renderers
     * stay off a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Runs inside enqueueWork so the factory is bound on the main thread. m_96206_ ties
            // the BLACK_MARKET_CONTACT_MENU type to a factory that builds BlackMarketContactScreen
            // from the menu, inventory and title.
            event.enqueueWork(() -> MenuScreens.<BlackMarketContactMenu, BlackMarketContactScreen>m_96206_(ModMenus.BLACK_MARKET_CONTACT_MENU.get(),
                    (menu, inv, title) -> new BlackMarketContactScreen(menu, inv, title)));
        }

        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // registerSpriteSet hands the provider the particle's sprite set;
            // DianbaoParticle.Provider::new is the factory that takes it.
            event.registerSpriteSet(ModParticles.DIANBAO.get(), DianbaoParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Both block entities use GeckoLib renderers. Each DefaultedBlockGeoModel derives its
            // model, texture and animation file locations from one MOD_ID path.
            event.registerBlockEntityRenderer(ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(),
                    ctx -> new GeoBlockRenderer<>(new DefaultedBlockGeoModel<>(
                            ResourceLocation.fromNamespaceAndPath(MOD_ID, "signal_summoning_block"))));
            event.registerBlockEntityRenderer(ModBlockEntities.BLACK_MARKET_CONTACT_BLOCK_ENTITY.get(),
                    ctx -> new GeoBlockRenderer<>(new DefaultedBlockGeoModel<>(
                            ResourceLocation.fromNamespaceAndPath(MOD_ID, "black_market_contact"))));
            // These nine entity types share one renderer, PlayerLikeHostileRenderer.
            event.registerEntityRenderer(ModEntities.REFUGEE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MILITIA.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MERCENARY.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MYSTERIOUS_MERCHANT.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.ASSAULT_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.SPECIAL_FORCES.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.SUPER_SPECIAL_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.WAR_MACHINE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.ANNIHILATOR.get(), PlayerLikeHostileRenderer::new);
            // The grenade has its own renderer. The molotov and detection grenade use vanilla
            // ThrownItemRenderer, which draws the entity as a flat item sprite.
            event.registerEntityRenderer(ModEntities.GRENADE.get(), GrenadeEntityRenderer::new);
            event.registerEntityRenderer(ModEntities.MOLOTOV.get(), ThrownItemRenderer::new);
            event.registerEntityRenderer(ModEntities.DETECTION_GRENADE.get(), ThrownItemRenderer::new);
        }
    }
}
