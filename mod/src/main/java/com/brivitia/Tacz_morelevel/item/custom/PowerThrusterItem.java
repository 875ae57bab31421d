/*
 * Item drawn through GeckoLib and named by an asset id, which selects its tooltip key. The client
 * renderer comes from ModGeoItemClientExtensions.registerPowerThruster, no animation controllers
 * are registered, and one cache per instance is returned to GeckoLib.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class PowerThrusterItem extends Item implements GeoItem {
    private final String assetId;
    /**
     * Built in the field initializer, so each item instance owns exactly one cache for its whole
     * life.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PowerThrusterItem(Properties properties, String assetId) {
        super(properties);
        this.assetId = assetId;
    }

    public String getAssetId() {
        return assetId;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerPowerThruster(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Adds only this line without calling super. The key is the fixed prefix followed by
        // assetId, so thruster_a yields tooltip.tacz_morelevel.thruster_a.
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel." + assetId));
    }
}
