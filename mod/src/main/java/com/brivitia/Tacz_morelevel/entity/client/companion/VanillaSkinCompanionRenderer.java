package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * 使用原版默认玩家皮肤（按实体 UUID 选取）的伴侣渲染器。
 */
public class VanillaSkinCompanionRenderer extends CompanionPlayerLikeHostileRenderer<AbstractFriendlyCompanionEntity, VanillaSkinCompanionModel> {

    public VanillaSkinCompanionRenderer(EntityRendererProvider.Context context) {
        // Always the regular-arm model and regular armor, whichever default skin is picked.
        super(context, new VanillaSkinCompanionModel(context.m_174023_(ModelLayers.f_171162_), false), 0.5f, false);
    }

    @Override
    public ResourceLocation m_5478_(AbstractFriendlyCompanionEntity entity) {
        // The name is fixed; only the UUID affects the pick, so the same UUID always gets the same
        // skin.
        GameProfile profile = new GameProfile(entity.m_20148_(), "Companion");
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
