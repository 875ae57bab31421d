// Stand-in for Minecraft's PathNavigation (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Navigation without path finding: a path is a straight line to its end point. While a path is
 * followed, each {@link #tick()} (the mob calls it once per server tick, before its move control's
 * tick) hands the end point to the mob's move control, which moves the mob one step toward it; the
 * path is done once the mob is within reach of its end.
 */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** createPath(pos, accuracy): to the block's bottom centre. */
    @Nullable
    public Path m_7864_(BlockPos pos, int accuracy) {
        if (pos == null) {
            return null;
        }
        return this.createPath(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, accuracy);
    }

    /** createPath(entity, accuracy): to where the entity stands now. */
    @Nullable
    public Path m_6570_(Entity entity, int accuracy) {
        if (entity == null) {
            return null;
        }
        return this.createPath(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), accuracy);
    }

    @Nullable
    public Path createPath(double x, double y, double z, int accuracy) {
        return new Path(x, y, z, Math.max(0.5D, accuracy));
    }

    /** moveTo(x, y, z, speedModifier) */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        return this.m_26536_(this.createPath(x, y, z, 1), speedModifier);
    }

    /** moveTo(entity, speedModifier) */
    public boolean m_5624_(Entity entity, double speedModifier) {
        return this.m_26536_(this.m_6570_(entity, 1), speedModifier);
    }

    /** moveTo(path, speedModifier): follows the path; false (and stopped) for none or a finished one. */
    public boolean m_26536_(@Nullable Path path, double speedModifier) {
        if (path == null || path.isDone()) {
            this.path = null;
            return false;
        }
        this.path = path;
        this.speedModifier = speedModifier;
        return true;
    }

    /** isDone */
    public boolean m_26571_() {
        return this.path == null || this.path.isDone();
    }

    public boolean isInProgress() {
        return !this.m_26571_();
    }

    /** stop */
    public void m_26573_() {
        this.path = null;
    }

    @Nullable
    public Path getPath() {
        return this.path;
    }

    public double getSpeedModifier() {
        return this.speedModifier;
    }

    public void setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    public void tick() {
        if (this.m_26571_()) {
            return;
        }
        double dx = this.path.getEndX() - this.mob.m_20185_();
        double dy = this.path.getEndY() - this.mob.m_20186_();
        double dz = this.path.getEndZ() - this.mob.m_20189_();
        double reach = this.path.getReach();
        if (dx * dx + dy * dy + dz * dz <= reach * reach) {
            this.path.setDone();
            return;
        }
        this.mob.m_21566_().m_6849_(this.path.getEndX(), this.path.getEndY(), this.path.getEndZ(), this.speedModifier);
    }
}
