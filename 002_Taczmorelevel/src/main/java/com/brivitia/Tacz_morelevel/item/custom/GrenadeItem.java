/*
 * Grenade item whose ordinary right-click only sends a CANCEL action through GrenadeControlPacket
 * and then fails. On the server the packet handler runs directly for that player. On the client
 * the packet goes through ModNetwork. The USE animation plays only while
 * GrenadeControlEvents.isClientPrimingForItem returns true for this item. The item has no vanilla
 * use pose and a 72000-tick use duration.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.event.GrenadeControlEvents;
import com.brivitia.Tacz_morelevel.item.client.GrenadeGeoItemRenderer;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.GrenadeControlPacket;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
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
    /**
     * At 20 ticks per second, 100 ticks is five seconds.
     */
    public static final int MAX_FUSE_TICKS = 100;

    /** 仅在拉保险时播放的 use 动画 */
    private static final software.bernie.geckolib.core.animation.RawAnimation USE =
            software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("use");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GrenadeItem(Properties props) {
        // A stack holds up to 16 grenades.
        super(props.m_41487_(16));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GrenadeGeoItemRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and reused afterwards.
                if (renderer == null) renderer = new GrenadeGeoItemRenderer();
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 仅在客户端拉保险时播 USE，其他时候停止
        controllers.add(new AnimationController<>(this, "grenade_use", 0, state -> {
            // Checked on every animation update; it returns STOP as soon as the check is false, so
            // USE never stays looping after priming ends.
            if (GrenadeControlEvents.isClientPrimingForItem(this)) {
                state.setAnimation(USE);
                return PlayState.CONTINUE;
            }
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Each side cancels in its own way: the server calls the handler directly, and the client
        // sends the same CANCEL action as a packet.
        if (!level.f_46443_) {
            if (player instanceof ServerPlayer sp) {
                GrenadeControlPacket.handleServer(sp, GrenadeControlPacket.Action.CANCEL);
            }
        } else {
            ModNetwork.CHANNEL.sendToServer(new GrenadeControlPacket(GrenadeControlPacket.Action.CANCEL));
        }
        // Returns FAIL with the unchanged stack, so this right-click never starts vanilla item
        // use.
        return InteractionResultHolder.m_19100_(player.m_21120_(hand));
    }
}
