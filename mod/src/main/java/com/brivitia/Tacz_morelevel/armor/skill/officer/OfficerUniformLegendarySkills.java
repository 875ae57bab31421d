/*
 * Gives officer-uniform wearers a defence effect that is refreshed each server tick while the full
 * set is worn. A marshal entity rescans every 20 ticks and gets a level that grows with its online
 * minions. A player gets a level from the roster on the equipped chest, after that roster is
 * ticked. Both paths meet in applyDefence. It applies nothing at level zero, so the short-lived
 * effect simply runs out.
 */
package com.brivitia.Tacz_morelevel.armor.skill.officer;

import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.entity.custom.LevMarshalEntity;
import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 军官制服传说技能。
 *
 * <ul>
 *   <li>仅在穿齐整套军官制服时生效；玩家每刻刷新防御效果，
 *       按当前在岗人数 N 给予 0 到 {@value #PLAYER_DEFENCE_CAP} 级（N=1→0，N=2→1，N≥3→2）。</li>
 *   <li>元帅每 {@value #MARSHAL_SCAN_INTERVAL_TICKS} 刻按在线随从数 N 刷新防御效果：
 *       等级为 {@value #MARSHAL_A}·N+{@value #MARSHAL_B}，最多 {@value #MARSHAL_T} 级；没有随从时不给予。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel")
public final class OfficerUniformLegendarySkills {
    /**
     * The player path reapplies the effect every tick, so five ticks keeps it unbroken and lets it
     * lapse soon after the set or the deployment is lost.
     */
    public static final int EFFECT_DURATION_TICKS = 5;
    public static final int MARSHAL_SCAN_INTERVAL_TICKS = 20;
    /**
     * This is 25 ticks, which outlasts the 20-tick gap between marshal scans so the effect does
     * not flicker off.
     */
    public static final int MARSHAL_EFFECT_DURATION_TICKS = MARSHAL_SCAN_INTERVAL_TICKS + 5;
    /**
     * These are the slope, intercept and cap of the marshal formula; for example, 3 minions give
     * 10·3+30 = 60, and 8 minions give 110, clamped to 100.
     */
    public static final int MARSHAL_A = 10;
    public static final int MARSHAL_B = 30;
    public static final int MARSHAL_T = 100;
    public static final int PLAYER_DEFENCE_CAP = 2;

    private OfficerUniformLegendarySkills() {
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return OfficerUniformArmorItem.hasFullSet(entity);
    }

    /** 按「N−1」映射，N=1→0，N=2→1，N≥3→2。 */
    public static int playerDefenceLevel(int deployedOfficers) {
        if (deployedOfficers <= 1) {
            return 0;
        }
        // Clamps N−1 into 0..2; for example, 5 deployed officers give 4, clamped to 2.
        return Mth.m_14045_(deployedOfficers - 1, 0, PLAYER_DEFENCE_CAP);
    }

    public static int defenceLevel(int livingPlayerMinions, int perMinionHealth, int baseHealth, int maxLevel) {
        // Zero or negative minions yield 0, which makes applyDefence skip the effect entirely.
        if (livingPlayerMinions <= 0) {
            return 0;
        }
        int totalHealth = perMinionHealth * livingPlayerMinions + baseHealth;
        return Mth.m_14045_(totalHealth, 1, maxLevel);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Effects are applied only on the server side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        if (!hasFullSet(entity)) {
            return;
        }

        // The marshal is checked first and returns early, so it never reaches the roster-based
        // player path.
        if (entity instanceof LevMarshalEntity marshal) {
            // Scans only on ticks that are multiples of 20; the longer effect duration bridges the
            // gap.
            if (entity.f_19797_ % MARSHAL_SCAN_INTERVAL_TICKS != 0) {
                return;
            }
            int livingMinions = marshal.countOnlineMinions();
            int defenceLevel = defenceLevel(livingMinions, MARSHAL_A, MARSHAL_B, MARSHAL_T);
            applyDefence(entity, defenceLevel, MARSHAL_EFFECT_DURATION_TICKS);
            return;
        }

        if (entity instanceof Player player) {
            ItemStack chest = OfficerGuardRosterHelper.getEquippedChest(player);
            if (chest == null) {
                return;
            }
            // The roster is ticked before the count is read, so the level uses the state after
            // this tick's update.
            OfficerGuardRosterHelper.tickRoster(player, chest);
            // Linked slots plus reserve give the deployed count N.
            int deployed = OfficerGuardRosterHelper.countLinkedSlots(chest)
                    + OfficerGuardRosterHelper.getReserve(chest);
            int defenceLevel = playerDefenceLevel(deployed);
            applyDefence(player, defenceLevel, EFFECT_DURATION_TICKS);
        }
    }

    private static void applyDefence(LivingEntity entity, int defenceLevel, int effectDurationTicks) {
        if (defenceLevel <= 0) {
            return;
        }
        // The amplifier is level minus one because amplifier 0 is the first level; the flags are
        // not ambient, no particles, show icon.
        entity.m_7292_(new MobEffectInstance(
                ModMobEffects.MOD_DEFFENCE.get(),
                effectDurationTicks,
                defenceLevel - 1,
                false,
                false,
                true
        ));
    }
}
