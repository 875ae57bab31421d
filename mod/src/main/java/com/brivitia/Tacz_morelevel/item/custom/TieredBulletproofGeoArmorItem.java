package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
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
 * 分级防弹盔甲（一至七代），GeckoLib 渲染。
 *
 * <p>One class serves all seven tiers: the tier gives the material, the bulletproof level and the
 * asset base name that TierBulletproofArmorGeoModel builds its paths from. The static tooltip
 * helpers are shared with the named armor sets, which add their own lines first.
 */
public class TieredBulletproofGeoArmorItem extends BulletproofArmor implements GeoItem {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final BulletproofArmorTier tier;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TieredBulletproofGeoArmorItem(BulletproofArmorTier tier, ArmorItem.Type type, Item.Properties properties) {
        super(tier.material(), type, properties);
        this.tier = tier;
        // The tier's level drives the bulletproof values that BulletproofArmor sums over the
        // worn pieces, and the numeral in the tooltip.
        this.setLevel(tier.level());
    }

    public BulletproofArmorTier tier() {
        return this.tier;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerTieredBulletproofArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        appendBulletproofTooltipLines(tooltip, null, this.getLevel(), styleForTier(this.tier));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Appends the shared bulletproof lines: the line under descriptionKey when one is given, then
     * the level line with the level as a Roman numeral. Both lines take the given style.
     */
    public static void appendBulletproofTooltipLines(List<Component> tooltip, @Nullable String descriptionKey,
                                                     int level, Style style) {
        if (descriptionKey != null) {
            tooltip.add(Component.m_237115_(descriptionKey).m_130948_(style));
        }
        tooltip.add(Component.m_237110_("tooltip.tacz_morelevel.bulletproof_level", toRomanNumeral(level))
                .m_130948_(style));
    }

    /**
     * Tooltip colour per tier, rising from white at the first tier to red at the seventh.
     */
    public static Style styleForTier(BulletproofArmorTier tier) {
        ChatFormatting color = switch (tier) {
            case FIRST -> ChatFormatting.WHITE;
            case SECOND -> ChatFormatting.GREEN;
            case THIRD -> ChatFormatting.AQUA;
            case FOURTH -> ChatFormatting.BLUE;
            case FIFTH -> ChatFormatting.LIGHT_PURPLE;
            case SIXTH -> ChatFormatting.GOLD;
            case SEVENTH -> ChatFormatting.RED;
        };
        return Style.f_131099_.m_131140_(color);
    }

    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * For example 7 gives VII and 8 gives VIII. Numbers below 1 have no numeral and are returned
     * as plain digits.
     */
    public static String toRomanNumeral(int number) {
        if (number < 1) {
            return Integer.toString(number);
        }
        StringBuilder sb = new StringBuilder();
        int rest = number;
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            while (rest >= ROMAN_VALUES[i]) {
                rest -= ROMAN_VALUES[i];
                sb.append(ROMAN_SYMBOLS[i]);
            }
        }
        return sb.toString();
    }
}
