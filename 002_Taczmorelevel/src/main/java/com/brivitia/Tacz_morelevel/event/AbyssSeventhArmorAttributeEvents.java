/*
 * Applies the abyss seventh armour set effects through Forge event handlers. The jump and fall
 * handlers work out their effect on each event from the item's piece count or reduction fraction.
 * The speed bonus instead lives as a stored attribute modifier. refreshAbyssSpeedModifier must
 * rebuild it whenever an armour slot changes, a player logs in, or a player is cloned.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.AbyssSeventhBulletproofArmorItem;

import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 深渊七阶辐射防护甲的属性联动：
 * <ul>
 *     <li>起跳：每件垂直速度 +0.08（在当前垂直速度 VY 上累加）。</li>
 *     <li>摔落：按 {@link AbyssSeventhBulletproofArmorItem#fallDamageReductionFraction} 减免 {@link DamageTypeTags#f_268549_} 伤害。</li>
 *     <li>移动速度：每件 +25% {@link Attributes#f_22279_}，4 件完整 +100%。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AbyssSeventhArmorAttributeEvents {

    /** 独占 modifier UUID：永远复用同一 UUID，登记 / 卸载都先按它 {@code removeModifier} 再按当前件数 add，避免堆叠。 */
    private static final UUID ABYSS_SPEED_MODIFIER_UUID = UUID.fromString("2d2c1e00-9a00-4f00-a000-0000000ab701");
    /**
     * Only a label on the modifier: removal goes by the UUID, so changing this string does not
     * affect clearing modifiers that were already added.
     */
    private static final String ABYSS_SPEED_MODIFIER_NAME = "tacz_morelevel.abyss_seventh_speed";

    /** 每件深渊七阶辐射防护甲带来的额外垂直起跳速度。 */
    private static final double JUMP_DELTA_VY_PER_PIECE = 0.08D;

    private AbyssSeventhArmorAttributeEvents() {
    }

    // ===========================================================
    //                     起跳
    // ===========================================================

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        int pieces = AbyssSeventhBulletproofArmorItem.countEquippedPieces(entity);
        if (pieces <= 0) return;
        // Example: with 3 pieces, extra is 0.08 × 3 = 0.24, so a vertical velocity of 0.42 becomes
        // 0.66.
        double extra = JUMP_DELTA_VY_PER_PIECE * pieces;
        Vec3 v = entity.m_20184_();
        // 只在起跳时追加垂直速度，水平分量保持不变。
        entity.m_20334_(v.f_82479_, v.f_82480_ + extra, v.f_82481_);
    }

    // ===========================================================
    //                     摔落减免
    // ===========================================================

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurtFall(LivingHurtEvent event) {
        // Skips cancelled events, client-side entities and any source outside the tag, so only
        // server-side damage of that kind is scaled.
        if (event.isCanceled()) return;
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        if (!event.getSource().m_269533_(DamageTypeTags.f_268549_)) return;
        float reduction = AbyssSeventhBulletproofArmorItem.fallDamageReductionFraction(target);
        if (reduction <= 0.0F) return;
        // Scales rather than subtracts: a reduction of 0.4 turns 10 damage into 10 × 0.6 = 6.
        event.setAmount(event.getAmount() * (1.0F - reduction));
    }

    // ===========================================================
    //              穿戴 / 脱下 / 登录 / 重生 → 刷新速度 modifier
    // ===========================================================

    /**
     * 监听四件套穿戴槽位 {@link EquipmentSlot#HEAD} / {@link EquipmentSlot#CHEST} / {@link EquipmentSlot#LEGS} /
     * {@link EquipmentSlot#FEET} 的变化事件，只要有任意一件被穿 / 脱，就立刻重算速度 modifier。
     */
    @SubscribeEvent
    public static void onArmorChange(LivingEquipmentChangeEvent event) {
        // Only server-side changes refresh the modifier. Changes to any slot other than the four
        // armour slots return before touching it.
        if (event.getEntity().m_9236_().m_5776_()) return;
        EquipmentSlot slot = event.getSlot();
        if (slot != EquipmentSlot.HEAD && slot != EquipmentSlot.CHEST
                && slot != EquipmentSlot.LEGS && slot != EquipmentSlot.FEET) {
            return;
        }
        refreshAbyssSpeedModifier(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Login reruns the same remove-then-add refresh, so the modifier is recomputed from the
        // armour worn at that moment.
        refreshAbyssSpeedModifier(event.getEntity());
    }

    /**
     * 玩家克隆（死亡重生 / 跨维度）后，通过服务器任务队列（{@link net.minecraft.server.MinecraftServer#execute}）
     * 延后刷新新 entity 的速度 modifier。
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        LivingEntity newEntity = event.getEntity();
        // The refresh is queued on the server executor instead of running inline. It returns if
        // m_7654_ is null, and the lambda captures the new entity, not the original.
        if (newEntity.m_9236_().m_5776_() || newEntity.m_9236_().m_7654_() == null) return;
        newEntity.m_9236_().m_7654_().execute(() -> refreshAbyssSpeedModifier(newEntity));
    }

    /**
     * 按当前装备件数重算移动速度 modifier。先 {@link AttributeInstance#m_22120_} 按 UUID 清理旧实例再重新挂上，
     * 确保最多只挂一个 modifier；0 件时仅 remove、不再添加。
     */
    static void refreshAbyssSpeedModifier(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) return;
        AttributeInstance speedInstance = entity.m_21051_(Attributes.f_22279_);
        if (speedInstance == null) return;
        // Removal comes before the count, so taking off the last piece leaves no modifier. Calling
        // this repeatedly still leaves at most one.
        speedInstance.m_22120_(ABYSS_SPEED_MODIFIER_UUID);
        int pieces = AbyssSeventhBulletproofArmorItem.countEquippedPieces(entity);
        if (pieces <= 0) return;
        // Example: 3 pieces give 0.75 under MULTIPLY_BASE, which adds amount × base, so a base of
        // 0.1 gains 0.075.
        double amount = 0.25 * pieces;
        speedInstance.m_22118_(new AttributeModifier(
                ABYSS_SPEED_MODIFIER_UUID, ABYSS_SPEED_MODIFIER_NAME, amount,
                AttributeModifier.Operation.MULTIPLY_BASE));
    }
}
