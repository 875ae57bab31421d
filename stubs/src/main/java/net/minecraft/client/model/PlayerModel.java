// Stand-in for Minecraft's PlayerModel (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Humanoid plus the skin's outer layer parts; setupAnim keeps the sleeves on the arms.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
        this.f_103374_ = root.getChild("left_sleeve");
        this.f_103375_ = root.getChild("right_sleeve");
        this.f_103376_ = root.getChild("left_pants");
        this.f_103377_ = root.getChild("right_pants");
        this.f_103378_ = root.getChild("jacket");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Only the sleeves copy their arms here; the real setupAnim also copies the pants from the
        // legs and the jacket from the body.
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
    }

    @Override
    public void m_8009_(boolean visible) {
        super.m_8009_(visible);
        f_103374_.f_104207_ = visible;
        f_103375_.f_104207_ = visible;
        f_103376_.f_104207_ = visible;
        f_103377_.f_104207_ = visible;
        f_103378_.f_104207_ = visible;
    }

    public boolean isSlim() {
        return slim;
    }
}
