/*
 * Registers one creative mode tab under the "tacz_morelevel" namespace through a deferred register
 * and fills it with the mod's items. The tab is built inside a supplier, so its helmet stack and
 * every ModItems get() call run only once the registry fires, not when this class loads. register
 * must be given the mod event bus, or the tab is never created.
 */
package com.brivitia.Tacz_morelevel.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * 注册模组创造模式物品栏。
 */
public final class ModCreativeModeTabs {
    /**
     * Never instantiated; only static registration state lives here.
     */
    private ModCreativeModeTabs() {
    }

    /**
     * Holds entries keyed by Registries.f_279569_ in namespace "tacz_morelevel"; nothing is
     * created until register attaches it to the mod bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.f_279569_, "tacz_morelevel");

    /**
     * Registered as "main", so its id is tacz_morelevel:main. Its title uses the key
     * itemGroup.tacz_morelevel.main, which PowerMechItemTooltipEvents matches in order to strip
     * that line from power mech tooltips.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.SEVENTH_BULLETPROOF_HELMET.get()))
                    .m_257941_(Component.m_237115_("itemGroup.tacz_morelevel.main"))
                    .m_257501_((parameters, output) -> {
                        // Items are passed to output in exactly this sequence, with single items
                        // and whole lists interleaved, so moving a line changes where its items
                        // fall relative to the rest.
                        output.m_246326_(ModItems.GRENADE.get());
                        output.m_246326_(ModItems.MOLOTOV.get());
                        output.m_246326_(ModItems.DETECTION_GRENADE.get());
                        output.m_246326_(ModItems.LANDMINE.get());
                        output.m_246326_(ModItems.FROZEN_LANDMINE.get());
                        output.m_246326_(ModItems.SUPERPOTIONBOTTLE.get());
                        // Each list is walked in its own order and every entry is resolved with
                        // get(). An empty list adds nothing, and a duplicate entry would be passed
                        // twice.
                        ModItems.ALL_GUN_UPGRADE_VOUCHERS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.ALL_BLACK_UNIVERSAL_CURRENCIES.forEach(item -> output.m_246326_(item.get()));
                        output.m_246326_(ModItems.SIXTH_STEEL_INGOT.get());
                        output.m_246326_(ModItems.SEVENTH_STEEL_INGOT.get());
                        output.m_246326_(ModItems.SUPER_UPGRADE_TEMPLATE.get());
                        output.m_246326_(ModItems.OBSIDIAN_SWORD.get());
                        output.m_246326_(ModItems.OBSIDIAN_PICKAXE.get());
                        output.m_246326_(ModItems.OBSIDIAN_AXE.get());
                        output.m_246326_(ModItems.OBSIDIAN_SHOVEL.get());
                        output.m_246326_(ModItems.OBSIDIAN_HOE.get());
                        output.m_246326_(ModItems.OBSIDIAN_ITEM.get());
                        output.m_246326_(ModItems.OBSIDIAN_HELMET.get());
                        output.m_246326_(ModItems.OBSIDIAN_CHESTPLATE.get());
                        output.m_246326_(ModItems.OBSIDIAN_LEGGINGS.get());
                        output.m_246326_(ModItems.OBSIDIAN_BOOTS.get());
                        output.m_246326_(ModItems.SIGNAL_SUMMONING_BLOCK.get());
                        output.m_246326_(ModItems.BLACK_MARKET_CONTACT.get());
                        output.m_246326_(ModItems.INFINITE_NETWORK_RECEIVER.get());
                        output.m_246326_(ModItems.MONITOR.get());
                        output.m_246326_(ModItems.COMPUTER_CASE.get());
                        ModItems.ALL_SPAWN_EGGS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.ALL_BODYGUARD_CONTACT_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        output.m_246326_(ModItems.BODYGUARD_STORAGE.get());
                        // The general bulletproof list comes first, followed by the six named
                        // armor sets one after another.
                        ModItems.ALL_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.POWER_MECH_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SPACETIME_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                    })
                    .withTabsBefore(CreativeModeTabs.f_256731_)
                    .m_257652_());

    /**
     * Must run with the mod event bus during mod setup, before registry events fire; if it runs
     * later, the tab is never added.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
