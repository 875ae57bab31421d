/*
 * Connects GeckoLib renderers to Forge's client item extension hook. Each public method passes the
 * given consumer one renderer constructor reference through one of two private helpers. Block and
 * plain item renderers go through the item helper, which answers getCustomRenderer. Armor
 * renderers go through the armor helper, which answers getHumanoidArmorModel. Both helpers hand
 * the consumer one new anonymous extension per call. Each extension builds its renderer on first
 * request and keeps it from then on.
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
 * 专门标记 GeckoLib 渲染器的客户端扩展注册类。
 *
 * 标注为仅客户端：服务端不会加载这个类，也不会引用到 GeckoLib 渲染器。
 */
@OnlyIn(Dist.CLIENT)
public final class ModGeoItemClientExtensions {

    /**
     * Not instantiable; every member is static and is reached only through the register methods.
     */
    private ModGeoItemClientExtensions() {
    }

    /**
     * Each item register method makes exactly one helper call and hands the consumer one
     * extension. The renderer constructor does not run here; it runs only when the game first asks
     * for the custom renderer.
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

    public static void registerSpacetimeStone(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, SpacetimeStoneGeoItemRenderer::new);
    }

    public static void registerEnergyCore(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, EnergyCoreGeoItemRenderer::new);
    }

    public static void registerPowerThruster(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, PowerThrusterGeoItemRenderer::new);
    }

    public static void registerLightAbsorbingTube(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, LightAbsorbingTubeGeoItemRenderer::new);
    }

    public static void registerBlackMarketContactBlock(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, BlackMarketContactBlockItemRenderer::new);
    }

    public static void registerSignalSummoningBlock(Consumer<IClientItemExtensions> consumer) {
        registerGeoItemRenderer(consumer, SignalSummoningBlockItemRenderer::new);
    }

    /**
     * From here on the methods use the armor helper. These renderers are reached through
     * getHumanoidArmorModel, not getCustomRenderer, so each constructor reference must build a
     * GeoArmorRenderer subclass.
     */
    public static void registerTieredBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, TieredBulletproofGeoArmorRenderer::new);
    }

    public static void registerBlastSeventhArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, BlastSeventhBulletproofArmorRenderer::new);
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

    public static void registerStealthCloakArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, StealthCloakArmorRenderer::new);
    }

    public static void registerStealthSeventhArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, StealthSeventhArmorRenderer::new);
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

    public static void registerShockwaveBulletproofArmor(Consumer<IClientItemExtensions> consumer) {
        registerGeoArmorRenderer(consumer, ShockwaveBulletproofArmorRenderer::new);
    }

    /**
     * Wraps the factory so no renderer is constructed while registering. GeoItemRenderer extends
     * BlockEntityWithoutLevelRenderer, so the item renderer classes fit this bound.
     */
    private static void registerGeoItemRenderer(Consumer<IClientItemExtensions> consumer,
                                                Supplier<? extends BlockEntityWithoutLevelRenderer> factory) {
        consumer.accept(new IClientItemExtensions() {
            // Per-extension cache; it stays null until the first getCustomRenderer call.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The first call constructs the renderer and later calls return that same
                // instance, giving one renderer per registered extension. If the factory returned
                // null, the next call would try to build it again.
                if (this.renderer == null) {
                    this.renderer = factory.get();
                }
                return this.renderer;
            }
        });
    }

    /**
     * The type parameter R keeps the concrete renderer type while still allowing prepForRender,
     * which GeoArmorRenderer declares.
     */
    private static <R extends GeoArmorRenderer<?>> void registerGeoArmorRenderer(
            Consumer<IClientItemExtensions> consumer,
            Supplier<R> factory
    ) {
        consumer.accept(new IClientItemExtensions() {
            // Shared by every entity and slot that asks this extension for a model; it is null
            // until first use.
            private R renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(
                    LivingEntity livingEntity,
                    ItemStack stack,
                    EquipmentSlot armorSlot,
                    HumanoidModel<?> baseModel
            ) {
                if (this.renderer == null) {
                    this.renderer = factory.get();
                }

                // One renderer instance serves all wearers and slots, so this call must come
                // before the return. It loads the current entity, stack, slot and base model into
                // the renderer. Skipping it would draw with whatever state the previous call left
                // behind.
                this.renderer.prepForRender(livingEntity, stack, armorSlot, baseModel);
                // GeoArmorRenderer is itself a HumanoidModel, so the prepared renderer can be
                // returned directly as the armor model.
                return this.renderer;
            }
        });
    }
}
