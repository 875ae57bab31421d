/*
 * Builds the wide-armed player-shaped model for StandardBodyguardEntity by passing false as the
 * slim flag to the shared companion model.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.StandardBodyguardEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * 标准保镖模型。
 */
public class StandardBodyguardModel extends CompanionPlayerLikeHostileModel<StandardBodyguardEntity> {

    public StandardBodyguardModel(ModelPart root) {
        super(root, false);
    }
}
