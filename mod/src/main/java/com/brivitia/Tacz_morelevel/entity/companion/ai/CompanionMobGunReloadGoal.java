/*
 * Decides when a tamed companion holding a TACZ gun reloads, then hands the reload to the gun
 * operator. m_8036_ is server-side only and rejects, in order: inventory-ammo guns, unknown gun
 * ids, infinite reload, a full magazine, a partial magazine while a target exists, no ammo supply,
 * and an operator already reloading, drawing or bolting. m_8056_ strips a dummy ammo tag before
 * calling reload, the goal lasts while a reload is reported, and m_8041_ applies the creative
 * top-up.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.entity.companion.CompanionBodyguardAmmoHelper;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * 同伴换弹策略：弹匣满则不换；无仇恨目标时弹匣未满即装填；
 * 有仇恨目标时仅在弹匣完全打空（零发）且有弹药供应时换弹。
 */
public class CompanionMobGunReloadGoal extends Goal {
    private final AbstractFriendlyCompanionEntity companion;

    public CompanionMobGunReloadGoal(AbstractFriendlyCompanionEntity companion) {
        this.companion = companion;
    }

    @Override
    public boolean m_8036_() {
        if (companion.m_9236_().m_5776_()) {
            return false;
        }
        if (!companion.isTame()) {
            return false;
        }
        if (!IGun.mainHandHoldGun(companion)) {
            return false;
        }
        ItemStack stack = companion.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return false;
        }
        if (gun.useInventoryAmmo(stack)) {
            return false;
        }

        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return false;
        }
        GunData gunData = indexOpt.get().getGunData();
        if (gunData.getReloadData().isInfinite()) {
            return false;
        }

        // Magazine size comes from the gun data adjusted by attachments, with a floor of 1, so a
        // zero result still counts as a one-round magazine.
        int maxMag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(stack, gunData));
        int cur = gun.getCurrentAmmoCount(stack);
        if (cur >= maxMag) {
            return false;
        }

        LivingEntity target = companion.m_5448_();
        // With a target, any round left blocks reloading. For example, 3 of 30 rounds with a
        // target returns false, so the companion fires until empty.
        if (target != null && cur >= 1) {
            return false;
        }

        if (!CompanionBodyguardAmmoHelper.hasReloadAmmoSupply(companion, stack)) {
            return false;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(companion);
        if (op.getSynReloadState().getStateType().isReloading()) {
            return false;
        }
        if (op.getSynDrawCoolDown() != 0 || op.getSynIsBolting()) {
            return false;
        }
        return target == null || cur < 1 || op.getSynShootCoolDown() == 0;
    }

    @Override
    public boolean m_8045_() {
        // The goal continues only while the main hand still holds a gun and the operator reports a
        // reload. Losing the gun ends it.
        return IGun.mainHandHoldGun(companion)
                && IGunOperator.fromLivingEntity(companion).getSynReloadState().getStateType().isReloading();
    }

    @Override
    public void m_8056_() {
        ItemStack stack = companion.m_21205_();
        CompanionBodyguardAmmoHelper.stripDummyAmmoTag(stack);
        IGunOperator.fromLivingEntity(companion).reload();
    }

    @Override
    public void m_8041_() {
        CompanionBodyguardAmmoHelper.applyCreativeMagazineTopUp(companion);
    }
}
