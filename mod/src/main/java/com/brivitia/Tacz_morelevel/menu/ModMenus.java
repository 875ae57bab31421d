/*
 * Registers the mod's menu types, the black market contact menu and the companion inventory menu,
 * in a DeferredRegister under the tacz_morelevel namespace. Both use IForgeMenuType.create, so
 * each menu is built from the extra buffer that comes with the open request. register must be
 * called with the mod event bus for the entries to exist.
 */
package com.brivitia.Tacz_morelevel.menu;

import com.brivitia.Tacz_morelevel.entity.companion.menu.CompanionInventoryMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 本模组的菜单类型注册表。
 * <p>
 * ModMenus
 */
public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "tacz_morelevel");

    /** 黑市联系人菜单类型。 */
    public static final RegistryObject<MenuType<BlackMarketContactMenu>> BLACK_MARKET_CONTACT_MENU =
            MENUS.register("black_market_contact", () -> IForgeMenuType.create(
                    (windowId, playerInv, data) -> new BlackMarketContactMenu(windowId, playerInv, data)));

    public static final RegistryObject<MenuType<CompanionInventoryMenu>> COMPANION_INVENTORY_MENU =
            MENUS.register("companion_inventory", () -> IForgeMenuType.create(
                    (windowId, playerInv, data) -> new CompanionInventoryMenu(windowId, playerInv, data)));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }

    private ModMenus() {
    }
}
