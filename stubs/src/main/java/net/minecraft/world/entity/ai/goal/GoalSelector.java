// Stand-in for Minecraft's GoalSelector (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Schedules a mob's goals by priority (lower number first) and flags. Each flag is held by at most one
 * running goal; a goal may start when its flags are free or held by interruptible goals of lower
 * priority, which are then stopped. The mob calls {@link #tick()} once per server tick: every other
 * call (the first included) is a full update (stop, start, tick all running goals), the calls between
 * tick only the running goals that require an update every tick.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);
    private int tickCount;

    public GoalSelector() {
    }

    /** The host passes a profiler supplier; the stand-in keeps none. */
    public GoalSelector(Supplier<?> profiler) {
        this();
    }

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** removeGoal: stops and drops every entry of this goal. */
    public void m_25363_(Goal goal) {
        this.removeAllGoals(g -> g == goal);
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        List<WrappedGoal> removed = new ArrayList<>();
        for (WrappedGoal wrapped : this.availableGoals) {
            if (filter.test(wrapped.getGoal())) {
                removed.add(wrapped);
            }
        }
        for (WrappedGoal wrapped : removed) {
            if (wrapped.isRunning()) {
                this.stopGoal(wrapped);
            }
            this.availableGoals.remove(wrapped);
        }
    }

    public void tick() {
        boolean fullUpdate = this.tickCount++ % 2 == 0;
        if (fullUpdate) {
            this.stopGoalsThatCannotContinue();
            this.startUsableGoals();
        }
        this.tickRunningGoals(!fullUpdate);
    }

    private void stopGoalsThatCannotContinue() {
        for (WrappedGoal wrapped : this.sortedGoals()) {
            if (wrapped.isRunning() && (this.usesDisabledFlag(wrapped) || !wrapped.m_8045_())) {
                this.stopGoal(wrapped);
            }
        }
    }

    private void startUsableGoals() {
        for (WrappedGoal wrapped : this.sortedGoals()) {
            if (wrapped.isRunning() || !this.availableGoals.contains(wrapped) || this.usesDisabledFlag(wrapped)
                    || !this.flagsFreeFor(wrapped) || !wrapped.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.getFlags()) {
                WrappedGoal holder = this.lockedFlags.get(flag);
                if (holder != null && holder != wrapped) {
                    this.stopGoal(holder);
                }
                this.lockedFlags.put(flag, wrapped);
            }
            wrapped.m_8056_();
        }
    }

    private void tickRunningGoals(boolean onlyEveryTickGoals) {
        for (WrappedGoal wrapped : this.sortedGoals()) {
            if (wrapped.isRunning() && (!onlyEveryTickGoals || wrapped.m_183429_())) {
                wrapped.m_8037_();
            }
        }
    }

    private boolean flagsFreeFor(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.getFlags()) {
            WrappedGoal holder = this.lockedFlags.get(flag);
            if (holder != null && holder != wrapped && !holder.canBeReplacedBy(wrapped)) {
                return false;
            }
        }
        return true;
    }

    private boolean usesDisabledFlag(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.getFlags()) {
            if (this.disabledFlags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private void stopGoal(WrappedGoal wrapped) {
        wrapped.m_8041_();
        this.lockedFlags.values().removeIf(holder -> holder == wrapped);
    }

    private List<WrappedGoal> sortedGoals() {
        List<WrappedGoal> goals = new ArrayList<>(this.availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        return goals;
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return this.availableGoals;
    }

    public Stream<WrappedGoal> getRunningGoals() {
        return this.availableGoals.stream().filter(WrappedGoal::isRunning);
    }

    public void disableControlFlag(Goal.Flag flag) {
        this.disabledFlags.add(flag);
    }

    public void enableControlFlag(Goal.Flag flag) {
        this.disabledFlags.remove(flag);
    }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            this.enableControlFlag(flag);
        } else {
            this.disableControlFlag(flag);
        }
    }
}
