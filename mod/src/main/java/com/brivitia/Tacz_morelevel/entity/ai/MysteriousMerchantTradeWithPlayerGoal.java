/*
 * Holds the merchant in place while it trades. It starts only when the merchant is alive, on
 * ground, out of water and with f_19864_ unset, and its trading player is within 4 blocks with a
 * menu open. Start stops navigation, and stop clears the trading player.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * 与靠近且已打开界面的玩家交易时停步；结束时清除交易玩家。
 */
public final class MysteriousMerchantTradeWithPlayerGoal extends Goal {
    private final MysteriousMerchantEntity merchant;

    public MysteriousMerchantTradeWithPlayerGoal(MysteriousMerchantEntity merchant) {
        this.merchant = merchant;
        // Claims movement and jumping, so other goals that need them are blocked during the trade.
        this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!this.merchant.m_6084_() || this.merchant.m_20069_() || !this.merchant.m_20096_() || this.merchant.f_19864_) {
            return false;
        }
        Player player = this.merchant.m_7962_();
        // 16 is a squared distance, so the player must be within 4 blocks.
        if (player == null || this.merchant.m_20280_(player) > 16.0D) {
            return false;
        }
        // The player must have a container menu open.
        return player.f_36096_ != null;
    }

    @Override
    public void m_8056_() {
        this.merchant.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        // Any end of the goal drops the trading player, for example when the player moves past 4
        // blocks.
        this.merchant.m_7189_(null);
    }
}
