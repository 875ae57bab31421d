/*
 * Starts a LookAtPlayerGoal (range 8.0F) only while the merchant is trading, and points the
 * inherited f_25513_ at the merchant's m_7962_ player. A null player keeps the goal from starting.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;

import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;

/** Looks at the player currently trading with the merchant. */
public final class MysteriousMerchantLookAtTradingPlayerGoal extends LookAtPlayerGoal {

    private final MysteriousMerchantEntity merchant;

    public MysteriousMerchantLookAtTradingPlayerGoal(MysteriousMerchantEntity merchant) {
        super(merchant, Player.class, 8.0F);
        this.merchant = merchant;
    }

    @Override
    public boolean m_8036_() {
        if (this.merchant.isTrading()) {
            // The inherited field is rewritten on every start check, so a new trading player is
            // picked up the next time the goal starts.
            this.f_25513_ = this.merchant.m_7962_();
            return this.f_25513_ != null;
        }
        return false;
    }
}
