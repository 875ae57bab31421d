/*
 * Friendly companion player model: before calling the parent it decides the value of f_102817_
 * itself, after the parent it raises f_102818_ to at least 1 while crawling in the SWIMMING pose,
 * and it feeds the parent zero limb swing during ordered sitting or while f_102608_ is positive.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Pose;

/** 友方伴生人形模型：匍匐与待命静坐时调整姿态，挥臂攻击时停止四肢摆动。 */
public class CompanionPlayerLikeHostileModel<T extends AbstractFriendlyCompanionEntity> extends PlayerModel<T> {

    public CompanionPlayerLikeHostileModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        boolean crawling = entity.isTaczCrawling();
        // 匍匐时不走潜行姿态
        if (crawling) {
            f_102817_ = false; // crouching
        }
        // 待命静坐时也不显示潜行
        else if (entity.shouldUseOrderedSitVisual()) {
            f_102817_ = false; // crouching
        } else {
            f_102817_ = entity.m_6047_(); // 其余情况跟随实体的潜行状态
        }

        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);

        // This runs after super so the parent's interpolated value is overwritten rather than
        // recomputed; values already at or above 1 are left unchanged.
        if (crawling && entity.m_20089_() == Pose.SWIMMING) {
            // 匍匐且处于 SWIMMING 姿态时，在父类插值之后把游泳比例强制为 1
            if (f_102818_ < 1.0F) {
                f_102818_ = 1.0F;
            }
        }
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // 待命静坐：四肢不摆动，父类处理完后把左臂强制举起
        if (entity.shouldUseOrderedSitVisual()) {
            f_102817_ = false; // crouching，避免父类走潜行分支
            // Passing 0 for both swing inputs makes the parent build a still pose, and the
            // left-arm values below must follow this call or the parent would overwrite them.
            super.m_6973_(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, headPitch);
            // -0.75π
            f_102812_.f_104203_ = -2.3561945F; // leftArm.xRot
            f_102812_.f_104204_ = 0.0F;
            f_102812_.f_104205_ = 0.0F;
            // This call must stay after the three assignments so the sleeve picks up the forced
            // rotation rather than the parent's.
            f_103374_.m_104315_(f_102812_); // 左袖跟随左臂
            return;
        }
        float swing = limbSwing;
        float swingAmount = limbSwingAmount;
        // 挥臂攻击期间不摆动四肢
        if (f_102608_ > 0.0F) {
            swing = 0.0F;
            swingAmount = 0.0F;
        }
        super.m_6973_(entity, swing, swingAmount, ageInTicks, netHeadYaw, headPitch);
    }

}
