/*
 * Throws a detection grenade when used. On each use the item plays a throw sound. On the server it
 * spawns a DetectionGrenadeEntity that carries a one-count copy of the held stack. It then records
 * a use statistic and, outside creative mode, takes one item from the stack. A single GeckoLib
 * controller loops a spin animation with no condition, so the item model always spins.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.entity.custom.DetectionGrenadeEntity;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.function.Consumer;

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

    /**
     * The animation name must match the key in the item's GeckoLib animation file; it loops for as
     * long as the predicate returns CONTINUE.
     */
    private static final RawAnimation SPIN = RawAnimation.begin().thenLoop("XUANZHUAN");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DetectionGrenadeItem(Properties properties) {
        // Caps the stack size at 16 before the properties reach Item.
        super(properties.m_41487_(16));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerDetectionGrenade(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 means the spin starts with no blending from a previous
        // animation.
        controllers.add(new AnimationController<>(this, "spin", 0, this::spinPredicate));
    }

    private PlayState spinPredicate(AnimationState<DetectionGrenadeItem> state) {
        state.setAnimation(SPIN);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // This call comes before the side check, so it runs on both client and server, at volume
        // 0.5 and pitch 1.0.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SOUND_GRENADE_THROW.get(), SoundSource.PLAYERS, 0.5F, 1.0F);

        // Entities are spawned only on the server, which then syncs them to clients.
        if (!level.f_46443_) {
            DetectionGrenadeEntity grenade = new DetectionGrenadeEntity(level, player);
            // A copy with count 1 is handed over, so the entity holds its own single item and the
            // shrink below does not touch it.
            grenade.m_37446_(itemstack.m_255036_(1));
            // Launches along the player's pitch and yaw with no extra offset, at speed 1.5 and
            // inaccuracy 1.0.
            grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(grenade);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // Creative players keep the item, so only survival-style throws use up the stack.
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }
        // The result is success on the client and consume on the server, chosen from the level's
        // side flag.
        return InteractionResultHolder.m_19092_(itemstack, level.f_46443_);
    }
}
