/*
 * Player-shaped model for soldier mobs that keeps every skin overlay part visible and corrects
 * crouch and swim state while the mob crawls.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Pose;

public class PlayerLikeHostileModel extends PlayerModel<AbstractPlayerLikeSoldierEntity> {
    public PlayerLikeHostileModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void m_6839_(AbstractPlayerLikeSoldierEntity entity, float limbSwing, float limbSwingAmount,
            float partialTick) {
        boolean crawling = entity.isTaczCrawling();
        if (crawling) {
            // A crawling mob is never drawn crouched, even if it reports crouching.
            this.f_102817_ = false;
        } else {
            this.f_102817_ = entity.m_6047_();
        }
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        // Applied after the base method has computed swim amount, so a crawler in the SWIMMING
        // pose always lies fully flat instead of easing into it.
        if (crawling && entity.m_20089_() == Pose.SWIMMING && this.f_102818_ < 1.0F) {
            this.f_102818_ = 1.0F;
        }
    }

    @Override
    public void m_6973_(AbstractPlayerLikeSoldierEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.applyPlayerSkinOverlayVisibility();
    }

    /**
     * Runs after every animation setup and again before each render, so nothing can hide the
     * listed parts between frames.
     */
    public void applyPlayerSkinOverlayVisibility() {
        this.m_8009_(true);
        this.f_102809_.f_104207_ = true;
        this.f_103378_.f_104207_ = true;
        this.f_103374_.f_104207_ = true;
        this.f_103375_.f_104207_ = true;
        this.f_103376_.f_104207_ = true;
        this.f_103377_.f_104207_ = true;
        this.f_102812_.f_104207_ = true;
        this.f_102811_.f_104207_ = true;
    }
}
