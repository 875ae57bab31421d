/*
 * Builds the slim-armed player-shaped model for BeautyBodyguardEntity by passing true as the slim
 * flag to the shared companion model.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.BeautyBodyguardEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * 美人保镖模型（细臂）。
 */
public class BeautyBodyguardModel extends CompanionPlayerLikeHostileModel<BeautyBodyguardEntity> {

    public BeautyBodyguardModel(ModelPart root) {
        super(root, true);
    }
}
