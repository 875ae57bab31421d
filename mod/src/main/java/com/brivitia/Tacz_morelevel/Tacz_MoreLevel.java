/*
 * Bootstraps the mod by wiring its content registries, configuration files, setup work and client
 * rendering into the Forge loading lifecycle. The constructor runs first and hands every deferred
 * registry to the mod event bus, so that blocks, items, entities, menus and the rest exist before
 * any setup event fires. commonSetup then starts networking and the optional integration, and
 * queues spawn-placement and GeckoLib animation registration onto the main thread. ClientModEvents
 * supplies the client-only pieces in the same lifecycle: menu screens, the particle provider, and
 * renderers for block entities and entities.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.block.client.LimitedSpawnerRenderer;
import com.brivitia.Tacz_morelevel.client.gui.BlackMarketContactScreen;
import com.brivitia.Tacz_morelevel.client.gui.companion.CompanionInventoryScreen;
import com.brivitia.Tacz_morelevel.client.particle.DianbaoParticle;
import com.brivitia.Tacz_morelevel.config.ArmorConfig;
import com.brivitia.Tacz_morelevel.config.BossConfig;
import com.brivitia.Tacz_morelevel.config.NpcConfig;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.entity.ModSpawnPlacements;
import com.brivitia.Tacz_morelevel.entity.client.BombCartRenderer;
import com.brivitia.Tacz_morelevel.entity.client.GrenadeEntityRenderer;
import com.brivitia.Tacz_morelevel.entity.client.PlayerLikeHostileRenderer;
import com.brivitia.Tacz_morelevel.entity.client.ScorpionRenderer;
import com.brivitia.Tacz_morelevel.entity.client.SlimeExperimentRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.BeautyBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.DemonLordBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.EliteBodyguardRenderer;
import com.brivitia.Tacz_morelevel.entity.client.companion.StandardBodyguardRenderer;
import com.brivitia.Tacz_morelevel.integration.superbwarfare.SuperbWarfareCompat;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.menu.ModMenus;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.particle.ModParticles;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.brivitia.Tacz_morelevel.worldgen.ModStructureTypes;
import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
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
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * The annotation value must match the mod id declared in the mod metadata, so the loader can find
 * and construct this class.
 */
