/*
 * A grenade item whose use action cancels any priming in progress instead of throwing. On the
 * server, use hands the CANCEL action straight to GrenadeControlPacket.handleServer. On the client
 * it sends the same action to the server over ModNetwork's channel. Its GeckoLib controller loops
 * the use animation only while GrenadeControlEvents reports that this item is being primed on the
 * client, and stops it otherwise. The vanilla use animation is NONE and the use duration is 72000
 * ticks.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.event.GrenadeControlEvents;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.GrenadeControlPacket;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GrenadeItem extends Item implements GeoItem {

    /** Maximum fuse length in ticks (5 seconds at 20 TPS). */
    public static final int MAX_FUSE_TICKS = 100;

    /** GeckoLib animation looped while this item is being primed. */
    private static final RawAnimation USE = RawAnimation.begin().thenLoop("use");

    /**
     * Per-item GeckoLib state that holds the controller registered below.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GrenadeItem(Properties properties) {
        // Stacks of up to 16.
        super(properties.m_41487_(16));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerGrenade(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 means the use loop starts and stops with no blending.
        controllers.add(new AnimationController<>(this, "grenade_use", 0, this::usePredicate));
    }

    private PlayState usePredicate(AnimationState<GrenadeItem> state) {
        // Only loop the prime animation while this item is being primed on the client.
        if (GrenadeControlEvents.isClientPrimingForItem(this)) {
            state.setAnimation(USE);
            return PlayState.CONTINUE;
        }
        // STOP halts the controller, so the model shows no use animation whenever the priming
        // check is false.
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // NONE keeps a vanilla held-item use pose from being applied on top of the GeckoLib
        // animation.
        return UseAnim.NONE;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 ticks is one hour at 20 ticks per second, so a held use would in practice never
        // run out.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Using the item cancels any priming in progress; the client forwards
        // the cancel to the server.
        if (!level.f_46443_) {
            // The pattern match guards the cast; a server-side Player that is not a ServerPlayer
            // sends nothing.
            if (player instanceof ServerPlayer sp) {
                GrenadeControlPacket.handleServer(sp,
                        GrenadeControlPacket.Action.CANCEL);
            }
        } else {
            // On the client the cancel is sent as a packet, so the server applies the same CANCEL
            // as in the branch above.
            ModNetwork.CHANNEL.sendToServer(
                    new GrenadeControlPacket(GrenadeControlPacket.Action.CANCEL));
        }
        // The held stack is returned unchanged; nothing is consumed here.
        return InteractionResultHolder.m_19100_(player.m_21120_(hand));
    }
}
