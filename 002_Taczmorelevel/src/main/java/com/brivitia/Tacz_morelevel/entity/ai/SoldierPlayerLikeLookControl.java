/*
 * Look control that skips the whole vanilla look update while the mob is aiming a gun, leaving
 * head rotation to whatever code sets it during aiming, and otherwise behaves normally.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.LookControl;

public final class SoldierPlayerLikeLookControl extends LookControl {
    public SoldierPlayerLikeLookControl(Mob mob) {
        super(mob);
    }

    @Override
    public void m_8128_() {
        if (isGunCombatAiming(this.f_24937_)) {
            return;
        }
        super.m_8128_();
    }

    static boolean isGunCombatAiming(Mob mob) {
        // A TaczCrawlCapableMob answer wins even if the mob is also a soldier. Any other mob type
        // counts as not aiming.
        if (mob instanceof TaczCrawlCapableMob crawl) {
            return crawl.isGunCombatAiming();
        }
        return mob instanceof AbstractPlayerLikeSoldierEntity soldier && soldier.isGunCombatAiming();
    }
}
