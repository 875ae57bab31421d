/*
 * Defines a level-7 bulletproof armor piece that counts equipped pieces, detects a four-piece set,
 * and tracks a summon cooldown as an absolute game-time deadline in the chestplate's NBT. Callers
 * read the deadline through getSummonCooldownUntil or the isSummonOnCooldown comparison and write
 * it with startSummonCooldown, and both paths ignore any stack that is not this item. Because the
 * deadline is stored on the stack, it stays with that chestplate and not with the wearer. GeckoLib
 * supplies a looping idle animation, and the tooltip appends three lines in one fixed style.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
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
 * 崩裂·七阶防弹盔甲。
 *
 * <p>- 单件：爆炸伤害减免 10%；全套（4件）：爆炸伤害减免 40%。
 * <p>- 本类负责整套判定与胸甲上的召唤冷却 NBT。
 */
public class BlastSeventhBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /** 整套装备所需件数。 */
    public static final int FULL_SET_PIECES = 4;
    /** 每件对应的爆炸伤害减免比例累加（10%）。 */
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.1f;
    /** 胸甲 NBT：崩裂召唤冷却截止 gameTime。胸甲脱下/缺失时冷却不生效。 */
    public static final String SUMMON_COOLDOWN_UNTIL_TAG = "BlastSummonCooldownUntil";

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * Built once, so every tooltip call reuses the same style with text color 0xAA0000.
     */
    private static final Style BLAST_TOOLTIP_STYLE =
        Style.f_131099_.m_131148_(TextColor.m_131266_(0xAA0000));
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BlastSeventhBulletproofArmorItem(ArmorItem.Type type, Properties properties) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        this.setLevel(7);
    }

    /**
     * Matches by instanceof, so subclasses also count and stacks from other seventh-tier lines are
     * ignored.
     */
    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof BlastSeventhBulletproofArmorItem) {
                n++;
            }
        }
        return n;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        // Any count of four or more passes, not only exactly four.
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    /**
     * 胸甲上的崩裂召唤冷却截止 gameTime。胸甲非本物品或无 NBT → 0。
     */
    public static long getSummonCooldownUntil(ItemStack chestStack) {
        if (!(chestStack.m_41720_() instanceof BlastSeventhBulletproofArmorItem)) {
            return 0L;
        }
        CompoundTag tag = chestStack.m_41783_();
        // A missing tag and a tag without the key both fall back to 0, and with a deadline of 0
        // isSummonOnCooldown is false for any non-negative game time.
        if (tag == null || !tag.m_128441_(SUMMON_COOLDOWN_UNTIL_TAG)) {
            return 0L;
        }
        return tag.m_128454_(SUMMON_COOLDOWN_UNTIL_TAG);
    }

    public static boolean isSummonOnCooldown(ItemStack chestStack, long gameTime) {
        // The comparison is strict: with a deadline of 1200, tick 1199 is on cooldown and tick
        // 1200 is not.
        return gameTime < getSummonCooldownUntil(chestStack);
    }

    public static void startSummonCooldown(ItemStack chestStack, long gameTime, int cooldownTicks) {
        if (!(chestStack.m_41720_() instanceof BlastSeventhBulletproofArmorItem)) {
            return;
        }
        // Negative durations clamp to 0, which makes the deadline equal to gameTime, and
        // isSummonOnCooldown already treats that as expired. For example, gameTime 1000 with 200
        // ticks stores 1200.
        long until = gameTime + Math.max(0, cooldownTicks);
        // This writes onto the passed stack itself, so a caller that passes a copy leaves the worn
        // chestplate without the deadline.
        chestStack.m_41784_().m_128356_(SUMMON_COOLDOWN_UNTIL_TAG, until);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerBlastSeventhArmor(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                 List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.seventh_blast_bulletproof.legendary")
            .m_130948_(BLAST_TOOLTIP_STYLE));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.seventh_blast_bulletproof.legendary_2")
            .m_130948_(BLAST_TOOLTIP_STYLE));
        tooltip.add(Component.m_237110_(
            "tooltip.tacz_morelevel.bulletproof_level",
            TieredBulletproofGeoArmorItem.toRomanNumeral(this.getLevel())).m_130948_(BLAST_TOOLTIP_STYLE));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
