/*
 * Grants a scaling defence effect to entities wearing the full officer uniform. On each server
 * living-entity tick that falls on a multiple of SCAN_INTERVAL_TICKS, the set check gates
 * everything. A player's level comes from the live companions they own in a box around them, and a
 * LevMarshalEntity's level comes from its own online-minion count. Both counts go through the same
 * linear formula with different constants. Because each refresh lasts 25 ticks against a 20-tick
 * scan period, the effect stays on between scans while the conditions hold and lapses within 25
 * ticks once they fail.
 */
package com.brivitia.Tacz_morelevel.armor.skill.officer;

import com.brivitia.Tacz_morelevel.Tacz_MoreLevel;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.entity.custom.LevMarshalEntity;
import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 军官制服套装被动：
 * <ul>
 *   <li>目标为玩家：在 {@link #SCAN_RANGE_HORIZONTAL}/{@link #SCAN_RANGE_VERTICAL} 内统计本人在线己方陪同；
 *       等级 = clamp((player_a × count + player_b), 1, player_t)，并附带 {@link ModMobEffects#MOD_DEFFENCE}。</li>
 *   <li>目标为 {@link LevMarshalEntity}：统计该领主在线仆从数量；等级
 *       clamp((marshal_a × count + marshal_b), 1, marshal_t)。</li>
 * </ul>
 * 每 {@link #SCAN_INTERVAL_TICKS} tick 刷新一次；旧层数随效果时长到期自然消失，无需单独清除。
 */
@Mod.EventBusSubscriber(modid = Tacz_MoreLevel.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OfficerUniformLegendarySkills {

    /** tick 扫描间隔（ticks）。默认 20 = 1 秒。 */
    public static final int SCAN_INTERVAL_TICKS = 20;
    /** 每次刷新给一段短时长。值大于 SCAN_INTERVAL_TICKS 以平滑过渡。 */
    public static final int EFFECT_DURATION_TICKS = 25;

    // ── 扫描范围（半径，水平 XZ） ──
    public static final double SCAN_RANGE_HORIZONTAL = 32.0;
    /**
     * The vertical range is used only for the second expansion argument of the player scan box.
     * Marshals do not use either range here.
     */
    public static final double SCAN_RANGE_VERTICAL = 10.0;

    // ── 「玩家」档陪同数线性：等级 = clamp((A × count + B), 1, T) ──
    public static final int PLAYER_A = 2;
    /**
     * Player example: 1 companion gives 2×1+1 = 3, and 2 or more give 5 or more, which is held at
     * PLAYER_T = 5.
     */
    public static final int PLAYER_B = 1;
    public static final int PLAYER_T = 5;

    // ── 「领主」档仆从数线性 ──
    public static final int MARSHAL_A = 10;
    /**
     * Marshal example: 1 minion gives 10×1+30 = 40, and 7 give 100. Any higher count stays at
     * MARSHAL_T = 100, which is applied as amplifier 99.
     */
    public static final int MARSHAL_B = 30;
    public static final int MARSHAL_T = 100;

    private OfficerUniformLegendarySkills() {}

    public static boolean hasFullSet(LivingEntity entity) {
        return OfficerUniformArmorItem.hasFullSet(entity);
    }

    /**
     * 防御等级公式。count ≤ 0 返回 0（不附加效果）。
     * @param count        在线己方计数
     * @param perCount     每单位加成（A）
     * @param base         基础加成（B）
     * @param cap          上限（T）
     */
    public static int defenceLevel(int count, int perCount, int base, int cap) {
        // Returning 0 here is the only way `onLivingTick` skips applying the effect for a wearer
        // it recognises.
        if (count <= 0) return 0;
        // The linear value `perCount × count + base` is passed with bounds 1 and cap. With the
        // constants above, any count of 1 or more yields at least 1.
        return Mth.m_14045_(perCount * count + base, 1, cap);
    }

    public static int countNearbyOwnedCompanions(Player player) {
        AABB box = player.m_20191_().m_82377_(SCAN_RANGE_HORIZONTAL, SCAN_RANGE_VERTICAL, SCAN_RANGE_HORIZONTAL);
        int n = 0;
        // Only companions that pass `m_6084_()` and are owned by this player are counted. Another
        // player's companions in the same box add nothing.
        for (AbstractFriendlyCompanionEntity companion : player.m_9236_()
                .m_6443_(AbstractFriendlyCompanionEntity.class, box,
                        c -> c.m_6084_() && c.isOwnedBy(player))) {
            n++;
        }
        return n;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        // The tick counter gates the scan to multiples of SCAN_INTERVAL_TICKS, so the scan and
        // effect refresh run once per interval per entity, not on every tick.
        if ((entity.f_19797_ % SCAN_INTERVAL_TICKS) != 0) return;
        if (!hasFullSet(entity)) return;

        int level;
        // The marshal check comes first, so a LevMarshalEntity uses the minion formula. Any wearer
        // that is neither a marshal nor a player returns without an effect.
        if (entity instanceof LevMarshalEntity marshal) {
            int count = marshal.countOnlineMinions();
            level = defenceLevel(count, MARSHAL_A, MARSHAL_B, MARSHAL_T);
        } else if (entity instanceof Player player) {
            int count = countNearbyOwnedCompanions(player);
            level = defenceLevel(count, PLAYER_A, PLAYER_B, PLAYER_T);
        } else {
            return;
        }
        if (level <= 0) return;
        // Levels start at 1, but effect amplifiers start at 0. For example, level 5 from two
        // companions becomes amplifier 4.
        int amplifier = level - 1;
        // Each refresh reapplies a 25-tick instance, so the effect never needs an explicit
        // removal. When the count drops to zero or the set comes off, no new instance is added and
        // the last one runs out.
        entity.m_7292_(new MobEffectInstance(
                ModMobEffects.MOD_DEFFENCE.get(),
                EFFECT_DURATION_TICKS,
                amplifier,
                false,
                false,
                true));
    }
}
