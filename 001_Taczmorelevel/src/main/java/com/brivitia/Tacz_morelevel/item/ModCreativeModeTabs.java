/*
 * Declares the mod's single creative tab through a deferred register bound to the "tacz_morelevel"
 * namespace. The MAIN_TAB supplier is stored at class load but runs only when the register fires,
 * so the ModItems entries it reads are resolved late rather than at class initialisation. Its
 * content lambda hands every listed item, and every element of the ModItems lists, to the output
 * in written order. register must be called with the mod event bus during setup, or the tab is
 * never created.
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

public final class ModCreativeModeTabs {
    /**
     * All tabs of this mod go through this one register, and its namespace prefixes each entry
     * name given to it.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "tacz_morelevel");

    /**
     * The builder lambda builds the tab only when the register fires. Each ModItems.X.get() inside
     * it is therefore read at that point or later, never when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.SEVENTH_BULLETPROOF_HELMET.get()))
                    .m_257941_(Component.m_237115_("itemGroup.tacz_morelevel.main"))
                    .m_257501_((parameters, output) -> {
                        // Single items are added one call at a time, in the order they should
                        // appear. To move an item, move its line.
                        output.m_246326_(ModItems.GRENADE.get());
                        output.m_246326_(ModItems.MOLOTOV.get());
                        output.m_246326_(ModItems.DETECTION_GRENADE.get());
                        output.m_246326_(ModItems.LANDMINE.get());
                        output.m_246326_(ModItems.FROZEN_LANDMINE.get());
                        output.m_246326_(ModItems.SUPERPOTIONBOTTLE.get());
                        // The list fields are expanded with forEach, which keeps each list's own
                        // element order. An empty list adds nothing and leaves the rest unchanged.
                        ModItems.ALL_GUN_UPGRADE_VOUCHERS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.ALL_BLACK_UNIVERSAL_CURRENCIES.forEach(item -> output.m_246326_(item.get()));
                        output.m_246326_(ModItems.SIXTH_STEEL_INGOT.get());
                        output.m_246326_(ModItems.SEVENTH_STEEL_INGOT.get());
                        output.m_246326_(ModItems.EXPLOSION_PROOF_STEEL_INGOT.get());
                        output.m_246326_(ModItems.EXPLOSION_PROOF_STEEL_BLOCK.get());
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
                        output.m_246326_(ModItems.LIMITED_SPAWNER.get());
                        output.m_246326_(ModItems.INFINITE_NETWORK_RECEIVER.get());
                        output.m_246326_(ModItems.MONITOR.get());
                        output.m_246326_(ModItems.COMPUTER_CASE.get());
                        ModItems.ALL_SPAWN_EGGS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.ALL_BODYGUARD_CONTACT_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        output.m_246326_(ModItems.BODYGUARD_STORAGE.get());
                        ModItems.ALL_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.POWER_MECH_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SPECIAL_OPS_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.OFFICER_UNIFORM_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.JOKER_SEVENTH_HELMET_ITEMS.forEach(item -> output.m_246326_(item.get()));
                        ModItems.SPACETIME_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                    })
                    .withTabsBefore(CreativeModeTabs.f_256731_)
                    .m_257652_()
    );

    private ModCreativeModeTabs() {
    }

    /**
     * Attaches the register to the mod bus so its entries are actually created. Skipping this call
     * leaves MAIN_TAB unfilled.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
