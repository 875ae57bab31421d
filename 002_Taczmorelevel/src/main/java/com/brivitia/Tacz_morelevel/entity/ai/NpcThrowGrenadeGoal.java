/*
 * Lets a mob throw a short-fuse grenade at a living target that is in range and in gun sight.
 * m_8056_ picks a wind-up delay and clears threwThisCycle. m_8037_ turns the mob's head to the
 * target, counts the delay down, then rolls chancetofire on each later tick. A hit plays the pin
 * sound, spawns the grenade and swings the main hand. Setting threwThisCycle makes m_8045_ return
 * false, so one run throws at most once.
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

public final class NpcThrowGrenadeGoal extends Goal {
    public static final int DEFAULT_RANDOM_PRE_THROW_MAX_TICKS = 10;
    /**
     * Fuse given to every thrown grenade through setFuseTicks.
     */
    public static final int LAUNCHED_GRENADE_TICKS_UNTIL_DETONATION = 10;
    public static final int CHANCE_TO_THROW_GRENADE = 20;
    private static final float THROW_SPEED = 1.15F;

    private final Mob mob;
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
        // Clamped so the roll bound in m_8056_, randomPreThrowMaxTicks + 1, is at least 1.
        this.randomPreThrowMaxTicks = Math.max(0, randomPreThrowMaxTicks);
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_() || !(mob.m_9236_() instanceof ServerLevel)) {
            return false;
        }
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!SoldierGunPassthroughSight.hasLineOfSight(mob, target)) {
            return false;
        }
        double d = mob.m_20280_(target);
        return d <= maxAttackDistSqr;
    }

    @Override
    public boolean m_8045_() {
        if (threwThisCycle) {
            return false;
        }
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // The delay spans the upper half of the range: with max 10, a roll of 0 to 10 halved gives
        // 0 to 5, plus 5, so 5 to 10 ticks.
        preThrowTicksRemaining = mob.m_217043_().m_188503_(randomPreThrowMaxTicks + 1) / 2 + randomPreThrowMaxTicks / 2;
        threwThisCycle = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (!(mob.m_9236_() instanceof ServerLevel level) || target == null || !target.m_6084_()) {
            return;
        }
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // The tick that brings the count to 0 falls through and may already throw; a delay of 0
        // skips the wait.
        if (preThrowTicksRemaining > 0) {
            preThrowTicksRemaining--;
            if (preThrowTicksRemaining > 0) {
                return;
            }
        }
        if (threwThisCycle) {
            return;
        }
        // Throws only when the roll equals 1, so with 20 about one tick in twenty throws once the
        // delay is over.
        if (mob.m_217043_().m_188503_(chancetofire) != 1) {
            return;
        }
        MobGunPlayerLikeAimHelper.applyPlayerLikeView(mob, target);
        level.m_6263_(
                null,
                mob.m_20185_(),
                mob.m_20186_(),
                mob.m_20189_(),
                ModSounds.SOUND_GRENADE_PIN.get(),
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
        GrenadeEntity grenade = new GrenadeEntity(level, mob);
        grenade.setFuseTicks(LAUNCHED_GRENADE_TICKS_UNTIL_DETONATION);
        grenade.m_37446_(new ItemStack(ModItems.GRENADE.get()));
        // Launch reads m_146909_ and m_146908_ after applyPlayerLikeView has run, with THROW_SPEED
        // as the speed argument.
        grenade.m_37251_(mob, mob.m_146909_(), mob.m_146908_(), 0.0F, THROW_SPEED, 1.0F);
        level.m_7967_(grenade);
        mob.m_21011_(InteractionHand.MAIN_HAND, true);
        threwThisCycle = true;
    }

    @Override
    public void m_8041_() {
        // Resets both fields so the next run starts with a fresh delay and may throw again.
        preThrowTicksRemaining = 0;
        threwThisCycle = false;
    }
}
