/*
 * Player-shaped model that adjusts two per-frame steps for companions. Before the parent's prepare
 * step it clears crouch and riding for crawling or ordered-sit companions, and otherwise copies
 * the entity's crouch flag. After that step, crawling in the SWIMMING pose forces full swim
 * progress. In the animation step an ordered sit drops the walk input and pins the left arm and
 * sleeve, and an active swing drops limb swing.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Pose;

/**
 * 玩家身形的伴侣模型。
 * <p>
 * 匍匐与命令静坐时不使用潜行与骑乘体态；其余情况仅按 {@link net.minecraft.world.entity.Entity#m_6047_()} 设置潜行。
 * 命令静坐时忽略行走动画，并把左臂固定为 {@link CompanionBoatSitPoseHelper#ORDERED_SIT_LEFT_ARM_X_ROT}，
 * 同时同步左袖外层。
 */
public class CompanionPlayerLikeHostileModel<T extends AbstractFriendlyCompanionEntity> extends PlayerModel<T> {

    public CompanionPlayerLikeHostileModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // Both flags are read once, so the branches before and after the parent call work from the
        // same values.
        boolean crawlEarly = entity.isTaczCrawling();
        boolean orderedSitEarly = entity.shouldUseOrderedSitVisual();
        if (crawlEarly) {
            // 匍匐时不走潜行与骑乘体态
            f_102817_ = false;
            f_102609_ = false;
        } else if (orderedSitEarly) {
            f_102817_ = false;
            f_102609_ = false;
        } else {
            // 在父类 m_6839_ 之前写入潜行状态
            f_102817_ = entity.m_6047_();
            f_102609_ = false;
        }

        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);

        // 匍匐且处于 SWIMMING 姿态时，把游泳进度拉满，使身体完全放平
        if (crawlEarly && entity.m_20089_() == Pose.SWIMMING && f_102818_ < 1.0f) {
            // Forcing 1.0 means a part-way transition still draws the body fully flat; values
            // already at 1.0 are left as they are.
            f_102818_ = 1.0f;
        }
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Same check as in the prepare step; a sitting companion gets the fixed pose and returns
        // before the swing-based walk suppression below.
        if (entity.shouldUseOrderedSitVisual()) {
            f_102609_ = false;
            f_102817_ = false;
            // 静坐时，即使外部传入行走动画，也不应让躯干进入“跟随移动”态。
            super.m_6973_(entity, 0f, 0f, ageInTicks, netHeadYaw, headPitch);
            // These values overwrite what the parent computed, so no held-item or swing pose moves
            // the left arm while sitting: the pitch is fixed, and yaw and roll are zeroed.
            f_102812_.f_104203_ = CompanionBoatSitPoseHelper.ORDERED_SIT_LEFT_ARM_X_ROT;
            f_102812_.f_104204_ = 0f;
            f_102812_.f_104205_ = 0f;
            // The left sleeve is copied from the overridden arm so the outer skin layer stays
            // aligned with it.
            f_103374_.m_104315_(f_102812_);
            return;
        }
        // 挥手期间不叠加行走摆动
        float walkLimb = limbSwing;
        float walkSpeed = limbSwingAmount;
        // Any swing progress above 0, for example 0.5 mid-swing, zeroes the limb input so the
        // swing arc isn't mixed with the walking sway.
        if (f_102608_ > 0f) {
            walkLimb = 0f;
            walkSpeed = 0f;
        }
        super.m_6973_(entity, walkLimb, walkSpeed, ageInTicks, netHeadYaw, headPitch);
    }
}
