/*
 * Defines a level-8 bulletproof armor item that shares the SEVENTH_BULLETPROOF material with the
 * spacetime armor and is drawn through GeckoLib with one looping idle animation. It has no tick
 * behavior of its own. Besides the constructor, it only hooks client render registration, the
 * animation controller and the tooltip, which adds a legendary line and a level line in one fixed
 * color.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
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

public class SculkSeventhBulletproofArmorItem extends BulletproofArmor implements GeoItem {
    /**
     * One style for both added tooltip lines, using the RGB color 0x7B68EE rather than a
     * ChatFormatting color.
     */
    private static final Style SCULK_TOOLTIP_STYLE = Style.f_131099_.m_131148_(TextColor.m_131266_(0x7B68EE));

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SculkSeventhBulletproofArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        // The tooltip shows this level 8 through toRomanNumeral, one above the spacetime armor's 7
        // even though the material is the same.
        setLevel(8);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Registers this item's client render extensions through ModGeoItemClientExtensions; the
        // spacetime armor uses its own registration method.
        ModGeoItemClientExtensions.registerSculkSeventhArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 10. The handler sets IDLE on every call and returns CONTINUE, so the
        // loop never stops.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltipComponents, flag);
        tooltipComponents.add(Component.m_237115_("tooltip.tacz_morelevel.seventh_sculk_bulletproof.legendary")
                .m_130948_(SCULK_TOOLTIP_STYLE));
        // Builds the level line here from a translation key with the numeral as its argument,
        // rather than through the shared appendBulletproofTooltipLines helper that the spacetime
        // armor calls.
        tooltipComponents.add(Component.m_237110_("tooltip.tacz_morelevel.bulletproof_level",
                TieredBulletproofGeoArmorItem.toRomanNumeral(getLevel())).m_130948_(SCULK_TOOLTIP_STYLE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the cache created for this item instance when it was constructed.
        return cache;
    }
}
