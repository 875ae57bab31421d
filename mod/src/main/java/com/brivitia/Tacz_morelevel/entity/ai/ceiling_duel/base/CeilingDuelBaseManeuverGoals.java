/*
 * Wraps five general movement goals (long-range sneak, short-range sneak, targetless sneak, crawl
 * and jump) so each runs only while the boss's maneuver phase is BASE and its skill id is 100.
 * Every wrapper checks the gate in both m_8036_ and m_8045_ before asking its parent. Leaving
 * BASE/100 therefore stops a running goal as well as blocking new ones. Constructor arguments pass
 * to the parent unchanged, so the parents keep their own timing and distance rules.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.base;

import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.PathfinderMob;

/**
 * 走位类目标（长距蹲行、短距蹲行、无目标收蹲、匍匐、跳跃），仅在天花板决斗 BASE 阶段且技能 id 为 100 时启用。
 */
public final class CeilingDuelBaseManeuverGoals {

    /**
     * Only a holder for the nested classes; the private constructor keeps it from being created.
     */
    private CeilingDuelBaseManeuverGoals() {
    }

    /**
     * Read from the boss on every call, so a phase or skill change takes effect on the next check.
     */
    private static boolean baseActive(CeilingDuelEntity boss) {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.BASE && boss.getManeuverSkillId() == 100;
    }

    public static final class LongSneak extends MobRandomSneakWithTargetInlongDistanceGoal {
        private final CeilingDuelEntity boss;

        public LongSneak(CeilingDuelEntity boss, int timeDelay, int sneakTime, int sneakRandomTime, double minTargetDistance, boolean enabled) {
            super(boss, timeDelay, sneakTime, sneakRandomTime, minTargetDistance, enabled);
            this.boss = boss;
        }

        @Override
        public boolean m_8036_() {
            // && short-circuits, so outside BASE/100 the parent's check is never evaluated.
            return baseActive(boss) && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Gating the continue check too lets a phase change cut off a sneak that is already
            // running.
            return baseActive(boss) && super.m_8045_();
        }
    }

    public static final class ShortSneak extends MobRandomSneakWithTargetInShortDistanceGoal {
        private final CeilingDuelEntity boss;

        public ShortSneak(CeilingDuelEntity boss, int timeDelay, int sneakTime, int sneakRandomTime, double maxTargetDistance, boolean enabled) {
            super(boss, timeDelay, sneakTime, sneakRandomTime, maxTargetDistance, enabled);
            this.boss = boss;
        }

        @Override
        public boolean m_8036_() {
            // Same gate as LongSneak; the distance argument here is a maximum where LongSneak
            // takes a minimum.
            return baseActive(boss) && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return baseActive(boss) && super.m_8045_();
        }
    }

    public static final class NoTargetSneakStand extends MobRandomSneakWithNoTargetGoal {
        private final CeilingDuelEntity boss;

        public NoTargetSneakStand(CeilingDuelEntity boss) {
            super(boss);
            this.boss = boss;
        }

        @Override
        public boolean m_8036_() {
            // Gated like the others even though the parent goal is for having no target.
            return baseActive(boss) && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return baseActive(boss) && super.m_8045_();
        }
    }

    public static final class Crawl extends MobTaczCombatCrawlGoal {
        private final CeilingDuelEntity boss;
        public Crawl(PathfinderMob soldier, int crawlRandomDenominator, int crawlExitRandomDenominator, float maxHealthExclusive, double minPlanarDistance, double minHeightToDistanceRatio, boolean enabled){
            super(soldier, crawlRandomDenominator, crawlExitRandomDenominator, maxHealthExclusive, minPlanarDistance, minHeightToDistanceRatio, enabled);
            // The parameter is a PathfinderMob, unlike the other wrappers, so passing anything but
            // a CeilingDuelEntity throws ClassCastException here.
            this.boss = (CeilingDuelEntity) soldier;
        }
        @Override
        public boolean m_8036_() {
            // Health and distance limits from the constructor are still judged by the parent after
            // the gate.
            return baseActive(boss) && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return baseActive(boss) && super.m_8045_();
        }

    }

    public static final class Jump extends MobRandomJumpGoal {
        private final CeilingDuelEntity boss;

        public Jump(CeilingDuelEntity boss, int jumpChance, boolean enabled, double maxJumpDistance) {
            super(boss, jumpChance, enabled, maxJumpDistance);
            this.boss = boss;
        }

        @Override
        public boolean m_8036_() {
            // Jump chance and maximum distance stay with the parent; only the phase gate is added.
            return baseActive(boss) && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return baseActive(boss) && super.m_8045_();
        }

        @Override
        protected void doJump() {
            // Uses the boss's no-argument performJump, not the HIGH_MID jump of the bridge
            // routine.
            boss.performJump();
        }
    }

}
