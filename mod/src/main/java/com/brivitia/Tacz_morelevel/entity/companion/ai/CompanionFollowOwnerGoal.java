/*
 * Keeps a tamed companion near its owner. m_8036_ stores the owner once it is at least
 * startDistance away. Each m_8037_ call turns the head toward the owner and, once per interval,
 * either paths to it or teleports beside it at 12 or more blocks. The goal ends within
 * stopDistance or when navigation reports m_26571_. owner is set only by m_8036_ and cleared in
 * m_8041_, and water path cost is zeroed while following and restored afterwards.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.api.CompanionMob;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

/**
 * 跟随归属者（{@link CompanionMob}）：距离较远时寻路跟随，过远时传送到其附近。
 */
public class CompanionFollowOwnerGoal extends Goal {
    private static final int TELEPORT_WHEN_DISTANCE_IS = 12;
    private final CompanionMob companion;
    private LivingEntity owner;
    private final LevelReader level;
    private final double speedModifier;
    private final PathNavigation navigation;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private float oldWaterCost;
    private final boolean canFly;

    public CompanionFollowOwnerGoal(final CompanionMob companion, final double speedModifier, final float startDistance, final float stopDistance, final boolean canFly) {
        this.companion = companion;
        this.level = ((Mob) companion).m_9236_();
        this.speedModifier = speedModifier;
        this.navigation = ((Mob) companion).m_21573_();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        // Fails at construction for any navigation other than ground or flying, so a mismatched
        // mob is caught when the goal is built.
        if (!(this.navigation instanceof GroundPathNavigation) && !(this.navigation instanceof FlyingPathNavigation)) {
            throw new IllegalArgumentException("Unsupported mob type for CompanionFollowOwnerGoal");
        }
    }

    public boolean m_8036_() {
        if (!this.companion.isTame()) {
            return false;
        }
        LivingEntity livingEntity = this.companion.m_269323_();
        if (livingEntity != null && !livingEntity.m_5833_() && !this.unableToMove()) {
            // The comparison is squared: with startDistance 10, the owner must be at least 100
            // squared units, that is 10 blocks, away.
            if (((Entity) this.companion).m_20280_(livingEntity) < (double) (this.startDistance * this.startDistance)) {
                return false;
            } else {
                this.owner = livingEntity;
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        if (this.companion.isTame() && !this.navigation.m_26571_() && !this.unableToMove()) {
            // Reads this.owner, which m_8036_ has already set. Continuing stops once navigation
            // reports m_26571_ or the owner comes within stopDistance.
            return ((Entity) this.companion).m_20280_(this.owner) > (double) (this.stopDistance * this.stopDistance);
        }
        return false;
    }

    private boolean unableToMove() {
        Mob mob = (Mob) this.companion;
        // Being ordered to sit, m_20159_ or m_21523_ each block both starting and continuing.
        return this.companion.isOrderedToSit() || mob.m_20159_() || mob.m_21523_();
    }

    public void m_8056_() {
        this.timeToRecalcPath = 0;
        Mob mob = (Mob) this.companion;
        // Saves the current water cost before zeroing it, so paths may cross water. m_8041_
        // restores the saved value.
        this.oldWaterCost = mob.m_21439_(BlockPathTypes.WATER);
        mob.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public void m_8041_() {
        this.owner = null;
        this.navigation.m_26573_();
        ((Mob) this.companion).m_21441_(BlockPathTypes.WATER, this.oldWaterCost);
    }

    public void m_8037_() {
        Mob mob = (Mob) this.companion;
        mob.m_21563_().m_24960_(this.owner, 10.0F, (float) mob.m_8132_());
        // The counter is 0 after m_8056_, so the first call acts at once. After that it waits
        // m_183277_(10) calls between path updates.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = m_183277_(10);
            // 144.0 is 12 squared, so at 12 or more blocks the companion teleports instead of
            // pathing.
            if (((Entity) this.companion).m_20280_(this.owner) >= 144.0) {
                this.teleportToOwner();
            } else {
                this.navigation.m_5624_(this.owner, this.speedModifier);
            }
        }
    }

    private void teleportToOwner() {
        BlockPos ownerPos = this.owner.m_20183_();
        Mob mob = (Mob) this.companion;

        // Tries up to 10 random spots in a 7 by 3 by 7 box around the owner's block. If all fail,
        // nothing moves until the next interval.
        for (int attempt = 0; attempt < 10; ++attempt) {
            int offsetX = this.randomIntInclusive(-3, 3);
            int offsetY = this.randomIntInclusive(-1, 1);
            int offsetZ = this.randomIntInclusive(-3, 3);
            if (this.maybeTeleportTo(ownerPos.m_123341_() + offsetX, ownerPos.m_123342_() + offsetY, ownerPos.m_123343_() + offsetZ)) {
                return;
            }
        }

    }

    private boolean maybeTeleportTo(int x, int y, int z) {
        // Rejects a spot when both X and Z are within 2 of the owner. Example: with the owner at x
        // 100.5, x values 99 to 102 fail this X test.
        if (Math.abs((double) x - this.owner.m_20185_()) < 2.0 && Math.abs((double) z - this.owner.m_20189_()) < 2.0) {
            return false;
        } else if (!this.canTeleportTo(new BlockPos(x, y, z))) {
            return false;
        } else {
            Mob mob = (Mob) this.companion;
            // Places the companion at the block centre, keeping its current rotation values, then
            // stops navigation so an old path is dropped.
            mob.m_7678_((double) x + 0.5, (double) y, (double) z + 0.5, mob.m_146908_(), mob.m_146909_());
            this.navigation.m_26573_();
            return true;
        }
    }

    private boolean canTeleportTo(BlockPos pos) {
        BlockPathTypes pathType = WalkNodeEvaluator.m_77604_(this.level, pos.m_122032_());
        if (pathType != BlockPathTypes.WALKABLE) {
            return false;
        } else {
            BlockState blockState = this.level.m_8055_(pos.m_7495_());
            // Companions that cannot fly may not land on leaves below the spot.
            if (!this.canFly && blockState.m_60734_() instanceof LeavesBlock) {
                return false;
            } else {
                Mob mob = (Mob) this.companion;
                // Shifts the bounding box by the offset to the target block, so collision is
                // tested there before moving.
                BlockPos relativePos = pos.m_121996_(mob.m_20183_());
                return this.level.m_45756_(mob, mob.m_20191_().m_82338_(relativePos));
            }
        }
    }

    private int randomIntInclusive(int min, int max) {
        // Example: min -3 and max 3 give m_188503_(7), which is 0..6, shifted to -3..3.
        return ((Mob) this.companion).m_217043_().m_188503_(max - min + 1) + min;
    }
}
