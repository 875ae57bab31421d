/*
 * Captures one owned companion entity into the item's stack and later releases it at a clicked
 * block. Capturing in m_6880_ serializes the companion through StoredCompanionData, writes it into
 * a copy of the held stack, swaps that copy into the hand and then removes the entity. Releasing
 * in m_6225_ reads the data back, spawns the companion beside the clicked face and swaps in a
 * cleared copy. The stack's stored data is the only state, and whether it is empty decides which
 * action is allowed. Both paths do their work only when the level's f_46443_ flag is clear, and
 * report outcomes to the player through m_5661_.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.companion.StoredCompanionData;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 中控终端——AI 保镖的可携带收容物品。
 *
 * <p>空 item：可对自己的友方保镖使用以收容实体；收容后可对方块使用以展开实体。
 * 保镖数据由 {@link com.brivitia.Tacz_morelevel.companion.StoredCompanionData} 写入 ItemStack。
 */
public final class BodyguardStorageItem extends Item implements GeoItem {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BodyguardStorageItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerBodyguardStorage(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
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
    public InteractionResult m_6880_(ItemStack stack, Player player,
                                                  LivingEntity target, InteractionHand hand) {
        // When f_46443_ is set, SUCCESS is returned with no state change.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(target instanceof AbstractFriendlyCompanionEntity companion)) {
            return InteractionResult.PASS;
        }
        // A stack that already holds data is refused before ownership is checked, so one item
        // never carries two companions.
        if (!StoredCompanionData.fromStack(stack).isEmpty()) {
            player.m_5661_(
                Component.m_237115_("message.tacz_morelevel.bodyguard_storage.already_full"),
                true);
            return InteractionResult.FAIL;
        }
        // The companion must be both tame and owned by this player, so an untamed companion fails
        // whatever its owner.
        if (!companion.isTame() || !companion.isOwnedBy(player)) {
            player.m_5661_(
                Component.m_237115_("message.tacz_morelevel.bodyguard_storage.not_yours"),
                true);
            return InteractionResult.FAIL;
        }
        StoredCompanionData data = StoredCompanionData.fromCompanion(companion);
        // Serialization can give empty data, and failing here leaves the companion in the world.
        if (data.isEmpty()) {
            return InteractionResult.FAIL;
        }
        // Works on a copy and reads it back before anything irreversible happens, so a write that
        // did not take returns FAIL with both the original stack and the companion left as they
        // were.
        ItemStack updated = stack.m_41777_();
        data.writeToStack(updated);
        if (StoredCompanionData.fromStack(updated).isEmpty()) {
            return InteractionResult.FAIL;
        }
        // The filled stack goes into the hand before m_146870_ removes the entity, so the
        // companion is never gone from both the world and the item.
        player.m_21008_(hand, updated);
        // The position is read before removal, so the sound plays where the companion stood.
        BlockPos soundPos = companion.m_20183_();
        player.m_9236_().m_5594_(null, soundPos, ModSounds.SOUND_BODYGUARD_STORAGE_XIU.get(),
            SoundSource.PLAYERS, 1.0F, 1.0F);
        companion.m_146870_();
        player.m_5661_(
            Component.m_237115_("message.tacz_morelevel.bodyguard_storage.stored"),
            true);
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        Player player = context.m_43723_();
        if (player == null) {
            return InteractionResult.FAIL;
        }
        ItemStack stack = context.m_43722_();
        StoredCompanionData data = StoredCompanionData.fromStack(stack);
        // An empty carrier has nothing to release, and the player is told so.
        if (data.isEmpty()) {
            player.m_5661_(
                Component.m_237115_("message.tacz_morelevel.bodyguard_storage.empty"),
                true);
            return InteractionResult.FAIL;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.FAIL;
        }
        // The target is context.m_8083_() moved by the clicked face m_43719_, and the player's
        // m_146908_ value is passed to spawn.
        BlockPos placePos = context.m_8083_().m_121945_(context.m_43719_());
        // A null spawn result means nothing was placed, and the stack keeps its data so the player
        // can try another spot.
        if (data.spawn(serverLevel, placePos, player.m_146908_()) == null) {
            player.m_5661_(
                Component.m_237115_("message.tacz_morelevel.bodyguard_storage.no_space"),
                true);
            return InteractionResult.FAIL;
        }
        // Data is cleared only after a successful spawn, on a copy that goes into the hand that
        // was used, so the carrier is empty and can capture again.
        ItemStack updated = stack.m_41777_();
        StoredCompanionData.clearStack(updated);
        player.m_21008_(context.m_43724_(), updated);
        player.m_5661_(
            Component.m_237115_("message.tacz_morelevel.bodyguard_storage.withdrawn"),
            true);
        serverLevel.m_5594_(null, placePos, ModSounds.SOUND_BODYGUARD_STORAGE_BIU.get(),
            SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        StoredCompanionData data = StoredCompanionData.fromStack(stack);
        if (!data.isEmpty()) {
            String title = data.displayName();
            // A stored companion whose name is null or empty still shows as stored, using the
            // unknown-name line.
            if (title == null || title.isEmpty()) {
                tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.bodyguard_storage.stored_unknown"));
            } else {
                tooltip.add(Component.m_237110_("tooltip.tacz_morelevel.bodyguard_storage.stored", title));
            }
        } else {
            tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.bodyguard_storage.empty"));
        }
    }
}
