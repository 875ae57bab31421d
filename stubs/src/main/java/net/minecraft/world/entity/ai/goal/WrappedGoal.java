// Stand-in for Minecraft's WrappedGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * A goal as the selector holds it: with its priority and whether it runs.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** A lower number is more important; only an interruptible goal gives way. */
    public boolean canBeReplacedBy(WrappedGoal other) {
        return this.isInterruptable() && other.getPriority() < this.getPriority();
    }

    @Override
    public boolean m_8036_() {
        return this.goal.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return this.goal.m_8045_();
    }

    @Override
    public boolean isInterruptable() {
        return this.goal.isInterruptable();
    }

    @Override
    public void m_8056_() {
        if (!this.running) {
            this.running = true;
            this.goal.m_8056_();
        }
    }

    @Override
    public void m_8041_() {
        if (this.running) {
            this.running = false;
            this.goal.m_8041_();
        }
    }

    @Override
    public boolean m_183429_() {
        return this.goal.m_183429_();
    }

    @Override
    public void m_8037_() {
        this.goal.m_8037_();
    }

    @Override
    public void m_7021_(EnumSet<Flag> flags) {
        this.goal.m_7021_(flags);
    }

    @Override
    public EnumSet<Flag> getFlags() {
        return this.goal.getFlags();
    }

    public boolean isRunning() {
        return this.running;
    }

    public int getPriority() {
        return this.priority;
    }

    public Goal getGoal() {
        return this.goal;
    }

    @Override
    public String toString() {
        return "[" + this.priority + "] " + this.goal;
    }
}
