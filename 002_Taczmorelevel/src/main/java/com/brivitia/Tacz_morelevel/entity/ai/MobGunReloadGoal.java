/*
 * Decides when a mob with a gun in its main hand should reload, for guns where useInventoryAmmo is
 * false. m_8036_ runs early-exit checks over the held stack, the gun's common index and the
 * operator's synced state. m_8056_ asks IGunOperator for one reload, and m_8045_ keeps the goal
 * running only while the synced reload state still reports reloading. With a target set, only an
 * empty gun reloads; with no target, any count below capacity allows it.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * 怪物主手持枪时，在枪械未从库存取弹（{@link IGun#useInventoryAmmo} 为 {@code false}）下：
 * 子弹未满则换弹；有目标时仅在枪内无弹时换弹；无目标时不因枪内尚有弹就停换。
 */
public class MobGunReloadGoal extends Goal {

    private final Mob mob;

    public MobGunReloadGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_() || !IGun.mainHandHoldGun(mob)) {
            return false;
        }
        ItemStack stack = mob.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null || gun.useInventoryAmmo(stack)) {
            return false;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return false;
        }
        // Capacity comes from the gun data adjusted by attachments and is clamped to at least 1,
        // so a reported capacity of 0 still gives ammo 0 < 1 and allows a reload.
        int maxAmmo = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(stack, indexOpt.get().getGunData()));
        int ammo = gun.getCurrentAmmoCount(stack);
        if (ammo >= maxAmmo) {
            return false;
        }
        LivingEntity target = mob.m_5448_();
        // With a target set, only an empty magazine reloads: 3 rounds of 30 returns false here,
        // while 3 of 30 with no target goes on.
        if (target != null && ammo >= 1) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(mob);
        ReloadState.StateType rs = op.getSynReloadState().getStateType();
        if (rs.isReloading()) {
            return false;
        }
        // A running draw cooldown or bolt cycle also refuses the reload.
        if (op.getSynDrawCoolDown() != 0 || op.getSynIsBolting()) {
            return false;
        }
        if (target != null && ammo >= 1) {
            return op.getSynShootCoolDown() == 0;
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        return IGun.mainHandHoldGun(mob)
                && IGunOperator.fromLivingEntity(mob).getSynReloadState().getStateType().isReloading();
    }

    @Override
    public void m_8056_() {
        IGunOperator.fromLivingEntity(mob).reload();
    }
}
