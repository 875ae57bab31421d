/*
 * Client-side Forge listener that deletes tooltip lines equal to the mod's main tab title, but
 * only for power mech armor items.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 从动力外骨骼物品提示中移除创造模式物品栏名称。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PowerMechItemTooltipEvents {
    private static final Component MAIN_TAB = Component.m_237115_("itemGroup.tacz_morelevel.main");

    private PowerMechItemTooltipEvents() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!(event.getItemStack().m_41720_() instanceof PowerMechBulletproofArmorItem)) {
            return;
        }
        // A line is removed when its m_214077_() equals the tab key's, or when both resolve to the
        // same string. Every matching line is removed, and items of other types return early
        // untouched.
        event.getToolTip().removeIf(line -> line.m_214077_().equals(MAIN_TAB.m_214077_())
                || line.getString().equals(MAIN_TAB.getString()));
    }
}
