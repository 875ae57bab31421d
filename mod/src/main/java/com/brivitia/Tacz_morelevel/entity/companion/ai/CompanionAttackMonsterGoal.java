/*
 * Limits the nearest-target search to Monster entities and adds a start check. The companion must
 * be tamed and not ordered to sit, and both are tested before the parent's own search, so a
 * sitting or untamed companion never runs the search at all.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;

/**
 * 跟随归属玩家：仅攻击「怪物 {@link Monster}」，不攻击其他生物（村民、猪牛、非恶意生物等）。
 */
public class CompanionAttackMonsterGoal extends NearestAttackableTargetGoal<Monster> {
    private final AbstractFriendEntity companion;

    public CompanionAttackMonsterGoal(AbstractFriendEntity companion) {
        super(companion, Monster.class, true);
        this.companion = companion;
    }

    @Override
    public boolean m_8036_() {
        return companion.isTame() && !companion.isOrderedToSit() && super.m_8036_();
    }
}
