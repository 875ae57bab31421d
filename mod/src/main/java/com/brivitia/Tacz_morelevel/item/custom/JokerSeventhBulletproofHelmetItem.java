/*
 * A single-piece bulletproof helmet built on BulletproofArmor with the seventh-tier material and
 * level 7. It is drawn through GeckoLib: initializeClient wires the renderer via
 * ModGeoItemClientExtensions, and one controller keeps a looping idle animation running. Its
 * tooltip adds the base armor lines and then a legendary skill line and a level line in the
 * seventh-tier style.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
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
 * 小丑·七阶防弹战术头盔（单件头盔）。
 *
 * <p>Worn in the head slot it lowers the base damage of gun headshots; JokerSeventhHelmetSkillEvents
 * checks for this class there.
 */
public class JokerSeventhBulletproofHelmetItem extends BulletproofArmor implements GeoItem {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public JokerSeventhBulletproofHelmetItem(Item.Properties properties) {
        // Always a helmet. Same material and level as the other seventh-tier sets.
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, ArmorItem.Type.HELMET, properties);
        // getLevel reads this value back for the tooltip's level line, so the tooltip shows 7.
        this.setLevel(7);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerJokerSeventhHelmet(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 10 is the transition length in ticks when blending into idle. Because the predicate
        // always returns CONTINUE, idle never stops.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Base lines are added first, so the skill line and level line appear after them.
        super.m_7373_(stack, level, tooltip, flag);
        // The skill line and the level line share the seventh-tier style.
        Style style = TieredBulletproofGeoArmorItem.styleForTier(BulletproofArmorTier.SEVENTH);
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(tooltip,
                "tooltip.tacz_morelevel.joker_seventh_bulletproof_helmet.legendary", this.getLevel(), style);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
