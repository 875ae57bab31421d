// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Now and then (one check in 60 on average) walks to a random spot up to 10 blocks away horizontally at
 * the mob's height, unless that spot holds water; runs until the navigation is done.
 */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected int interval = 120;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_217043_().m_188503_(m_186073_(this.interval)) != 0) {
            return false;
        }
        double x = this.mob.m_20185_() + this.mob.m_217043_().m_188503_(21) - 10;
        double y = this.mob.m_20186_();
        double z = this.mob.m_20189_() + this.mob.m_217043_().m_188503_(21) - 10;
        if (!this.mob.m_20069_() && this.mob.m_9236_().m_8055_(BlockPos.m_274561_(x, y, z)).m_60819_()
                .m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
