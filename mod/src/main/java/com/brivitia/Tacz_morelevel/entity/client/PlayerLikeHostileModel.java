/*
 * Player model used by these mobs, so standard player skin textures fit. While crawling, crouching
 * is forced off before the base preparation. In the swimming pose, swim progress is raised to 1 so
 * the body lies flat without easing in. After every animation setup, and whenever the renderer
 * asks, all listed skin overlay parts are made visible.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;
import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;

/**
 * 基于 {@link PlayerModel}，便于复用玩家皮肤资源；匍匐时取消潜行姿态并使游泳动画进度保持为 1，
 * 且始终显示皮肤附加层。
 */
public class PlayerLikeHostileModel<T extends Mob & TaczPlayerLikeMob> extends PlayerModel<T> {

    public PlayerLikeHostileModel(ModelPart part, boolean slim) {
        super(part, slim);
    }

    @Override
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        boolean crawling = ((TaczCrawlCapableMob) entity).isTaczCrawling();
        if (crawling) {
            // Crawling overrides sneaking, because a crouch pose would otherwise bend the prone
            // body.
            this.f_102817_ = false;
        } else {
            this.f_102817_ = entity.m_6047_();
        }
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        // Only raised, never lowered, and only in the swimming pose. Crawling in any other pose
        // keeps the base progress.
        if (crawling && entity.m_20089_() == Pose.SWIMMING && this.f_102818_ < 1.0F) {
            this.f_102818_ = 1.0F;
        }
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Re-applied after the base setup, so any hiding done during animation is undone each
        // frame.
        applyPlayerSkinOverlayVisibility();
    }

    public void applyPlayerSkinOverlayVisibility() {
        // The whole model is made visible first. The listed parts are then flagged individually as
        // well.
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
