package com.brivitia.Tacz_morelevel.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** The one "main" tab lists the mod's items, each once. */
class ModCreativeModeTabsTest {
    @Test
    void mainTabListsEveryItemOnce() {
        List<Item> listed = Launcher.boot(Dist.CLIENT).creativeTabContents(ModCreativeModeTabs.MAIN_TAB.getId()).stream()
                .map(ItemStack::m_41720_).toList();
        Set<Item> expected = new HashSet<>();
        ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).forEach(expected::add);
        // The mod itself puts these two in no tab list: the slime commander face (an item with no
        // use) and the guard egg (in no egg list).
        expected.remove(ModItems.SLIME_COMMANDER_FACE.get());
        expected.remove(ModItems.GUARD_SPAWN_EGG.get());
        assertEquals(expected, Set.copyOf(listed));
        assertEquals(expected.size(), listed.size(), "an item is listed twice");
    }
}
