/*
 * Builds the wide-armed player-shaped model for DemonLordBodyguardEntity by passing false as the
 * slim flag to the shared companion model.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.DemonLordBodyguardEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * 魔王保镖模型。
 */
public class DemonLordBodyguardModel extends CompanionPlayerLikeHostileModel<DemonLordBodyguardEntity> {

    public DemonLordBodyguardModel(ModelPart root) {
        super(root, false);
    }
}
