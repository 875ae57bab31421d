/*
 * Makes the merchant look at its own trading player, using the parent look goal with the 8-block
 * range passed to it, and only while it is trading.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;

import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;

/**
 * 交易中看向交易的玩家。
 */
public final class MysteriousMerchantLookAtTradingPlayerGoal extends LookAtPlayerGoal {
    private final MysteriousMerchantEntity merchant;

    public MysteriousMerchantLookAtTradingPlayerGoal(MysteriousMerchantEntity merchant) {
        super(merchant, Player.class, 8.0F);
        this.merchant = merchant;
    }

    @Override
    public boolean m_8036_() {
        if (this.merchant.isTrading()) {
            // Sets the parent's look target straight to the trading player instead of searching
            // for one. With no trading player the goal does not start.
            this.f_25513_ = this.merchant.m_7962_();
            return this.f_25513_ != null;
        }
        return false;
    }
}
