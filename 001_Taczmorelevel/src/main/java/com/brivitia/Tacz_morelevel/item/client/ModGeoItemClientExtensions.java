/*
 * Builds Forge client item extensions that hand GeckoLib renderers to items, and exists only on
 * the client side. Each public method passes one renderer constructor to one of two private
 * helpers, so every item owns its own extension object. The object builds its renderer on the
 * first render request and reuses it afterwards. Block-style items get their renderer as the
 * custom item renderer. Armor items get theirs as the humanoid armor model, which is re-prepared
 * on every call.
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

@OnlyIn(Dist.CLIENT)
public final class ModGeoItemClientExtensions {
    private ModGeoItemClientExtensions() {
    }

    /**
     * Meant to be handed the consumer Forge passes to an item's client-extension hook. Each call
     * creates a fresh extension and so a separate renderer instance.
     */
    public static void registerGrenade(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, GrenadeGeoItemRenderer::new);
    }

    public static void registerMolotov(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, MolotovGeoItemRenderer::new);
    }

    public static void registerDetectionGrenade(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, DetectionGrenadeGeoItemRenderer::new);
    }

    public static void registerBodyguardStorage(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, BodyguardStorageGeoItemRenderer::new);
    }

    public static void registerBodyguardContact(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, BodyguardContactGeoItemRenderer::new);
    }

    public static void registerComputerCase(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, ComputerCaseGeoItemRenderer::new);
    }

    public static void registerMonitor(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, MonitorGeoItemRenderer::new);
    }

    public static void registerInfiniteNetworkReceiver(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, InfiniteNetworkReceiverGeoItemRenderer::new);
    }

    public static void registerBlackMarketContactBlock(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, BlackMarketContactBlockItemRenderer::new);
    }

    public static void registerSignalSummoningBlock(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, SignalSummoningBlockItemRenderer::new);
    }

    /**
     * Armor variants go through registerGeoArmorRenderer instead. The returned model is the
     * renderer itself, not the vanilla armor model.
     */
    public static void registerTieredBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, TieredBulletproofGeoArmorRenderer::new);
    }

    public static void registerBlazeflameSeventhArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, BlazeflameSeventhBulletproofArmorRenderer::new);
    }

    public static void registerAbyssSeventhArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, AbyssSeventhBulletproofArmorRenderer::new);
    }

    public static void registerSculkSeventhArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, SculkSeventhBulletproofArmorRenderer::new);
    }

    public static void registerPowerMechBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, PowerMechBulletproofArmorRenderer::new);
    }

    public static void registerMysteriousMerchantBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, MysteriousMerchantBulletproofArmorRenderer::new);
    }

    public static void registerOfficerUniformArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, OfficerUniformArmorRenderer::new);
    }

    public static void registerJokerSeventhHelmet(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, JokerSeventhBulletproofHelmetRenderer::new);
    }

    public static void registerSpacetimeBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, SpacetimeBulletproofArmorRenderer::new);
    }

    public static void registerSpecialOpsBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, SpecialOpsBulletproofArmorRenderer::new);
    }

    /**
     * Wraps the factory in an anonymous extension whose renderer field caches one instance. Items
     * sharing a call share that instance, while separate calls never do.
     */
    private static void registerGeoItemRenderer(Consumer<IClientItemExtensions> consumer,
                                                Supplier<? extends BlockEntityWithoutLevelRenderer> factory) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first use rather than here. Only the client's render
                // path, not registration, then pays for creating it.
                if (renderer == null) {
                    renderer = factory.get();
                }
                return renderer;
            }
        });
    }

    /**
     * The type parameter R keeps the cached renderer typed as the concrete GeoArmorRenderer
     * subclass, so prepForRender can be called on it without a cast.
     */
    private static <R extends GeoArmorRenderer<?>> void registerGeoArmorRenderer(Consumer<IClientItemExtensions> consumer,
                                                                                 Supplier<R> factory) {
        consumer.accept(new IClientItemExtensions() {
            private R renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity,
                                                          ItemStack itemStack,
                                                          EquipmentSlot equipmentSlot,
                                                          HumanoidModel<?> original) {
                // The armor renderer is built lazily on the first armor-model request for this
                // extension.
                if (renderer == null) {
                    renderer = factory.get();
                }

                // Preparation runs on every call because the entity, stack, slot and original
                // model differ from one request to the next. Reusing the cached renderer without
                // this would draw with the previous call's state.
                renderer.prepForRender(livingEntity,
                        itemStack,
                        equipmentSlot,
                        original);
                // The GeckoLib armor renderer is itself a humanoid model, so it is returned in
                // place of the original.
                return renderer;
            }
        });
    }
}
