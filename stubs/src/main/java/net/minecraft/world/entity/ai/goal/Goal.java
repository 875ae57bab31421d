// Stand-in for Minecraft's Goal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * One piece of mob behaviour, scheduled by a {@link GoalSelector} by priority and the flags it claims.
 */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse: may the goal start now. */
    public abstract boolean m_8036_();

    /** canContinueToUse: may the running goal go on; by default the start test again. */
    public boolean m_8045_() {
        return this.m_8036_();
    }

    /** Whether a more important goal may take this goal's flags while it runs. */
    public boolean isInterruptable() {
        return true;
    }

    /** start */
    public void m_8056_() {
    }

    /** stop */
    public void m_8041_() {
    }

    /** requiresUpdateEveryTick: ticked on every selector tick, not only on the full ones. */
    public boolean m_183429_() {
        return false;
    }

    /** tick */
    public void m_8037_() {
    }

    /** setFlags: replaces the claimed flags. */
    public void m_7021_(EnumSet<Flag> newFlags) {
        this.flags.clear();
        this.flags.addAll(newFlags);
    }

    public EnumSet<Flag> getFlags() {
        return this.flags;
    }

    /** adjustedTickDelay: a delay in ticks of this goal's own tick rate. */
    protected int m_183277_(int ticks) {
        return this.m_183429_() ? ticks : m_186073_(ticks);
    }

    /** reducedTickDelay: the selector runs its full update every other tick, so delays are halved (rounded up). */
    public static int m_186073_(int ticks) {
        return ticks <= 0 ? ticks : (ticks + 1) / 2;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
