/*
 * Copies a non-root slime's live target to the root of its slime tree. It does so only when that
 * root has no live target of its own and m_6779_ on the root accepts the target. canShare backs
 * both m_8036_ and m_8045_. share repeats the same checks at start and on every tick before
 * calling m_6710_ on the root, since the state can change between the gate and the action.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractSlimeExperimentEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/**
 * 副史莱姆发现敌人后，将目标同步给绑定的小根。
 */
public class SlimeShareTargetToRootGoal extends TargetGoal {
    private final AbstractSlimeExperimentEntity slime;

    public SlimeShareTargetToRootGoal(AbstractSlimeExperimentEntity slime) {
        super(slime, false);
        // No flags: the target goal that found the warrior's target holds TARGET while this one runs.
        this.slime = slime;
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
        share();
        super.m_8056_();
    }

    @Override
    public void m_8037_() {
        share();
    }

    @Override
    public void m_8041_() {
        // Keeps the slime's own target; only the root's target is set by this goal.
    }

    private boolean canShare() {
        if (this.slime.m_9236_().m_5776_() || this.slime.isTreeRoot()) {
            return false;
        }
        LivingEntity target = this.slime.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        AbstractSlimeExperimentEntity root = this.resolveLinkedRoot();
        if (root == null) {
            return false;
        }
        LivingEntity rootTarget = root.m_5448_();
        // A root that already has a live target keeps it; this goal never replaces an existing
        // one.
        if (rootTarget != null && rootTarget.m_6084_()) {
            return false;
        }
        return root.m_6779_(target);
    }

    private void share() {
        LivingEntity target = this.slime.m_5448_();
        AbstractSlimeExperimentEntity root = resolveLinkedRoot();
        if (target == null || !target.m_6084_() || root == null) {
            return;
        }
        LivingEntity rootTarget = root.m_5448_();
        if (rootTarget != null && rootTarget.m_6084_()) {
            return;
        }
        if (!root.m_6779_(target)) {
            return;
        }
        root.m_6710_(target);
    }

    @Nullable
    private AbstractSlimeExperimentEntity resolveLinkedRoot() {
        if (this.slime.isTreeRoot()) {
            return null;
        }
        AbstractSlimeExperimentEntity root = this.slime.findRootEntity();
        // Rejects a missing or dead root, and also a lookup that returns this slime itself, which
        // would make the slime copy its target to itself.
        if (root == null || root == this.slime || !root.m_6084_()) {
            return null;
        }
        // Also requires the same level object and isSameTree, so a root found in another tree or
        // level is ignored.
        if (root.m_9236_() != this.slime.m_9236_()) {
            return null;
        }
        if (!this.slime.isSameTree(root)) {
            return null;
        }
        return root;
    }
}