@Mod(Tacz_MoreLevel.MOD_ID)
@SuppressWarnings("deprecation")
public class Tacz_MoreLevel {
    /**
     * The namespace for every resource location built here, such as the GeckoLib block models
     * below; renaming it moves where assets are looked up.
     */
    public static final String MOD_ID = "tacz_morelevel";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registration order here only attaches listeners and deferred registers to the bus; the
     * actual registry entries are created later by Forge, so the RegistryObjects read in the setup
     * methods below are filled by the time those events run.
     */
    public Tacz_MoreLevel(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // Entities are registered first, but each deferred register fills its own registry, so the
        // order of these calls does not decide which entries can refer to which.
        com.brivitia.Tacz_morelevel.entity.ModEntities.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModSounds.register(modEventBus);
        ModMobEffects.register(modEventBus);
        ModParticles.register(modEventBus);
        ModStructureTypes.register(modEventBus);
        // Listens for common setup on the mod bus, which fires after all registries above are
        // populated, so item and entity lookups there are valid.
        modEventBus.addListener(this::commonSetup);
        // Puts this instance on the game (Forge) bus rather than the mod bus, which is what lets
        // the instance-level @SubscribeEvent onServerStarting receive server events.
        MinecraftForge.EVENT_BUS.register(this);
        modEventBus.addListener(this::addCreative);
        // The main spec uses the default common config file name, while the three specs below each
        // pass their own file path inside a tacz_morelevel subfolder. That way they do not all
        // have to share the default file.
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, Config.SPEC);
        // NPC, boss and armor settings live in separate TOML files under the config folder, so
        // editing one category does not touch the others.
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, NpcConfig.SPEC, "tacz_morelevel/npc.toml");
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, BossConfig.SPEC, "tacz_morelevel/bosses.toml");
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ArmorConfig.SPEC, "tacz_morelevel/armor.toml");
    }

    /**
     * Called once by the mod bus after registries are complete. Work outside enqueueWork may run
     * on a parallel loader thread, while the queued lambda runs later on the main thread.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Networking and the SuperbWarfare compatibility bootstrap run straight away in the event
        // handler, before the queued block below.
        ModNetwork.init();
        SuperbWarfareCompat.bootstrap();
        // Spawn placements and synced-animatable registration change shared registries, so they
        // are deferred to the main thread instead of running on the loader thread.
        event.enqueueWork(() -> {
            // Placement rules are attached to entity types here, after ModEntities has filled its
            // registry; calling it earlier would find the entity RegistryObjects unset.
            ModSpawnPlacements.register();
            // Animated GeckoLib items need to be registered for synced animations
            for (var ro : ModItems.ALL_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            // Each list is a group of armor pieces, one RegistryObject per slot. The cast means
            // every item in these lists must implement GeoAnimatable, or setup fails with a
            // ClassCastException. An item left out of these loops still renders, but cannot use
            // server-triggered synced animations.
            for (var ro : ModItems.SEVENTH_BLAST_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.SHOCKWAVE_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.POWER_MECH_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.SPECIAL_OPS_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.SPACETIME_BULLETPROOF_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            // The stealth cloak lists go through the same path as the armor sets, so their items
            // carry the same GeoAnimatable requirement.
            for (var ro : ModItems.STEALTH_CLOAK_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            for (var ro : ModItems.STEALTH_SEVENTH_ITEMS) GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ro.get());
            // Single items that are not part of a set are registered one by one with the same
            // cast. Adding a new animated item that needs synced animations means adding a line
            // here as well.
            GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.GRENADE.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.MOLOTOV.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.DETECTION_GRENADE.get());
                    // The block items for the signal summoning block and black market contact also
                    // register as synced animatables, alongside the block-entity renderers those
                    // blocks get in ClientModEvents.
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.SIGNAL_SUMMONING_BLOCK.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.BLACK_MARKET_CONTACT.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.INFINITE_NETWORK_RECEIVER.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.SPACETIME_STONE.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.ENERGY_CORE_GOLD.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.ENERGY_CORE_RED.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.POWER_THRUSTER_GOLD.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.POWER_THRUSTER_RED.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.LIGHT_ABSORBING_TUBE.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.MONITOR.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.COMPUTER_CASE.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.BEAUTY_BODYGUARD_CONTACT.get());
                    GeoItem.registerSyncedAnimatable((software.bernie.geckolib.core.animatable.GeoAnimatable) ModItems.BODYGUARD_STORAGE.get());
                });
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {}

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {}

    /**
     * Registered automatically on the mod bus and only loaded on the physical client, so renderer
     * and screen classes are never touched on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Screen pairing is queued onto the main thread. Each menu type from ModMenus is
            // paired with the constructor of its screen, so opening that menu on the client builds
            // the matching GUI.
            event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.BLACK_MARKET_CONTACT_MENU.get(), BlackMarketContactScreen::new));
            event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.COMPANION_INVENTORY_MENU.get(), CompanionInventoryScreen::new));
        }

        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // Binds the DIANBAO particle type to a provider that receives the particle's sprite
            // set, so the particle can draw its textures when it is spawned.
            event.registerSpriteSet(ModParticles.DIANBAO.get(), DianbaoParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // DefaultedBlockGeoModel derives the geometry, texture and animation file locations
            // from this single id, so those asset files must be named after the id's path. The ctx
            // argument is not used.
            event.registerBlockEntityRenderer(ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(), ctx ->
                new GeoBlockRenderer<>(
                    new DefaultedBlockGeoModel<>(ResourceLocation.fromNamespaceAndPath(MOD_ID, "signal_summoning_block"))
                )
            );
            event.registerBlockEntityRenderer(ModBlockEntities.BLACK_MARKET_CONTACT_BLOCK_ENTITY.get(), ctx ->
                new GeoBlockRenderer<>(
                    new DefaultedBlockGeoModel<>(ResourceLocation.fromNamespaceAndPath(MOD_ID, "black_market_contact"))
                )
            );
            // The limited spawner uses its own renderer class and takes the provider context
            // instead of a GeckoLib model built inline.
            event.registerBlockEntityRenderer(ModBlockEntities.LIMITED_SPAWNER_BLOCK_ENTITY.get(), LimitedSpawnerRenderer::new);
            // Most hostile humanoid types below share PlayerLikeHostileRenderer, so a change to
            // that renderer affects all of them at once.
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.REFUGEE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.MILITIA.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.MERCENARY.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.MYSTERIOUS_MERCHANT.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.ASSAULT_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.LURKER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.SPECIAL_FORCES.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.SUPER_SPECIAL_SOLDIER.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.LEV_MARSHAL.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.MARSHAL_GUARD.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.WAR_MACHINE.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.ANNIHILATOR.get(), PlayerLikeHostileRenderer::new);
            // Scorpion and the two slime types are the hostile entities with dedicated renderers;
            // the slime commander and slime warrior share one.
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.SCORPION.get(), ScorpionRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.SLIME_COMMANDER.get(), SlimeExperimentRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.SLIME_WARRIOR.get(), SlimeExperimentRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.BOMB_BABY.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.CEILING_DUEL.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.BOMB_SIGHT.get(), PlayerLikeHostileRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.GUARD.get(), PlayerLikeHostileRenderer::new);
            // Each bodyguard tier has its own renderer class, unlike the hostile humanoids above.
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.BEAUTY_BODYGUARD.get(), BeautyBodyguardRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.STANDARD_BODYGUARD.get(), StandardBodyguardRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.ELITE_BODYGUARD.get(), EliteBodyguardRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.DEMON_LORD_BODYGUARD.get(), DemonLordBodyguardRenderer::new);
            // Thrown and vehicle-like entities come last; the bomb cart and the grenade get custom
            // renderers.
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.BOMB_CART.get(), BombCartRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.GRENADE.get(), GrenadeEntityRenderer::new);
            // The Molotov and detection grenade reuse the vanilla ThrownItemRenderer. It draws the
            // entity's supplied item as a flat sprite, so these entity classes must provide that
            // item.
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.MOLOTOV.get(), ThrownItemRenderer::new);
            event.registerEntityRenderer(com.brivitia.Tacz_morelevel.entity.ModEntities.DETECTION_GRENADE.get(), ThrownItemRenderer::new);
        }
    }
}
