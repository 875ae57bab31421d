/*
 * Keeps the shockwave set's shared state in the chest stack's NBT: energy, accumulated kinetic, a
 * charging flag and an absolute tick at which the dash cooldown ends. The static accessors return
 * neutral values for stacks of other items: 0 or false, or full energy for a shockwave stack that
 * has no stored value. Set checks count worn pieces against FULL_SET_PIECES. On each server tick,
 * only the stack that sits in the chest slot passes its wearer to ShockwaveDashSkill.tickCharge
 * and then to ShockwaveImpactEffect.tickImpact, in that order. The remaining members add tooltip
 * lines and the GeckoLib animation controllers.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;
import com.brivitia.Tacz_morelevel.effect.ShockwaveImpactEffect;
import com.brivitia.Tacz_morelevel.item.client.ArmorNightVisionAnimationController;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
 * 震波系统七级子弹盔甲。
 *
 * <p>能量存储在胸甲 NBT，最大 2000；玩家每 tick 恢复 10，非玩家实体为 3 倍。
 * 蓄力积累的 kinetic 同样存在胸甲 NBT，由 {@link #impulseFromKinetic} 换算为冲量。
 */
public class ShockwaveBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /**
     * Threshold for hasFullSet, which compares it with >= against countEquippedPieces.
     */
    public static final int FULL_SET_PIECES = 4;
    /** 每件七级盔甲提供的爆炸伤害减免比例 */
    public static final float EXPLOSION_REDUCTION_PER_PIECE = 0.08f;
    /** 每件七级盔甲提供的摔落伤害减免比例 */
    public static final float FALL_REDUCTION_PER_PIECE = 0.25f;

    /**
     * Key for the stored energy; when it is absent, getEnergy reports ENERGY_MAX, so a newly made
     * chestplate starts full.
     */
    public static final String ENERGY_TAG = "ShockwaveEnergy";
    /** 蓄力积累的 kinetic，与 {@link #impulseFromKinetic} 配合换算冲量 */
    public static final String KINETIC_TAG = "ShockwaveKinetic";
    /** 蓄力中标记 */
    public static final String CHARGING_TAG = "ShockwaveCharging";
    /** 冷却结束的绝对游戏刻；早于该时刻处于冷却中 */
    public static final String DASH_COOLDOWN_UNTIL_TAG = "ShockwaveDashCooldownUntil";

    /**
     * Upper bound passed together with 0 on every energy read and write, and the starting energy
     * of the maxKineticFromFullCharge simulation.
     */
    public static final int ENERGY_MAX = 2000;
    /**
     * Player regen rate; energyRegenPerTick multiplies it for other entities, while
     * maxKineticFromFullCharge uses it unscaled.
     */
    public static final int REGEN_PER_TICK = 10;
    /** 非玩家实体的能量恢复倍率，相对玩家 10/t */
    public static final int NPC_ENERGY_REGEN_MULTIPLIER = 3;
    /**
     * Drain per tick in the simulation; against a regen of 10 it gives a net loss of 30 per tick
     * once energy is below the cap.
     */
    public static final int DRAIN_PER_TICK = 40;
    /**
     * 冲量线性系数　v = IMPULSE_K × kinetic
     */
    public static final double IMPULSE_K = 0.005;
    /**
     * 两次震波之间的冷却（游戏刻，20t = 1s），50t = 2.5s
     */
    public static final int COOLDOWN_TICKS = 50;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation ZHUAN = RawAnimation.begin().thenLoop("zhuan");
    /**
     * One static controller instance serves every stack of this item; its tick method is the
     * handler of the "fanz" controller.
     */
    private static final ArmorNightVisionAnimationController FANZ_CONTROLLER =
            ArmorNightVisionAnimationController.forClip("fanz");
    /**
     * Shared style applied to every tooltip line this class adds.
     */
    private static final Style TOOLTIP_STYLE = Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FFFF));

    /**
     * Created once per item object and returned by getAnimatableInstanceCache for GeckoLib.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * 每 tick 能量恢复量：玩家为 {@link #REGEN_PER_TICK}，
     * 非 {@link Player} 实体再乘以 {@link #NPC_ENERGY_REGEN_MULTIPLIER}。
     */
    public static int energyRegenPerTick(LivingEntity entity) {
        int base = REGEN_PER_TICK;
        if (entity instanceof Player) {
            return base;
        }
        // Non-players get 10 × max(1, 3) = 30 per tick; the max keeps the multiplier from dropping
        // below 1.
        return base * Math.max(1, NPC_ENERGY_REGEN_MULTIPLIER);
    }

    /**
     * @param armorSlot 盔甲槽位
     */
    public ShockwaveBulletproofArmorItem(ArmorItem.Type armorSlot, Item.Properties props) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, armorSlot, props);
        // This level is read back by getLevel for the tooltip's level line.
        this.setLevel(7);
    }

    /** 统计已穿戴的震波盔甲件数 */
    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        // Each shockwave piece yielded by the entity's equipment iteration counts once, whatever
        // its armor type.
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof ShockwaveBulletproofArmorItem) n++;
        }
        return n;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    /**
     * Checks only the item type, not that the piece is a chestplate, so any shockwave piece
     * passes.
     */
    public static boolean isShockwaveChest(ItemStack stack) {
        return stack.m_41720_() instanceof ShockwaveBulletproofArmorItem;
    }

    public static int getEnergy(ItemStack chestItem) {
        // For other items the result is 0. A shockwave stack with no tag or no key reads
        // ENERGY_MAX, and a stored value goes through the same 0 and ENERGY_MAX bounds as writes
        // do.
        if (!isShockwaveChest(chestItem)) return 0;
        CompoundTag tag = chestItem.m_41783_();
        if (tag != null && tag.m_128441_(ENERGY_TAG)) {
            return Mth.m_14045_(tag.m_128451_(ENERGY_TAG), 0, ENERGY_MAX);
        }
        return ENERGY_MAX;
    }

    public static void setEnergy(ItemStack chestItem, int energy) {
        if (!isShockwaveChest(chestItem)) return;
        chestItem.m_41784_().m_128405_(ENERGY_TAG, Mth.m_14045_(energy, 0, ENERGY_MAX));
    }

    public static int getKinetic(ItemStack chestItem) {
        if (!isShockwaveChest(chestItem)) return 0;
        CompoundTag tag = chestItem.m_41783_();
        if (tag != null && tag.m_128441_(KINETIC_TAG)) {
            // A negative stored kinetic reads as 0.
            return Math.max(0, tag.m_128451_(KINETIC_TAG));
        }
        return 0;
    }

    public static void setKinetic(ItemStack chestItem, int kinetic) {
        if (!isShockwaveChest(chestItem)) return;
        int k = Math.max(0, kinetic);
        CompoundTag tag = chestItem.m_41784_();
        // Zero or negative input removes the key instead of storing 0. getKinetic reads an absent
        // key as 0, so callers see the same result either way, and a tag left empty is dropped
        // from the stack.
        if (k <= 0) {
            tag.m_128473_(KINETIC_TAG);
            if (tag.m_128456_()) chestItem.m_41751_(null);
        } else {
            tag.m_128405_(KINETIC_TAG, k);
        }
    }

    /** 读取胸甲 NBT 中的蓄力标记 */
    public static boolean isCharging(ItemStack chestItem) {
        if (!isShockwaveChest(chestItem)) return false;
        CompoundTag tag = chestItem.m_41783_();
        // A missing tag or key reads as false.
        return tag != null && tag.m_128471_(CHARGING_TAG);
    }

    /** 写盔 NBT 蓄力标签。{@code charging=false} 时 remove 标签，保证存档洁净。 */
    public static void setCharging(ItemStack chestItem, boolean charging) {
        if (!isShockwaveChest(chestItem)) return;
        CompoundTag tag = chestItem.m_41784_();
        if (!charging) {
            tag.m_128473_(CHARGING_TAG);
            if (tag.m_128456_()) chestItem.m_41751_(null);
        } else {
            tag.m_128379_(CHARGING_TAG, true);
        }
    }

    public static long getDashCooldownUntil(ItemStack chestItem) {
        if (!isShockwaveChest(chestItem)) return 0L;
        CompoundTag tag = chestItem.m_41783_();
        // A missing key returns 0, which no non-negative game time is below, so a stack never
        // given a cooldown is off cooldown.
        if (tag != null && tag.m_128441_(DASH_COOLDOWN_UNTIL_TAG)) {
            return tag.m_128454_(DASH_COOLDOWN_UNTIL_TAG);
        }
        return 0L;
    }

    public static boolean isDashOnCooldown(ItemStack chestItem, long gameTime) {
        // Example: a cooldown started at tick 1000 with COOLDOWN_TICKS 50 stores 1050; ticks 1000
        // through 1049 report true, and from 1050 onward the result is false.
        return gameTime < getDashCooldownUntil(chestItem);
    }

    public static void startDashCooldown(ItemStack chestItem, long gameTime, int cooldownTicks) {
        if (!isShockwaveChest(chestItem)) return;
        // A negative duration counts as 0 and stores the current time, which isDashOnCooldown
        // already treats as expired.
        long until = gameTime + Math.max(0, cooldownTicks);
        chestItem.m_41784_().m_128356_(DASH_COOLDOWN_UNTIL_TAG, until);
    }

    /** kinetic → 冲量的映射 */
    public static double impulseFromKinetic(int kinetic) {
        if (kinetic <= 0) return 0D;
        // The mapping is linear: kinetic 400 gives 0.005 × 400 = 2.0, and zero or negative kinetic
        // gives 0.
        return IMPULSE_K * kinetic;
    }

    /** 满能生命周期的 kinetic 上限（模拟边恢复边蓄力抽能量直到耗尽） */
    public static int maxKineticFromFullCharge() {
        final int max = ENERGY_MAX;
        int energy = max;
        int kinetic = 0;
        // Trace: on tick 1, regen is capped at 2000 and 40 drains, leaving 1960; after that each
        // tick nets −30. On tick 66 energy reaches 50 after regen and drops to 10. On tick 67
        // regen brings it to 20, all 20 drain to 0 and the loop breaks. The result is 66 × 40 + 20
        // = 2660, an impulse of 13.3, well before the iteration cap.
        for (int i = 0; i < 8008; i++) {
            energy = Math.min(max, energy + REGEN_PER_TICK);
            int req = Math.min(DRAIN_PER_TICK, energy);
            if (req <= 0) break;
            energy -= req;
            kinetic += req;
            if (energy <= 0) break;
        }
        return kinetic;
    }

    /** 服务端：穿在胸甲槽的这件胸甲每 tick 推进回能、蓄力与冲击波冲击。 */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Requires the very object in the chest slot (==, not an equal copy), so only the worn
        // chestplate drives charge and impact, and pieces in other slots never do. Within the same
        // tick, charging runs before impact.
        if (!level.m_5776_() && entity instanceof LivingEntity living && living.m_6844_(EquipmentSlot.CHEST) == stack) {
            ShockwaveDashSkill.tickCharge(living);
            ShockwaveImpactEffect.tickImpact(living);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerShockwaveBulletproofArmor(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack,
                        @Nullable Level level,
                        List<Component> tooltip,
                        TooltipFlag flag) {
        // The parent's lines come first, then the three legendary lines, then the level converted
        // by toRomanNumeral.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.shockwave_bulletproof.legendary").m_130948_(TOOLTIP_STYLE));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.shockwave_bulletproof.legendary_2").m_130948_(TOOLTIP_STYLE));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.shockwave_bulletproof.legendary_3").m_130948_(TOOLTIP_STYLE));
        tooltip.add(Component.m_237110_("tooltip.tacz_morelevel.bulletproof_level",
                TieredBulletproofGeoArmorItem.toRomanNumeral(this.getLevel())).m_130948_(TOOLTIP_STYLE));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The idle and zhuan controllers both loop without end; idle blends in over 10 ticks,
        // while zhuan and fanz switch with 0.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
        controllers.add(new AnimationController<>(this, "zhuan", 0, state -> {
            state.setAnimation(ZHUAN);
            return PlayState.CONTINUE;
        }));
        // Unlike the two fixed loops, fanz hands each animation decision to the shared static
        // controller.
        controllers.add(new AnimationController<>(this, "fanz", 0, FANZ_CONTROLLER::tick));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
