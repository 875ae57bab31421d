/*
 * The item form of the signal summoning altar: using it places ModBlocks.SIGNAL_SUMMONING_BLOCK,
 * and GeckoLib draws it through the renderer that ModGeoItemClientExtensions registers. One
 * controller named "idle" loops the idle clip, with its per-instance state kept in the cache. The
 * block is resolved in the constructor, so the block register must be filled before this item is
 * built.
 */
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
 * 信号乩坛物品。It places ModBlocks.SIGNAL_SUMMONING_BLOCK and is drawn with the block's GeckoLib
 * model, playing the same idle loop as the placed altar.
 */
public final class SignalSummoningBlockItem extends BlockItem implements GeoItem {
    /**
     * Built once and shared by every instance, since it only names the looping "idle" clip.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SignalSummoningBlockItem(Item.Properties properties) {
        // get() reads the registered block, so this constructor has to run after ModBlocks'
        // entries exist.
        super(ModBlocks.SIGNAL_SUMMONING_BLOCK.get(), properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerSignalSummoningBlock(consumer);
    }

    /**
     * Same controller name and animation as SignalSummoningBlockEntity, since the item reads the
     * block's animation file.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the loop with no blend, and returning CONTINUE keeps it
        // playing.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
