/*
 * Registers one creative inventory tab for the "tacz_morelevel" namespace through a Forge deferred
 * register. The tab's contents are produced by a callback that adds items from ModItems one by one
 * or by iterating its item collections. The order of the calls is the order the items appear in
 * the tab. Nothing is registered until register is handed the mod event bus. Only then is the
 * tab's builder supplier run, and the contents callback runs later still, after the ModItems
 * entries exist.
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
 * 创造物品栏注册
 */
public final class ModCreativeModeTabs {
    /**
     * Deferred register for creative tabs under the mod's namespace; entries added to it are only
     * queued until register(IEventBus) attaches it to the bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "tacz_morelevel");

    /**
     * Registered as "main". The supplier is not run at class load, so
     * ModItems.SEVENTH_BULLETPROOF_HELMET is only resolved when the tab is actually built. The
     * builder receives three things: a supplier for a helmet stack, a title from the translation
     * key "itemGroup.tacz_morelevel.main", and the contents callback below.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main",
            () ->
                    CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.SEVENTH_BULLETPROOF_HELMET.get()))
                            .m_257941_(Component.m_237115_("itemGroup.tacz_morelevel.main"))
                            .m_257501_((params, output) -> {
                                // Each call adds one item in sequence, so moving a line moves that
                                // item's position in the tab. Every get() resolves a registered
                                // object, so each referenced entry must be registered by the time
                                // the tab contents are built.
                                output.m_246326_(ModItems.GRENADE.get());
                                output.m_246326_(ModItems.MOLOTOV.get());
                                output.m_246326_(ModItems.DETECTION_GRENADE.get());
                                output.m_246326_(ModItems.LANDMINE.get());
                                output.m_246326_(ModItems.FROZEN_LANDMINE.get());
                                output.m_246326_(ModItems.SUPERPOTIONBOTTLE.get());
                                // The collection is walked in its own iteration order, so all
                                // vouchers appear together at this position; an empty collection
                                // adds nothing.
                                ModItems.ALL_GUN_UPGRADE_VOUCHERS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.ALL_BLACK_UNIVERSAL_CURRENCIES.forEach(item -> output.m_246326_(item.get()));
                                output.m_246326_(ModItems.SIXTH_STEEL_INGOT.get());
                                output.m_246326_(ModItems.SEVENTH_STEEL_INGOT.get());
                                output.m_246326_(ModItems.EXPLOSION_PROOF_STEEL_INGOT.get());
                                output.m_246326_(ModItems.SLIME_SERUM.get());
                                // 防爆钢块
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
                                // The spawn eggs are inserted as a block between the computer case
                                // and the bodyguard items; they follow the ALL_SPAWN_EGGS
                                // iteration order.
                                ModItems.ALL_SPAWN_EGGS.forEach(item -> output.m_246326_(item.get()));
                                // 保镖联络物品与保镖储存器
                                ModItems.ALL_BODYGUARD_CONTACT_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                output.m_246326_(ModItems.BODYGUARD_STORAGE.get());
                                // 第七防弹衣/盔 + 爆
                                ModItems.ALL_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SEVENTH_BLAST_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SHOCKWAVE_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.POWER_MECH_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SPECIAL_OPS_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.OFFICER_UNIFORM_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.STEALTH_CLOAK_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.STEALTH_SEVENTH_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.JOKER_SEVENTH_HELMET_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                ModItems.SPACETIME_BULLETPROOF_ITEMS.forEach(item -> output.m_246326_(item.get()));
                                output.m_246326_(ModItems.SPACETIME_STONE.get());
                                // 金/红能量核心、金/红动力推进器、吸光管
                                output.m_246326_(ModItems.ENERGY_CORE_GOLD.get());
                                output.m_246326_(ModItems.ENERGY_CORE_RED.get());
                                output.m_246326_(ModItems.POWER_THRUSTER_GOLD.get());
                                output.m_246326_(ModItems.POWER_THRUSTER_RED.get());
                                output.m_246326_(ModItems.LIGHT_ABSORBING_TUBE.get());
                                // 第七生命系统：注射器、纱布、急救包、医疗箱
                                output.m_246326_(ModItems.SYRINGE.get());
                                output.m_246326_(ModItems.BANDAGE.get());
                                output.m_246326_(ModItems.FIRST_AID_KIT.get());
                                output.m_246326_(ModItems.MEDICAL_BOX.get());
                                output.m_246326_(ModItems.HARDENING_NEEDLE_JUNIOR.get());
                                output.m_246326_(ModItems.HARDENING_NEEDLE_MEDIUM.get());
                                output.m_246326_(ModItems.HARDENING_NEEDLE_ADVANCED.get());
                                // 综合免疫针
                                output.m_246326_(ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_JUNIOR.get());
                                output.m_246326_(ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_MEDIUM.get());
                                output.m_246326_(ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_ADVANCED.get());
                            })
                            .withTabsBefore(CreativeModeTabs.f_256731_)
                            .m_257652_()
    );

    /**
     * Must be called with the mod event bus during mod construction. Without it, MAIN_TAB never
     * resolves and no tab appears.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }

    /**
     * Only static members are used, so instantiation is blocked.
     */
    private ModCreativeModeTabs() {}
}
