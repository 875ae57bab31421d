/*
 * Supplies client-only item extensions that give the mod's items GeckoLib renderers. Each public
 * method hands one new extension to the given consumer and chooses a renderer constructor. Item
 * and block-style renderers go through registerGeoItemRenderer, and worn armor goes through
 * registerGeoArmorRenderer. In both cases the renderer is built on first use and then cached
 * inside that extension, so each registration owns one renderer instance that no other extension
 * shares.
 */
package com.brivitia.Tacz_morelevel.item.client;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Client-only: the class is stripped on a dedicated server, so it must be called only from
 * client-side code.
 */
@OnlyIn(Dist.CLIENT)
public final class ModGeoItemClientExtensions {
    private ModGeoItemClientExtensions() {
    }

    /**
     * Each call creates a fresh extension, so calling it twice for one item yields two separate
     * renderer caches.
     */
    public static void registerGrenade(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, GrenadeGeoItemRenderer::new);
    }

    public static void registerMolotov(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, MolotovGeoItemRenderer::new);
    }

    public static void registerDetectionGrenade(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, DetectionGrenadeGeoItemRenderer::new);
    }

    public static void registerBodyguardStorage(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, BodyguardStorageGeoItemRenderer::new);
    }

    public static void registerBodyguardContact(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, BodyguardContactGeoItemRenderer::new);
    }

    public static void registerComputerCase(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, ComputerCaseGeoItemRenderer::new);
    }

    public static void registerMonitor(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, MonitorGeoItemRenderer::new);
    }

    public static void registerInfiniteNetworkReceiver(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, InfiniteNetworkReceiverGeoItemRenderer::new);
    }

    public static void registerBlackMarketContactBlock(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, BlackMarketContactBlockItemRenderer::new);
    }

    public static void registerSignalSummoningBlock(Consumer<IClientItemExtensions> client) {
        registerGeoItemRenderer(client, SignalSummoningBlockItemRenderer::new);
    }

    /**
     * Armor registrations supply a model for the worn item instead of a custom item renderer.
     */
    public static void registerTieredBulletproofArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, TieredBulletproofGeoArmorRenderer::new);
    }

    public static void registerBlazeflameSeventhArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, BlazeflameSeventhBulletproofArmorRenderer::new);
    }

    public static void registerAbyssSeventhArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, AbyssSeventhBulletproofArmorRenderer::new);
    }

    public static void registerSculkSeventhArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, SculkSeventhBulletproofArmorRenderer::new);
    }

    public static void registerPowerMechBulletproofArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, PowerMechBulletproofArmorRenderer::new);
    }

    public static void registerMysteriousMerchantBulletproofArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, MysteriousMerchantBulletproofArmorRenderer::new);
    }

    public static void registerSpacetimeBulletproofArmor(Consumer<IClientItemExtensions> client) {
        registerGeoArmorRenderer(client, SpacetimeBulletproofArmorRenderer::new);
    }

    /**
     * Wraps the factory in an extension that overrides only getCustomRenderer, leaving every other
     * extension method at its default.
     */
    private static void registerGeoItemRenderer(Consumer<IClientItemExtensions> client,
                                                Supplier<? extends BlockEntityWithoutLevelRenderer> factory) {
        client.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built lazily on the first request rather than at registration,
                // and the same instance is returned on every later call.
                if (renderer == null) {
                    renderer = factory.get();
                }
                return renderer;
            }
        });
    }

    /**
     * Uses the same lazy caching as above, but the extension overrides only getHumanoidArmorModel
     * and returns the GeckoLib armor renderer itself as the humanoid model.
     */
    private static <R extends GeoArmorRenderer<?>> void registerGeoArmorRenderer(Consumer<IClientItemExtensions> client,
                                                                                  Supplier<R> factory) {
        client.accept(new IClientItemExtensions() {
            private R renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                          EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (renderer == null) {
                    renderer = factory.get();
                }
                // Runs on every call, not just the first. The one cached renderer serves every
                // wearer, so it must be reloaded with the current entity, stack, slot and base
                // model before it is returned.
                renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return renderer;
            }
        });
    }
}
