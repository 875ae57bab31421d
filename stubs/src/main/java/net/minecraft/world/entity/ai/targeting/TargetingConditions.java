// Stand-in for Minecraft's TargetingConditions (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Tests whether one living entity may target another: alive, not a spectator, the selector, for
 * combat not an ally and attackable, within range (less for an invisible target), and (for a mob, unless ignored) in its line of
 * sight. Each setter returns a changed copy, so shared instances stay as they are.
 */
public class TargetingConditions {
    /** DEFAULT: combat conditions with no range, selector or ignores. */
    public static final TargetingConditions f_26872_ = new TargetingConditions(true);

    private final boolean isCombat;
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    /** forCombat */
    public static TargetingConditions m_148352_() {
        return new TargetingConditions(true);
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    private TargetingConditions copy() {
        TargetingConditions c = new TargetingConditions(this.isCombat);
        c.range = this.range;
        c.checkLineOfSight = this.checkLineOfSight;
        c.testInvisible = this.testInvisible;
        c.selector = this.selector;
        return c;
    }

    /** range: the greatest distance; negative for none. */
    public TargetingConditions m_26883_(double range) {
        TargetingConditions c = this.copy();
        c.range = range;
        return c;
    }

    /** ignoreLineOfSight */
    public TargetingConditions m_148355_() {
        TargetingConditions c = this.copy();
        c.checkLineOfSight = false;
        return c;
    }

    /** ignoreInvisibilityTesting */
    public TargetingConditions m_26893_() {
        TargetingConditions c = this.copy();
        c.testInvisible = false;
        return c;
    }

    /** selector: an extra test on the target; null for none. */
    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        TargetingConditions c = this.copy();
        c.selector = selector;
        return c;
    }

    /** test(attacker, target); a null attacker checks only the target itself and the selector. */
    public boolean m_26885_(@Nullable LivingEntity attacker, LivingEntity target) {
        if (target == null || attacker == target || !target.m_6084_() || target.m_5833_()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        if (attacker == null) {
            return true;
        }
        if (this.isCombat && (!attacker.m_6779_(target) || attacker.m_7307_(target))) {
            return false;
        }
        if (this.range > 0.0D) {
            double limit = this.range;
            if (this.testInvisible && target.m_21023_(MobEffects.f_19609_)) {
                limit *= 0.7D;
            }
            if (attacker.m_20280_(target) > limit * limit) {
                return false;
            }
        }
        if (this.checkLineOfSight && attacker instanceof Mob mob && !mob.m_21574_().m_148306_(target)) {
            return false;
        }
        return true;
    }
}
