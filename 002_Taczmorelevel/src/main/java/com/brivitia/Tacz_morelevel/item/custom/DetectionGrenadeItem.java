/*
 * Throwable detection grenade with a looping spin animation. On use, the throw sound plays at the
 * player, the server alone spawns a DetectionGrenadeEntity carrying one copy of the held item and
 * launches it along the player's view. The stack then shrinks by one unless the player has
 * instant-build (creative) abilities. The client renderer is built on the first draw and then
 * reused.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.entity.custom.DetectionGrenadeEntity;
import com.brivitia.Tacz_morelevel.item.client.DetectionGrenadeGeoItemRenderer;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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

public class DetectionGrenadeItem extends Item implements GeoItem {
    /** 循环播放的旋转动画 */
    private static final software.bernie.geckolib.core.animation.RawAnimation SPIN =
            software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("XUANZHUAN");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DetectionGrenadeItem(Properties props) {
        // A stack holds up to 16 grenades.
        super(props.m_41487_(16));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private DetectionGrenadeGeoItemRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on the first request so the client renderer exists only once the item is
                // drawn.
                if (renderer == null) renderer = new DetectionGrenadeGeoItemRenderer();
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Returns CONTINUE with no condition, so the spin loops for as long as the item is
        // animated.
        controllers.add(new AnimationController<>(this, "spin", 0, state -> {
            state.setAnimation(SPIN);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // This runs before the side check, so both sides call it, at the player's position with
        // volume 0.5 and pitch 1.0.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                (SoundEvent) ModSounds.SOUND_GRENADE_THROW.get(), SoundSource.PLAYERS, 0.5F, 1.0F);
        // Only the server creates the entity, so each throw spawns a single grenade.
        if (!level.f_46443_) {
            DetectionGrenadeEntity grenade = new DetectionGrenadeEntity(level, player);
            // 实体携带手中物品的单个副本
            grenade.m_37446_(stack.m_255036_(1));
            // Launches using the player's pitch and yaw with no extra angle, at speed 1.5 with
            // inaccuracy 1.0.
            grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(grenade);
        }
        // The use statistic is awarded on both sides, before the stack shrinks.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // Stacks are only used up outside creative mode, where throws cost nothing.
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        // Reports SUCCESS on the client and CONSUME on the server, and returns the possibly shrunk
        // stack.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
