/*
 * Defines a sixth-tier bulletproof armor piece that is also a GeckoLib animated item. The
 * constructor fixes its material to SIXTH_BULLETPROOF and its level to 6. The tooltip adds a trait
 * line and the shared bulletproof lines in the SIXTH tier style below the base lines. Static
 * helpers count worn pieces of this class and report a full set at four or more. Two controllers
 * run side by side: a looping idle clip and a FANZ clip whose logic lives in one static
 * controller.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ArmorNightVisionAnimationController;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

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
 * 六代特种对抗作战防弹衣：使用六代防弹材质，附加爆炸伤害减免。
 */
public class SpecialOpsBulletproofArmorItem extends BulletproofArmor implements GeoItem {
    /** 每件减免的爆炸伤害比例（全套 4 件共 32%） */
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.08F;
    public static final int FULL_SET_PIECES = 4;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * One instance is shared by every item of this class, so each FANZ controller registered below
     * hands its per-tick decision to the same object.
     */
    private static final ArmorNightVisionAnimationController FANZ_CONTROLLER =
            ArmorNightVisionAnimationController.forClip("FANZ");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SpecialOpsBulletproofArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(ModArmorMaterials.SIXTH_BULLETPROOF, type, properties);
        this.setLevel(6);
    }

    /**
     * Counts each stack from entity.m_6168_() whose item is this class, whatever piece type it is;
     * a helmet plus a chestplate of this set gives 2.
     */
    public static int countEquippedPieces(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof SpecialOpsBulletproofArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerSpecialOpsBulletproofArmor(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Base lines come first, so the trait and bulletproof lines always appear beneath them.
        super.m_7373_(stack, level, tooltip, flag);
        Style loreStyle = TieredBulletproofGeoArmorItem.styleForTier(BulletproofArmorTier.SIXTH);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.special_ops_bulletproof.trait").m_130948_(loreStyle));
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(tooltip, null, this.getLevel(), loreStyle);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Loops idle without end; the 10 is the GeckoLib transition length in ticks used when this
        // controller changes clips.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
        // A transition length of 0 makes FANZ clip changes snap at once; what plays is decided by
        // FANZ_CONTROLLER.tick.
        controllers.add(new AnimationController<>(this, "FANZ", 0, FANZ_CONTROLLER::tick));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
