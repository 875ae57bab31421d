/*
 * Level-7 armor piece whose set bonuses are static helpers that take any living entity.
 * countEquippedPieces feeds explosionReductionFraction, which gives 0.2 per matching stack capped
 * at 0.8. tickFullSetFireResistance asks hasFullBlazeflameSet, through armorSlotsMatchItems,
 * whether all four registered pieces sit in their own slots before it adds an effect. The rest
 * hooks the item into GeckoLib with a lazily built renderer, a looping idle animation and a
 * per-item cache, and adds a colored tooltip line.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.client.BlazeflameSeventhBulletproofArmorRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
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
 * 烈焰第7级防弹护甲：
 * 每件提供爆炸减伤，穿齐四件时持续获得抗火效果。
 */
public class BlazeflameSeventhBulletproofArmorItem extends BulletproofArmor implements GeoItem {
    /**
     * Fraction added for each matching stack; 3 stacks give 3 × 0.2 = 0.6.
     */
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.2F;
    /**
     * Upper bound on the sum; four stacks reach it exactly (4 × 0.2 = 0.8), so it only binds if
     * more than four matching stacks are counted.
     */
    public static final float MAX_EXPLOSION_REDUCTION = 0.8F;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BlazeflameSeventhBulletproofArmorItem(ArmorItem.Type type, Item.Properties properties) {
        // All four armor types share the SEVENTH_BULLETPROOF material and are tagged level 7.
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        this.setLevel(7);
    }

    // ── set 判定 ──────────────────────────────────────────────────────────────

    public static int countEquippedPieces(LivingEntity entity) {
        int count = 0;
        // Counts by class, not by registered item, so any stack in m_6168_ whose item is an
        // instance of this class counts, whichever piece it is; no matches returns 0.
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof BlazeflameSeventhBulletproofArmorItem) count++;
        }
        return count;
    }

    public static float explosionReductionFraction(LivingEntity entity) {
        // Example: two matching pieces give min(0.8, 2 × 0.2) = 0.4, and zero pieces give 0.
        return Math.min(MAX_EXPLOSION_REDUCTION, countEquippedPieces(entity) * EXPLOSION_REDUCTION_PER_PIECE);
    }

    // ── 渲染 ──────────────────────────────────────────────────────────────────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlazeflameSeventhBulletproofArmorRenderer renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // Built on the first request and then reused; prepForRender runs on every call
                // because one renderer instance serves every entity, stack and slot it is asked
                // for.
                if (renderer == null) {
                    renderer = new BlazeflameSeventhBulletproofArmorRenderer();
                }
                renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return renderer;
            }
        });
    }

    // ── set 奖励：全套时持续抗火 ──────────────────────────────────────────────

    public static void tickFullSetFireResistance(LivingEntity entity) {
        // Skipped whenever the level's m_5776_ is true.
        if (entity.m_9236_().m_5776_()) return;
        // Only acts when the level's m_46467_ counter is a multiple of 4; if the counter rises by
        // one per call, each 40-tick grant outlasts the gap before the next one.
        if (entity.m_9236_().m_46467_() % 4L != 0L) return;
        if (!hasFullBlazeflameSet(entity)) return;
        // Duration 40, amplifier 1, and both boolean flags false; the last flag being false keeps
        // the effect's particles hidden.
        entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19607_, 40, 1, false, false));
    }

    /**
     * Unlike countEquippedPieces, this needs one exact registered item in each slot, so a piece of
     * this class in the wrong slot, or another item of this class, fails the test.
     */
    public static boolean hasFullBlazeflameSet(LivingEntity living) {
        return armorSlotsMatchItems(
                List.of(
                        living.m_6844_(EquipmentSlot.HEAD),
                        living.m_6844_(EquipmentSlot.CHEST),
                        living.m_6844_(EquipmentSlot.LEGS),
                        living.m_6844_(EquipmentSlot.FEET)),
                List.of(
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get(),
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get()));
    }

    private static boolean armorSlotsMatchItems(List<ItemStack> slots, List<Item> expectedItems) {
        // Lists of different lengths never match; two empty lists pass.
        if (slots.size() != expectedItems.size()) return false;
        for (int i = 0; i < slots.size(); i++) {
            // Compared by item identity at the same index, so the slot order must match the
            // expected-item order.
            if (slots.get(i).m_41720_() != expectedItems.get(i)) return false;
        }
        return true;
    }

    // ── GeckoLib ──────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named idle with a 10-tick transition that plays IDLE and never stops
        // it.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Parent lines come first; the translated line in color 0xFF9500 is appended after them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237115_("tooltip.tacz_morelevel.seventh_blazeflame_bulletproof")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF9500))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
