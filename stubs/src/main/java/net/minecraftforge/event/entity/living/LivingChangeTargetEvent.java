// Stand-in for Forge's LivingChangeTargetEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when a mob picks a new target; canceling keeps the old one, setNewTarget changes the pick. */
@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private final ILivingTargetType targetType;
    private final LivingEntity originalTarget;
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity livingEntity, LivingEntity newTarget, ILivingTargetType targetType) {
        super(livingEntity);
        this.originalTarget = newTarget;
        this.newTarget = newTarget;
        this.targetType = targetType;
    }

    public LivingEntity getNewTarget() {
        return newTarget;
    }

    public void setNewTarget(LivingEntity newTarget) {
        this.newTarget = newTarget;
    }

    public LivingEntity getOriginalTarget() {
        return originalTarget;
    }

    public ILivingTargetType getTargetType() {
        return targetType;
    }

    public interface ILivingTargetType {
    }

    public enum LivingTargetType implements ILivingTargetType {
        /** Mob.setTarget. */
        MOB_TARGET,
        /** A brain's attack target memory. */
        BEHAVIOR_TARGET
    }
}
