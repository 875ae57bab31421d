// Stand-in for Minecraft's HumanoidModel (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * The humanoid parts the mod touches, the arm poses and the crouch/swim state. setupAnim does no
 * limb math (rendering is not rebuilt).
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    public final ModelPart f_102809_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;
    public boolean f_102817_;
    public float f_102818_;

    public HumanoidModel(ModelPart root) {
        this.f_102809_ = root.getChild("hat");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
    }

    /** renderToBuffer: what a layer (the armor layer) calls to draw the model; draws nothing. */
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
                        float green, float blue, float alpha) {
    }

    public void m_8009_(boolean visible) {
        f_102809_.f_104207_ = visible;
        f_102811_.f_104207_ = visible;
        f_102812_.f_104207_ = visible;
    }

    public enum ArmPose {
        EMPTY(false),
        ITEM(false),
        BLOCK(false),
        BOW_AND_ARROW(true),
        THROW_SPEAR(false),
        CROSSBOW_CHARGE(true),
        CROSSBOW_HOLD(true),
        SPYGLASS(false),
        TOOT_HORN(false),
        BRUSH(false);

        private final boolean twoHanded;

        ArmPose(boolean twoHanded) {
            this.twoHanded = twoHanded;
        }

        public boolean m_102897_() {
            return twoHanded;
        }
    }
}
