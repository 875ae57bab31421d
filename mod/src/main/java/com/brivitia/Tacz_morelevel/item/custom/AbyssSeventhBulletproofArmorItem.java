/*
 * Defines a level-7 bulletproof armor piece on the SEVENTH_BULLETPROOF material that animates
 * through GeckoLib and adds a purple tooltip block. Each instance owns one animation cache,
 * registers a single looping idle controller, and passes client rendering setup to
 * ModGeoItemClientExtensions. The static countEquippedPieces helper lets outside code tally how
 * many of these pieces an entity has, and the per-piece constants are public so that code can
 * scale against the count.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.LivingEntity;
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
 * 深渊·第七阶防弹盔甲。
 * 按穿戴件数提供移速加成与跌落减伤。
 */
public class AbyssSeventhBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /** 每件对应的移速系数。 */
    public static final double SPEED_MULTIPLY_BASE_PER_PIECE = 0.25;
    /** 每件对应的跌落减伤比例累加。 */
    public static final float FALL_REDUCTION_PER_PIECE = 0.25f;

    /**
     * Built once and shared by all instances, so the controller lambda sets the same looping idle
     * description on every call.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AbyssSeventhBulletproofArmorItem(ArmorItem.Type type, Properties properties) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        // Level 7 feeds the last tooltip line, where toRomanNumeral(7) supplies the shown tier.
        this.setLevel(7);
    }

    /**
     * Counts by instanceof, so subclasses count too while pieces of other seventh-tier lines do
     * not; an entity whose m_6168_ yields no matching stack gives 0.
     */
    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof AbyssSeventhBulletproofArmorItem) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerAbyssSeventhArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller is created with a transition length of 10, and its predicate returns
        // CONTINUE on every call, so the idle loop is never stopped by this controller.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents,
                                TooltipFlag pIsAdvanced) {
        // The parent's lines are added first, so these three purple lines always come after
        // whatever BulletproofArmor adds.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        Style s = Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE);
        pTooltipComponents.add(Component.m_237115_(
            "tooltip.tacz_morelevel.seventh_abyss_bulletproof.legendary").m_130948_(s));
        pTooltipComponents.add(Component.m_237115_(
            "tooltip.tacz_morelevel.seventh_abyss_bulletproof.legendary_2").m_130948_(s));
        pTooltipComponents.add(Component.m_237110_(
            "tooltip.tacz_morelevel.bulletproof_level",
            TieredBulletproofGeoArmorItem.toRomanNumeral(this.getLevel())).m_130948_(s));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
