/*
 * Pushes the guard's own living target onto its linked LevMarshalEntity through the marshal's
 * m_6710_. canShare gates both m_8036_ and m_8045_. share repeats the same checks at m_8056_ and
 * on each m_8037_ call, because the target, the marshal's target or the link can change between
 * calls.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.LevMarshalEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/**
 * TargetGoal：武装小弟主动把自己的目标同步给主人。
 * 只在大将没有存活的目标时才会共享。
 */
public class MarshalGuardShareTargetToOwnerGoal extends TargetGoal {

    private final MarshalGuardEntity guard;

    public MarshalGuardShareTargetToOwnerGoal(MarshalGuardEntity guard) {
        super(guard, false);
        this.guard = guard;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return this.canShare();
    }

    @Override
    public boolean m_8045_() {
        return this.canShare();
    }

    @Override
    public void m_8056_() {
        this.share();
        super.m_8056_();
    }

    @Override
    public void m_8041_() {
        // The guard keeps its own target after sharing it.
    }

    @Override
    public void m_8037_() {
        this.share();
    }

    private boolean canShare() {
        // Returns false whenever the level's m_5776_ is true, so sharing happens only where that
        // flag is false.
        if (this.guard.m_9236_().m_5776_()) {
            return false;
        }
        LivingEntity target = this.guard.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        LevMarshalEntity marshal = this.resolveLinkedMarshal();
        if (marshal == null) {
            return false;
        }
        LivingEntity marshalTarget = marshal.m_5448_();
        if (marshalTarget != null && marshalTarget.m_6084_()) {
            return false;
        }
        // Both the marshal's m_6779_ and the guard's wantsToAttack must accept the target; if
        // either fails, the goal does not start, or it stops.
        return marshal.m_6779_(target) && this.guard.wantsToAttack(target, marshal);
    }

    private void share() {
        LivingEntity target = this.guard.m_5448_();
        LevMarshalEntity marshal = this.resolveLinkedMarshal();
        // Rechecks what canShare did. A call from m_8037_ after the link broke, or after the
        // marshal got its own living target, changes nothing.
        if (target == null || !target.m_6084_() || marshal == null) {
            return;
        }
        LivingEntity marshalTarget = marshal.m_5448_();
        if (marshalTarget != null && marshalTarget.m_6084_()) {
            return;
        }
        if (marshal.m_6779_(target) && this.guard.wantsToAttack(target, marshal)) {
            marshal.m_6710_(target);
        }
    }

    /** 解析当前守卫有效关联的大将：owner 必须是大将、处于同一 Level、必须仍有有效关联。未关联到当前大将则不共享。 */
    private LevMarshalEntity resolveLinkedMarshal() {
        LivingEntity owner = this.guard.getMarshalOwner();
        if (!(owner instanceof LevMarshalEntity marshal)) {
            return null;
        }
        // Levels are compared by identity, so a marshal in a different level instance yields null
        // even when the owner is set.
        if (marshal.m_9236_() != this.guard.m_9236_()) {
            return null;
        }
        if (!this.guard.isOwnerLinkAlive()) {
            return null;
        }
        // The link must hold from both sides: the guard's isOwnerLinkAlive and the marshal's
        // isLinkedGuard.
        if (!marshal.isLinkedGuard(this.guard)) {
            return null;
        }
        return marshal;
    }
}
