// Stand-in for Minecraft's EntityModel (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/**
 * Pose state written before a frame; nothing is drawn.
 */
public abstract class EntityModel<T extends Entity> {
    public float f_102608_;
    public boolean f_102609_;

    protected EntityModel() {
    }

    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                                 float headPitch);
}
