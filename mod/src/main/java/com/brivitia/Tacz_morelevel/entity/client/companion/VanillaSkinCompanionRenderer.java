/*
 * Renders companions with a default player skin chosen from the entity's UUID, switching between
 * wide-armed and slim-armed models to match that skin. Both models are built once in the
 * constructor. Each render picks one by the default skin model name for the UUID, and the texture
 * lookup uses the same UUID, so arm width and skin agree. The armor layers stay the regular-arm
 * ones whichever model is active.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * 使用原版默认玩家皮肤（按实体 UUID 选取）的伴侣渲染器。
 */
public class VanillaSkinCompanionRenderer extends CompanionPlayerLikeHostileRenderer<AbstractFriendlyCompanionEntity, VanillaSkinCompanionModel> {

    /**
     * Holds the model that was passed to super, kept so render can swap back to it.
     */
    private final VanillaSkinCompanionModel wideModel;
    /**
     * Built only here and used only when render swaps it in for a slim default skin.
     */
    private final VanillaSkinCompanionModel slimModel;

    public VanillaSkinCompanionRenderer(EntityRendererProvider.Context context) {
        // Starts with the regular-arm model and regular armor; render swaps in the slim-arm model
        // for a slim default skin.
        super(context, new VanillaSkinCompanionModel(context.m_174023_(ModelLayers.f_171162_), false), 0.5f, false);
        // f_115290_ still holds the model given to super at this point, so this captures the wide
        // model.
        this.wideModel = this.f_115290_;
        // Built from the slim player layer with slim set to true, matching the arm geometry of
        // slim default skins.
        this.slimModel = new VanillaSkinCompanionModel(context.m_174023_(ModelLayers.f_171166_), true);
    }

    @Override
    public void m_7392_(AbstractFriendlyCompanionEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The arm width follows the skin that m_5478_ picks for the same UUID.
        this.f_115290_ = "slim".equals(DefaultPlayerSkin.m_118629_(entity.m_20148_())) ? this.slimModel : this.wideModel;
        // The parent render and the layers read f_115290_, so the swap above has to happen before
        // this call.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(AbstractFriendlyCompanionEntity entity) {
        // The fixed profile name plays no part in the result; profile.getId() returns the same
        // UUID that was passed in.
        GameProfile profile = new GameProfile(entity.m_20148_(), "Companion");
        // The default skin is looked up from the UUID, so a given companion always gets the same
        // skin.
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
