// Stand-in for Minecraft's MeleeAttackGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Chases the mob's target and hits it when in reach (reach squared = (2 x mob width)^2 + target
 * width), at most once every 20 ticks (the mob's doHurtTarget).
 */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    @Nullable
    private Path path;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft runs this start test at most once per 20 game ticks and returns false in
        // between, while this stub tests on every call.
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        this.path = this.mob.m_21573_().m_6570_(target, 0);
        return this.path != null || this.getAttackReachSqr(target) >= this.mob.m_20280_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_() || isUntargetablePlayer(target)) {
            return false;
        }
        return this.followingTargetEvenIfNotSeen || !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null && isUntargetablePlayer(target)) {
            this.mob.m_6710_(null);
        }
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSq = this.mob.m_20280_(target);
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(target))
                && this.ticksUntilNextPathRecalculation <= 0) {
            // Minecraft adds 10 more ticks past 32 blocks (distSq over 1024) or 5 past 16 (over
            // 256). It also repaths only when the target has moved a block or on a 5% chance. This
            // stub repaths whenever the countdown ends.
            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
            if (!this.mob.m_21573_().m_5624_(target, this.speedModifier)) {
                this.ticksUntilNextPathRecalculation += 15;
            }
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        this.checkAndPerformAttack(target, distSq);
    }

    protected void checkAndPerformAttack(LivingEntity target, double distSq) {
        if (distSq <= this.getAttackReachSqr(target) && this.ticksUntilNextAttack <= 0) {
            this.resetAttackCooldown();
            this.mob.m_21011_(InteractionHand.MAIN_HAND, true);
            this.mob.doHurtTarget(target);
        }
    }

    protected void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(20);
    }

    protected boolean isTimeToAttack() {
        return this.ticksUntilNextAttack <= 0;
    }

    protected int getTicksUntilNextAttack() {
        return this.ticksUntilNextAttack;
    }

    protected double getAttackReachSqr(LivingEntity target) {
        double reach = this.mob.m_20205_() * 2.0F;
        return reach * reach + target.m_20205_();
    }

    private static boolean isUntargetablePlayer(LivingEntity target) {
        return target instanceof Player player && (player.m_5833_() || player.m_7500_());
    }
}
