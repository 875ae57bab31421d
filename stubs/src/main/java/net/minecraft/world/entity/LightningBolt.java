// Stand-in for Minecraft's LightningBolt (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** A lightning strike: sets nearby entities on fire (unless visual only) and is gone after a few ticks. */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** setVisualOnly */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return this.visualOnly;
    }

    public void setCause(ServerPlayer cause) {
        this.cause = cause;
    }

    public ServerPlayer getCause() {
        return this.cause;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 1 && !this.visualOnly && !this.m_9236_().m_5776_()) {
            net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(this.m_20185_() - 3.0D, this.m_20186_() - 3.0D,
                    this.m_20189_() - 3.0D, this.m_20185_() + 3.0D, this.m_20186_() + 9.0D, this.m_20189_() + 3.0D);
            for (Entity entity : this.m_9236_().m_45976_(Entity.class, box)) {
                if (entity != this && entity.m_6084_()) {
                    entity.m_20254_(8);
                }
            }
        }
        if (--this.life < 0) {
            this.m_146870_();
        }
    }
}
