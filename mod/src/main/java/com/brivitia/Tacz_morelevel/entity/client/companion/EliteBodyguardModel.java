/*
 * Builds the wide-armed player-shaped model for EliteBodyguardEntity by passing false as the slim
 * flag to the shared companion model.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.EliteBodyguardEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * 精英保镖模型。
 */
public class EliteBodyguardModel extends CompanionPlayerLikeHostileModel<EliteBodyguardEntity> {

    public EliteBodyguardModel(ModelPart root) {
        super(root, false);
    }
}
