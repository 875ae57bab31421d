/*
 * Stores a tamed companion inside this item and releases it later. Right-clicking an owned, tamed
 * AbstractFriendlyCompanionEntity on the server writes it through StoredCompanionData into a copy
 * of the held stack, puts that copy in the hand and removes the entity. Using the filled item on a
 * block spawns the companion next to the clicked face and puts an emptied copy in the hand. The
 * stack's stored data is the only state linking the two paths, and the tooltip reads the same
 * data. GeckoLib supplies the rendering and a looping idle animation.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.companion.StoredCompanionData;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.item.client.BodyguardStorageGeoItemRenderer;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class BodyguardStorageItem extends Item implements GeoItem {

    /**
     * One looping idle clip for every stack of this item; the controller re-selects it on each
     * animation update.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BodyguardStorageItem(Properties props) {
        // Caps the stack size at one, so each storage item carries at most one companion record.
        super(props.m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BodyguardStorageGeoItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then reused, so no client
                // renderer exists until the item is first drawn.
                if (renderer == null) {
                    renderer = new BodyguardStorageGeoItemRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 0 and the handler returns CONTINUE with no condition, so the idle
        // loop never stops.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target,
                                     InteractionHand hand) {
        // The client only reports success; capturing the companion and editing the stack happen on
        // the server side alone.
        if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        if (!(target instanceof AbstractFriendlyCompanionEntity companion)) {
            // PASS leaves targets that are not companions to other interaction handlers.
            return InteractionResult.PASS;
        }

        // A stack that already holds data refuses a second capture, so a stored companion is never
        // overwritten.
        if (!StoredCompanionData.fromStack(stack).isEmpty()) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.bodyguard_storage.already_full"), true);
            return InteractionResult.FAIL;
        }

        // The companion must be both tamed and owned by this player, so untamed or other players'
        // companions are rejected with a message.
        if (!companion.isTame() || !companion.isOwnedBy(player)) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.bodyguard_storage.not_yours"), true);
            return InteractionResult.FAIL;
        }

        StoredCompanionData data = StoredCompanionData.fromCompanion(companion);
        // If the companion yields no data, nothing is captured and the entity stays in the world.
        if (data.isEmpty()) {
            return InteractionResult.FAIL;
        }

        // The data is written to a copy and read back before anything changes; if the stack still
        // reads empty, the hand and the companion are left as they were, so the entity cannot be
        // removed without a stored record.
        ItemStack filled = stack.m_41777_();
        data.writeToStack(filled);

        if (StoredCompanionData.fromStack(filled).isEmpty()) {
            return InteractionResult.FAIL;
        }

        player.m_21008_(hand, filled);

        BlockPos soundPos = companion.m_20183_();
        player.m_9236_().m_5594_(null, soundPos,
                (SoundEvent) ModSounds.SOUND_BODYGUARD_STORAGE_XIU.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);

        // The entity is removed only after the filled stack is in the hand and the sound has
        // started at its position.
        companion.m_146870_();

        player.m_5661_(Component.m_237115_("message.tacz_morelevel.bodyguard_storage.stored"), true);
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // The client reports success; reading the stack and spawning happen only on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        Player player = context.m_43723_();
        // With no player there is no hand to swap the stack into, so the use fails.
        if (player == null) return InteractionResult.FAIL;

        ItemStack stack = context.m_43722_();
        StoredCompanionData data = StoredCompanionData.fromStack(stack);
        if (data.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.bodyguard_storage.empty"), true);
            return InteractionResult.FAIL;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.FAIL;
        }

        // The spawn point is the block next to the clicked face; clicking the top of the block at
        // (0,64,0) gives (0,65,0). The player's yaw is passed to spawn.
        BlockPos spawnPos = context.m_8083_().m_121945_(context.m_43719_());
        var released = data.spawn(serverLevel, spawnPos, player.m_146908_());
        // A null result means nothing was spawned; the stack keeps its data, so the player can try
        // another spot.
        if (released == null) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.bodyguard_storage.no_space"), true);
            return InteractionResult.FAIL;
        }

        // The stack is cleared only after a successful spawn, and again through a copy placed in
        // the hand the context reports.
        ItemStack emptied = stack.m_41777_();
        StoredCompanionData.clearStack(emptied);
        player.m_21008_(context.m_43724_(), emptied);

        player.m_5661_(Component.m_237115_("message.tacz_morelevel.bodyguard_storage.withdrawn"), true);
        serverLevel.m_5594_(null, spawnPos,
                (SoundEvent) ModSounds.SOUND_BODYGUARD_STORAGE_BIU.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Level may be null here because it is not used. A stored companion shows its name, or
        // generic text when the name is null or empty; an empty stack shows the empty line.
        StoredCompanionData data = StoredCompanionData.fromStack(stack);
        if (!data.isEmpty()) {
            String name = data.displayName();
            if (name != null && !name.isEmpty()) {
                tooltip.add(Component.m_237110_("tooltip.tacz_morelevel.bodyguard_storage.stored", name));
            } else {
                tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.bodyguard_storage.stored_unknown"));
            }
        } else {
            tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.bodyguard_storage.empty"));
        }
    }
}
