/*
 * A throwable fire bottle drawn with a GeckoLib model that loops an idle animation. Using it plays
 * a throw sound, and on the server it launches a MolotovEntity that carries a one-bottle copy of
 * the held stack, aimed from the player's rotation. It then records the use stat and takes one
 * bottle unless the player is in creative mode. The returned result follows the side the call runs
 * on.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.entity.custom.MolotovEntity;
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

/**
 * 燃烧瓶。右键即投出一个 MolotovEntity，落地碎裂后点燃周围。
 */
public class MolotovItem extends Item implements GeoItem {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MolotovItem(Properties properties) {
        // Caps the stack size at 16 before the properties reach the base constructor.
        super(properties.m_41487_(16));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerMolotov(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 0, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState<MolotovItem> state) {
        state.setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // The sound is played before the side check, so this call runs on both client and server.
        // A null source player excludes no listener.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.SOUND_GRENADE_THROW.get(), SoundSource.PLAYERS, 0.5F, 1.0F);

        // Only the server spawns the bottle, so one entity exists per throw.
        if (!level.f_46443_) {
            MolotovEntity molotov = new MolotovEntity(level, player);
            // The entity carries one bottle, which its thrown-item renderer draws.
            molotov.m_37446_(itemstack.m_255036_(1));
            // Aims along the player's pitch and yaw with no extra pitch offset, a speed of 1.5 and
            // an inaccuracy of 1.0.
            molotov.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(molotov);
        }

        // The use stat is recorded on both sides, including throws by creative players.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!player.m_150110_().f_35937_) {
            // Creative players keep their bottle. The entity's copy was taken before this shrink,
            // so throwing the last bottle of a stack of 1 still gives the entity one bottle while
            // the hand becomes empty.
            itemstack.m_41774_(1);
        }
        // Gives success on the client and consume on the server, matching the side that ran the
        // throw.
        return InteractionResultHolder.m_19092_(itemstack, level.f_46443_);
    }
}
