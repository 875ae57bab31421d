/*
 * Holds the fixed left-arm pitch for a companion's ordered-sit pose, plus a static check that
 * forwards to the companion's own sit-visual flag; the class is never instantiated.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 命令静坐时的姿态辅助：供 {@link CompanionPlayerLikeHostileModel} 重绘左臂使用。
 */
@OnlyIn(Dist.CLIENT)
public final class CompanionBoatSitPoseHelper {

    /** 静坐时左臂的 X 轴旋转：-3π/4 */
    public static final float ORDERED_SIT_LEFT_ARM_X_ROT = -2.3561945F;

    /**
     * The constructor is private so the class only serves as a static holder.
     */
    private CompanionBoatSitPoseHelper() {
    }

    /**
     * 与 {@link AbstractFriendlyCompanionEntity#shouldUseOrderedSitVisual()} 一致。
     */
    public static boolean useOrderedSitVisual(AbstractFriendlyCompanionEntity companion) {
        // This is pure delegation, so the helper and the entity can't disagree about when the sit
        // pose applies.
        return companion.shouldUseOrderedSitVisual();
    }
}
