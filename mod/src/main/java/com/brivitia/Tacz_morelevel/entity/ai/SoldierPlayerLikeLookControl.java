package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.LookControl;

/** Look control that stays idle while the mob is aiming a gun. */
public final class SoldierPlayerLikeLookControl extends LookControl {

    public SoldierPlayerLikeLookControl(Mob mob) {
        super(mob);
    }

    @Override
    public void m_8128_() {
        // While aiming, the whole look update is skipped, so look targets set elsewhere are not
        // applied.
        if (isGunCombatAiming(this.f_24937_)) {
            return;
        }
        super.m_8128_();
    }

    /** True while the mob is aiming a gun; the look update is skipped then. */
    static boolean isGunCombatAiming(Mob mob) {
        // Mobs without the crawl interface never count as aiming.
        return mob instanceof TaczCrawlCapableMob crawl && crawl.isGunCombatAiming();
    }
}
