/*
 * Holds the merchant still during a trade. m_8036_ requires it to be alive, to pass m_20096_, to
 * fail m_20069_ and f_19864_, and to have its m_7962_ player within the m_20280_ bound of 16.0
 * with a menu open. m_8056_ stops navigation, and m_8041_ clears the trading player through
 * m_7189_(null).
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps the merchant in place while its trading player is nearby and has a menu open.
 */
public final class MysteriousMerchantTradeWithPlayerGoal extends Goal {

    private final MysteriousMerchantEntity merchant;

    public MysteriousMerchantTradeWithPlayerGoal(MysteriousMerchantEntity merchant) {
        this.merchant = merchant;
        this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!merchant.m_6084_() || merchant.m_20069_() || !merchant.m_20096_() || merchant.f_19864_) {
            return false;
        }
        Player player = merchant.m_7962_();
        if (player == null || merchant.m_20280_(player) > 16.0D) {
            return false;
        }
        return player.f_36096_ != null;
    }

    @Override
    public void m_8056_() {
        merchant.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        // Because the player is cleared on stop, any failed condition ends the trade link, such as
        // the player moving out of range or the merchant leaving the ground, not only a closed
        // menu.
        merchant.m_7189_(null);
    }
}
