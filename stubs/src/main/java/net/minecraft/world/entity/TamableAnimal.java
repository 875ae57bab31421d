// Stand-in for Minecraft's TamableAnimal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/** An animal that can be tamed by an owner and ordered to sit. */
public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID ownerUUID;
    private boolean tame;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** getOwnerUUID */
    @Override
    public UUID m_21805_() {
        return this.ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isTame() {
        return this.tame;
    }

    public void setTame(boolean tame) {
        this.tame = tame;
    }

    /**
     * Unlike vanilla, taming fires no tame-animal advancement trigger for a server player.
     */
    public void tame(net.minecraft.world.entity.player.Player player) {
        this.setTame(true);
        this.setOwnerUUID(player.m_20148_());
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity != null && entity.m_20148_().equals(this.ownerUUID);
    }

    public boolean isOrderedToSit() {
        return this.orderedToSit;
    }

    public void setOrderedToSit(boolean sit) {
        this.orderedToSit = sit;
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (this.isTame()) {
            LivingEntity owner = this.m_269323_();
            if (other == owner) {
                return true;
            }
            if (owner != null) {
                return owner.m_7307_(other);
            }
        }
        return super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128379_("Sitting", this.orderedToSit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only an Owner saved as a UUID is read, while vanilla also converts an owner saved as a
        // name string and sets the sitting pose from Sitting.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.tame = true;
        }
        this.orderedToSit = tag.m_128471_("Sitting");
    }
}
