/*
 * Contract item with a tier from 0 to 3 that selects both its GeckoLib renderer and the bodyguard
 * it spawns. Each tier switch goes through clampK, so tiers out of range fold into the nearest
 * end, and tier 3 is the default branch. Using it on a block acts only when f_46443_ is false. It
 * records the tier in the static k and builds the bodyguard. It places the bodyguard near the
 * clicked block, or at the player, then initializes it, tames it for the player and adds it to the
 * level. Finally it consumes one item and plays a sound.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.item.client.BeautyBodyguardContactGeoItemRenderer;
import com.brivitia.Tacz_morelevel.item.client.DemonLordBodyguardContactGeoItemRenderer;
import com.brivitia.Tacz_morelevel.item.client.EliteBodyguardContactGeoItemRenderer;
import com.brivitia.Tacz_morelevel.item.client.StandardBodyguardContactGeoItemRenderer;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 保镖雇佣契约：右键方块后生成对应档次的保镖实体。
 */
public class BodyguardContactItem extends Item implements GeoItem {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    // 最近一次使用契约时的保镖档次
    public static int k;

    private final int tier;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BodyguardContactItem(Properties properties, int tier) {
        super(properties.m_41487_(16));
        // Clamped here so getTier and the renderer choice never see a tier out of range.
        this.tier = clampK(tier);
    }

    public static int clampK(int tier) {
        // Clamps into 0–3: -2 gives 0, 2 stays 2, and 9 gives 3.
        return Math.max(0, Math.min(3, tier));
    }

    /** Base asset name (geo, texture, animation) of the tier, as the per-tier GeoModels name them. */
    public static String tierAssetName(int tier) {
        // Uses the same tier order as createRenderer and createBodyguard; tier 7 clamps to 3 and
        // lands in the default branch.
        return switch (clampK(tier)) {
            case 0 -> "beauty_bodyguard_contact";
            case 1 -> "standard_bodyguard_contact";
            case 2 -> "elite_bodyguard_contact";
            default -> "demon_lord_bodyguard_contact";
        };
    }

    public int getTier() {
        return tier;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<BodyguardContactItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on the first request from this item's tier and reused afterwards.
                if (renderer == null) {
                    renderer = createRenderer(tier);
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition time 0, so the looping IDLE starts without blending.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private static GeoItemRenderer<BodyguardContactItem> createRenderer(int tier) {
        return switch (clampK(tier)) {
            case 0 -> new BeautyBodyguardContactGeoItemRenderer();
            case 1 -> new StandardBodyguardContactGeoItemRenderer();
            case 2 -> new EliteBodyguardContactGeoItemRenderer();
            default -> new DemonLordBodyguardContactGeoItemRenderer();
        };
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // When f_46443_ is set, the call reports SUCCESS with no spawn, no consumption and no
        // sound; everything below runs only in the other case.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        Player player = context.m_43723_();
        if (player == null) {
            // Without a player there is no owner to assign, so nothing is spawned.
            return InteractionResult.FAIL;
        }

        ServerLevel serverLevel = (ServerLevel) level;

        ItemStack itemInHand = context.m_43722_();
        k = tier;
        AbstractFriendlyCompanionEntity bodyguard = createBodyguard(serverLevel, k);
        if (bodyguard == null) {
            return InteractionResult.FAIL;
        }

        // Spawn cell taken from the clicked position and face. The +0.5 offsets center the
        // bodyguard on x and z, so a cell of (10, 65, -3) gives (10.5, 65.0, -2.5). It faces along
        // the player's m_146908_ with pitch 0.
        BlockPos spawnPos = context.m_8083_().m_121945_(context.m_43719_());
        bodyguard.m_7678_(
                spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5D,
                player.m_146908_(),
                0.0F
        );

        // If m_45786_ rejects the first spot, the bodyguard moves to the player's own coordinates
        // and is tested once more; a second rejection fails and the item is kept.
        if (!serverLevel.m_45786_(bodyguard)) {
            bodyguard.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
            if (!serverLevel.m_45786_(bodyguard)) {
                return InteractionResult.FAIL;
            }
        }

        // Runs after placement, so m_6436_ is read at the final position; the spawn type is
        // SPAWN_EGG and both trailing arguments are null.
        bodyguard.m_6518_(serverLevel, serverLevel.m_6436_(bodyguard.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        // The tame flag and owner are set before m_7967_ adds the entity, so it enters the level
        // already owned by the player.
        bodyguard.setTame(true);
        bodyguard.setOwnerUUID(player.m_20148_());
        serverLevel.m_7967_(bodyguard);
        bodyguard.m_9236_().m_7605_(bodyguard, (byte) 7);
        bodyguard.onTameSuccess(player);

        // Each successful spawn takes exactly one item, unless the player's f_35937_ ability flag
        // is set.
        if (!player.m_150110_().f_35937_) {
            itemInHand.m_41774_(1);
        }
        // Played at spawnPos even when the fallback placed the bodyguard at the player.
        serverLevel.m_5594_(
                null,
                spawnPos,
                ModSounds.SOUND_BODYGUARD_STORAGE_BIU.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
        return InteractionResult.CONSUME;
    }

    @Nullable
    private static AbstractFriendlyCompanionEntity createBodyguard(ServerLevel level, int tier) {
        return switch (clampK(tier)) {
            case 0 -> ModEntities.BEAUTY_BODYGUARD.get().m_20615_(level);
            case 1 -> ModEntities.STANDARD_BODYGUARD.get().m_20615_(level);
            case 2 -> ModEntities.ELITE_BODYGUARD.get().m_20615_(level);
            default -> ModEntities.DEMON_LORD_BODYGUARD.get().m_20615_(level);
        };
    }
}
