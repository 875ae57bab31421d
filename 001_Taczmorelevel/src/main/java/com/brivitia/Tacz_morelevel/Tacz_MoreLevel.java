/*
 * Wires the mod into Forge at load time. The constructor hands the mod event bus to each registry
 * holder, adds the common-setup and creative-tab listeners, puts the instance on the Forge bus and
 * registers the COMMON config. Common setup starts networking, then defers spawn-placement
 * registration and GeckoLib synced-animatable registration for many items to the main thread. The
 * nested client-only class then binds the menu screen, a particle provider and the block-entity
 * and entity renderers to the objects those registries created. Every `.get()` call here only
 * works once registration has filled in the registry objects, which is why these calls sit in
 * setup and renderer events rather than in the constructor.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.block.client.LimitedSpawnerRenderer;
import com.brivitia.Tacz_morelevel.client.gui.BlackMarketContactScreen;
import com.brivitia.Tacz_morelevel.client.particle.DianbaoParticle;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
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
import net.minecraft.resources.ResourceLocation;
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

import org.slf4j.Logger;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Mod(Tacz_MoreLevel.MOD_ID)
public class Tacz_MoreLevel
{
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "tacz_morelevel";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    public Tacz_MoreLevel(FMLJavaModLoadingContext context)
    {
        // Every registry holder below receives this same mod bus. Their deferred registrations are
        // only filled in when Forge fires its registry events on that bus.
        IEventBus modEventBus = context.getModEventBus();

        // Eight holders are registered here: entities, blocks, block entities, items, menus,
        // sounds, mob effects and particles. The client and setup code later calls `.get()` on
        // objects owned by all of these.
        ModEntities.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModSounds.register(modEventBus);
        ModMobEffects.register(modEventBus);
        ModParticles.register(modEventBus);

        // `commonSetup` and `addCreative` carry no `@SubscribeEvent`, so they are attached to the
        // mod bus explicitly here.
        modEventBus.addListener(this::commonSetup);

        // Registering the instance on the Forge bus is what makes the annotated instance method
        // `onServerStarting` receive events. The mod-bus listeners are unaffected by this.
        MinecraftForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::addCreative);

        // The config is registered as COMMON, so the spec in `Config.SPEC` loads on both client
        // and server.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // `ModNetwork.init()` runs directly in the setup handler, not inside `enqueueWork`, so it
        // happens before the queued block below.
        ModNetwork.init();
        // `enqueueWork` defers the lambda to the main thread after the parallel setup dispatch.
        // Spawn placements and GeckoLib synced animatables are registered there rather than on a
        // worker thread.
        event.enqueueWork(() -> {
            ModSpawnPlacements.register();
            // Each registered item in every list is cast to `GeoAnimatable`. An entry whose item
            // does not implement it throws ClassCastException and aborts the rest of this queued
            // work.
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.ALL_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.POWER_MECH_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.SPECIAL_OPS_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : ModItems.SPACETIME_BULLETPROOF_ITEMS) {
                software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                        (software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            }
            // These eleven items are registered one by one because they are not in any of the
            // lists above. They follow the same cast rule as the loops.
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.GRENADE.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.MOLOTOV.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.DETECTION_GRENADE.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.SIGNAL_SUMMONING_BLOCK.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.BLACK_MARKET_CONTACT.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.INFINITE_NETWORK_RECEIVER.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.MONITOR.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.COMPUTER_CASE.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.BEAUTY_BODYGUARD_CONTACT.get());
            software.bernie.geckolib.animatable.GeoItem.registerSyncedAnimatable(
                    (software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.BODYGUARD_STORAGE.get());
        });
    }

    /**
     * The listener is attached but has an empty body, so no items are added to any creative tab
     * from here.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {}

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {}

    /**
     * `Dist.CLIENT` keeps this class from being loaded or subscribed on a dedicated server. Its
     * rendering and screen classes are only needed there.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            event.enqueueWork(() -> {
                // Pairs the black-market menu type with the `BlackMarketContactScreen`
                // constructor. It is queued to the main thread like the common setup work.
                MenuScreens.m_96206_(ModMenus.BLACK_MARKET_CONTACT_MENU.get(), BlackMarketContactScreen::new);
            });
        }

        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // The DIANBAO particle type is bound to a sprite-set provider, so
            // `DianbaoParticle.Provider` is built with the sprites Forge loads for that type.
            event.registerSpriteSet(ModParticles.DIANBAO.get(), DianbaoParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerEntityRenderers(final EntityRenderersEvent.RegisterRenderers event) {
            // Each block entity context gets a fresh `GeoBlockRenderer`. Its defaulted model takes
            // the mod id and the path `signal_summoning_block` or `black_market_contact` to find
            // that block's GeckoLib model assets.
            event.registerBlockEntityRenderer(ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(),
                ctx -> new GeoBlockRenderer<>(new DefaultedBlockGeoModel<>(
                    ResourceLocation.fromNamespaceAndPath(MOD_ID, "signal_summoning_block"))));
            event.registerBlockEntityRenderer(ModBlockEntities.BLACK_MARKET_CONTACT_BLOCK_ENTITY.get(),
                ctx -> new GeoBlockRenderer<>(new DefaultedBlockGeoModel<>(
                    ResourceLocation.fromNamespaceAndPath(MOD_ID, "black_market_contact"))));
            // The limited spawner uses its own renderer class instead of a GeckoLib model.
            event.registerBlockEntityRenderer(ModBlockEntities.LIMITED_SPAWNER_BLOCK_ENTITY.get(),
                LimitedSpawnerRenderer::new);
            // Twelve entity types, from REFUGEE through CEILING_DUEL, share
            // `PlayerLikeHostileRenderer`. Any new humanoid entity added to ModEntities needs its
            // own line here to be drawn.
            event.registerEntityRenderer(ModEntities.REFUGEE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MILITIA.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MERCENARY.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MYSTERIOUS_MERCHANT.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.ASSAULT_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.SPECIAL_FORCES.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.SUPER_SPECIAL_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.LEV_MARSHAL.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.MARSHAL_GUARD.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.WAR_MACHINE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.ANNIHILATOR.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(ModEntities.CEILING_DUEL.get(), PlayerLikeHostileRenderer::new);
            // Only the grenade has a custom renderer. The molotov and detection grenade reuse the
            // vanilla thrown-item renderer, which draws them as their item.
            event.registerEntityRenderer(ModEntities.GRENADE.get(), GrenadeEntityRenderer::new);
            event.registerEntityRenderer(ModEntities.MOLOTOV.get(), net.minecraft.client.renderer.entity.ThrownItemRenderer::new);
            event.registerEntityRenderer(ModEntities.DETECTION_GRENADE.get(), net.minecraft.client.renderer.entity.ThrownItemRenderer::new);
        }

    }
}
