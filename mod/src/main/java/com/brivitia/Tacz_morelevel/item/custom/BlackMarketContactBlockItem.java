package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.function.Consumer;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Item form of the black market terminal. It places ModBlocks.BLACK_MARKET_CONTACT and is drawn
 * with the block's GeckoLib model, playing the same looping animation as the placed block.
 */
public final class BlackMarketContactBlockItem extends BlockItem implements GeoItem {
    private static final RawAnimation ANIMATION = RawAnimation.begin().thenLoop("animation");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BlackMarketContactBlockItem(Item.Properties properties) {
        super(ModBlocks.BLACK_MARKET_CONTACT.get(), properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerBlackMarketContactBlock(consumer);
    }

    /**
     * Same controller name and animation as BlackMarketContactBlockEntity, since the item reads
     * the block's animation file.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "animation", 0, state -> {
            state.setAnimation(ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
