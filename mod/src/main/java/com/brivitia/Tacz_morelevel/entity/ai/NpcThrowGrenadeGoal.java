/*
 * Lets a server-side mob throw one grenade at a live target that is in combat line of sight and
 * within range. m_8056_ picks a random countdown. m_8037_ faces the target each tick, counts down,
 * then rolls each tick and throws only on a roll of exactly 1: it plays the pin sound and launches
 * a GrenadeEntity with a fixed fuse along the mob's view. threwThisCycle then makes m_8045_ fail,
 * and m_8056_ and m_8041_ clear it for the next run.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * 随机滞空默认 {@value #DEFAULT_RANDOM_PRE_THROW_MAX_TICKS} tick；引信默认 {@value #LAUNCHED_GRENADE_TICKS_UNTIL_DETONATION} tick。
 */
public final class NpcThrowGrenadeGoal extends Goal {
    public static final int DEFAULT_RANDOM_PRE_THROW_MAX_TICKS = 10;
    public static final int LAUNCHED_GRENADE_TICKS_UNTIL_DETONATION = 10;
    /** 每 tick 投掷概率为 1/该值 */
    public static final int CHANCE_TO_THROW_GRENADE = 20;

    private static final float THROW_SPEED = 1.15F;

    private final Mob mob;
    /**
     * Holds the square of the constructor's distance (for example, 12 becomes 144), so it can be
     * compared directly with m_20280_(target).
     */
    private final double maxAttackDistSqr;
    private final int randomPreThrowMaxTicks;
    private int chancetofire;
    private int preThrowTicksRemaining;
    private boolean threwThisCycle;

    public NpcThrowGrenadeGoal(Mob mob, double maxAttackDistance) {
        this(mob, maxAttackDistance, DEFAULT_RANDOM_PRE_THROW_MAX_TICKS, CHANCE_TO_THROW_GRENADE);
    }

    public NpcThrowGrenadeGoal(Mob mob, double maxAttackDistance, int randomPreThrowMaxTicks, int chancetofire) {
        this.mob = mob;
        this.maxAttackDistSqr = maxAttackDistance * maxAttackDistance;
        this.chancetofire = chancetofire;
        this.randomPreThrowMaxTicks = Math.max(0, randomPreThrowMaxTicks);
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_() || !(mob.m_9236_() instanceof ServerLevel)) {
            return false;
        }
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || !MobGunPlayerLikeAimHelper.hasCombatLineOfSight(mob, target)) {
            return false;
        }
        return mob.m_20280_(target) <= this.maxAttackDistSqr;
    }

    @Override
    public boolean m_8045_() {
        if (this.threwThisCycle) {
            return false;
        }
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        // Uses integer halves: with a roll r and the default maximum 10, the wait is r/2 + 5, so r
        // = 7 gives 3 + 5 = 8 ticks.
        this.preThrowTicksRemaining = mob.m_217043_().m_188503_(this.randomPreThrowMaxTicks + 1) / 2
                + this.randomPreThrowMaxTicks / 2;
        this.threwThisCycle = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (target == null || !target.m_6084_()) {
            return;
        }
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // The countdown decrements before it checks, so a wait of 8 reaches the roll on the 8th
        // tick and a wait of 0 rolls on the first tick. Ticks without a live target return above
        // and do not count down.
        if (this.preThrowTicksRemaining > 0) {
            if (--this.preThrowTicksRemaining > 0) {
                return;
            }
        }

        if (this.threwThisCycle) {
            return;
        }

        int chancetofires = mob.m_217043_().m_188503_(this.chancetofire     );
        if (chancetofires != 1) {
            return;
        }

        // Runs before the grenade is built, because m_37251_ takes its angles from the mob's
        // m_146909_ and m_146908_.
        MobGunPlayerLikeAimHelper.applyPlayerLikeView(mob, target);
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), ModSounds.SOUND_GRENADE_PIN.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        GrenadeEntity grenade = new GrenadeEntity(level, mob);
        grenade.setFuseTicks(LAUNCHED_GRENADE_TICKS_UNTIL_DETONATION);
        grenade.m_37446_(new ItemStack(ModItems.GRENADE.get()));
        grenade.m_37251_(mob, mob.m_146909_(), mob.m_146908_(), 0.0F, THROW_SPEED, 1.0F);
        level.m_7967_(grenade);

        mob.m_21011_(InteractionHand.MAIN_HAND, true);
        this.threwThisCycle = true;
    }

    @Override
    public void m_8041_() {
        this.preThrowTicksRemaining = 0;
        this.threwThisCycle = false;
    }
}
