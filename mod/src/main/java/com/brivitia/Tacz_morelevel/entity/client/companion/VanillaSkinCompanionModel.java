package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * 使用原版玩家模型的伴侣模型。
 */
public class VanillaSkinCompanionModel extends CompanionPlayerLikeHostileModel<AbstractFriendlyCompanionEntity> {

    public VanillaSkinCompanionModel(ModelPart root, boolean slim) {
        // The caller picks slim; the vanilla-skin renderer builds one model of each.
        super(root, slim);
    }
}
