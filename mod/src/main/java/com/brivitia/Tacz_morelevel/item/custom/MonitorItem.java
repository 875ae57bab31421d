/*
 * A plain material item that GeckoLib draws as a static model: initializeClient hands renderer
 * setup to ModGeoItemClientExtensions, and the cache holds GeckoLib's per-instance animation state
 * even though no controller is ever added.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Monitor, a black market part. Geo-rendered material item; the client renderer is hooked up
 * through ModGeoItemClientExtensions.
 */
public final class MonitorItem extends Item implements GeoItem {
    /**
     * Built in the field initializer because GeckoLib keys the cache on this item, and
     * getAnimatableInstanceCache returns this same object on every call.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MonitorItem(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerMonitor(consumer);
    }

    /**
     * No controllers, so the model stays static.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
