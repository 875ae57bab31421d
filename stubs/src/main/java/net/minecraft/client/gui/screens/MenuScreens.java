// Stand-in for Minecraft's MenuScreens (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Which screen opens for which menu type.
 */
public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new ConcurrentHashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
                                                                                  ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> ScreenConstructor<M, ?> getConstructor(MenuType<M> type) {
        return (ScreenConstructor<M, ?>) SCREENS.get(type);
    }

    /**
     * Builds the screen registered for the type around the menu and opens it on the client; null
     * (nothing opened) when no screen is registered.
     */
    public static <M extends AbstractContainerMenu> Screen create(MenuType<M> type, M menu, Inventory inventory,
                                                                  Component title) {
        ScreenConstructor<M, ?> factory = getConstructor(type);
        if (factory == null) {
            return null;
        }
        Screen screen = factory.create(menu, inventory, title);
        Minecraft.m_91087_().setScreen(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
