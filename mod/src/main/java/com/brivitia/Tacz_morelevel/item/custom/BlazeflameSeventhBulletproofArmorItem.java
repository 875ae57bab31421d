/*
 * Defines a level-7 bulletproof armor piece whose four-piece set repeatedly applies the
 * MobEffects.f_19607_ effect. Only the chestplate's m_6883_ hook drives the refresh. It calls
 * tickFullSetFireResistance, which acts only on every fourth game tick and then checks that head,
 * chest, legs and feet each hold the exact registered item of this line, so pieces from another
 * seventh-tier line break the set. GeckoLib supplies a looping idle animation, and the tooltip
 * appends three lines in one fixed style.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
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
 * 炎狱·七阶防弹盔甲。
 *
 * <p>- 单件：爆炸伤害减免 20%；全套（4件）：爆炸伤害减免 80%。
 * <p>- 全套穿戴时持续获得火焰抗性（4 件齐全才生效，单件不生效）。
 */
public class BlazeflameSeventhBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /** 单件爆炸减免比例（20%）。 */
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.2f;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BlazeflameSeventhBulletproofArmorItem(ArmorItem.Type type, Properties properties) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        this.setLevel(7);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerBlazeflameSeventhArmor(consumer);
    }

    /**
     * 全套穿戴时周期性刷新火焰抗性（仅服务端）。
     */
    public static void tickFullSetFireResistance(LivingEntity entity) {
        // The m_5776_ guard is repeated here, so callers other than m_6883_ get the same early
        // return.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // 每 4t 刷新一次，效果持续 40t，保证不会中断。
        if (entity.m_9236_().m_46467_() % 4L != 0L) {
            return;
        }
        if (!hasFullBlazeflameSet(entity)) {
            return;
        }
        // The effect lasts 40 ticks with amplifier 1. With a refresh every 4 ticks, each
        // reapplication finds about 36 ticks left, so the effect does not lapse while the set
        // stays on.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 1, false, false));
    }

    public static boolean hasFullBlazeflameSet(LivingEntity living) {
        // Compares item identity in the slot order HEAD, CHEST, LEGS, FEET against the four
        // registered ModItems entries; an empty slot or any substitute item makes it false.
        return armorSlotsMatchItems(List.of(
                living.m_6844_(EquipmentSlot.HEAD),
                living.m_6844_(EquipmentSlot.CHEST),
                living.m_6844_(EquipmentSlot.LEGS),
                living.m_6844_(EquipmentSlot.FEET)
        ), List.of(
                ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get(),
                ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get(),
                ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get(),
                ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get()
        ));
    }

    private static boolean armorSlotsMatchItems(List<ItemStack> slots, List<net.minecraft.world.item.Item> items) {
        // A length mismatch returns false at once, so the index loop cannot run past the shorter
        // list.
        if (slots.size() != items.size()) return false;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).m_41720_() != items.get(i)) return false;
        }
        return true;
    }

    /** 不按件数重复刷新，仅在胸甲 tick 中集中按全套刷新。 */
    @Override
    public void m_6883_(ItemStack stack, Level level, net.minecraft.world.entity.Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_()) return;
        // Only the chestplate instance goes on, so a full set triggers one refresh per tick
        // instead of four. The slotId and isSelected values are not consulted.
        if (!(this.m_266204_() == net.minecraft.world.item.ArmorItem.Type.CHESTPLATE)) return;
        if (entity instanceof LivingEntity living) {
            tickFullSetFireResistance(living);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    /**
     * Although this static field is declared after the methods, it is initialized when the class
     * loads, before any tooltip call can use it.
     */
    private static final net.minecraft.network.chat.Style BLAZEFLAME_TOOLTIP_STYLE =
            net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0xFF9500));

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents,
                                TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237115_("tooltip.tacz_morelevel.seventh_blazeflame_bulletproof.legendary")
                .m_130948_(BLAZEFLAME_TOOLTIP_STYLE));
        pTooltipComponents.add(Component.m_237115_("tooltip.tacz_morelevel.seventh_blazeflame_bulletproof.legendary_2")
                .m_130948_(BLAZEFLAME_TOOLTIP_STYLE));
        pTooltipComponents.add(Component.m_237110_(
                "tooltip.tacz_morelevel.bulletproof_level",
                TieredBulletproofGeoArmorItem.toRomanNumeral(this.getLevel()))
                .m_130948_(BLAZEFLAME_TOOLTIP_STYLE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
