/*
 * Right-click teleport item with a looping GeckoLib animation and the spacetime armor's
 * display-name style. On the server, use first checks the item cooldown. It then asks
 * SpacetimeBlinkHelper for a destination, chosen at random when sneaking and along the view
 * otherwise, and performs the same-dimension blink. Only after that does it start the cooldown and
 * report the coordinates. Every failure sends a red message and leaves the cooldown unset.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.armor.skill.impl.SpacetimeBlinkHelper;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 时空之石。服务器端右键逻辑：
 * <ul>
 *   <li><b>潜行 + 右键</b>：{@link SpacetimeBlinkHelper#resolveRandomBlink} 随机传送；</li>
 *   <li><b>仅右键（不潜行）</b>：{@link SpacetimeBlinkHelper#resolvePlayerLookBlink} 朝视线方向传送；</li>
 * </ul>
 * 成功后进入 {@link #COOLDOWN_TICKS} 的物品冷却。
 */
public class SpacetimeStoneItem extends Item implements GeoItem {

    public static final int COOLDOWN_TICKS = 400;

    private static final RawAnimation XUAN = RawAnimation.begin().thenLoop("xuan");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SpacetimeStoneItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Uses the translated description id with NAME_STYLE, so the stone's name matches the
        // armor set.
        return Component.m_237115_(this.m_5671_(stack)).m_130948_(SpacetimeBulletproofArmorItem.NAME_STYLE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerSpacetimeStone(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "xuan", 0, state -> {
            state.setAnimation(XUAN);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            // The client does no teleport work; the server decides the outcome.
            return InteractionResultHolder.m_19092_(stack, true);
        }
        // Any level that is not a ServerLevel fails, because both blink helpers take one.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Refuses while the cooldown from an earlier success is still running.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Sneaking chooses the resolver here and is tested again below to pick the message for the
        // same mode.
        Optional<Vec3> dest = player.m_6144_()
                ? SpacetimeBlinkHelper.resolveRandomBlink(serverLevel, player)
                : SpacetimeBlinkHelper.resolvePlayerLookBlink(serverLevel, player);
        if (dest.isEmpty()) {
            // The message key follows the same sneak test as the resolver, so it names the mode
            // that found no destination.
            player.m_5661_(Component.m_237115_(player.m_6144_()
                    ? "message.tacz_morelevel.spacetime_stone.no_random"
                    : "message.tacz_morelevel.spacetime_stone.no_look").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // A destination that was found can still fail to apply; that case also leaves no cooldown.
        if (!SpacetimeBlinkHelper.blinkInSameDimension(serverLevel, player, dest.get())) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.spacetime_stone.failed")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // The cooldown starts only after a successful blink; 400 ticks is 20 seconds at 20 ticks
        // per second.
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        // Coordinates are shown to one decimal place, e.g. an x of 12.345 renders as 12.3.
        player.m_5661_(Component.m_237110_("message.tacz_morelevel.spacetime_stone.success",
                String.format("%.1f", dest.get().f_82479_), String.format("%.1f", dest.get().f_82480_),
                String.format("%.1f", dest.get().f_82481_)).m_130940_(ChatFormatting.AQUA), true);
        return InteractionResultHolder.m_19092_(stack, false);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Replaces the inherited tooltip with this single line; there is no super call.
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.spacetime_stone")
                .m_130940_(ChatFormatting.AQUA));
    }
}
