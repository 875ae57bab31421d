/*
 * Walks every registered item that is a GeckoLib GeoItem and asks Forge's client item extensions
 * for its renderer. Armor pieces must return a GeoArmorRenderer for their own slot, the same
 * instance on every call and bound to the item; all other GeoItems must return a GeoItemRenderer.
 * Whichever renderer comes back, its model must name a model, texture and animation resource.
 * Items GeckoLib does not report as synced are collected and must come to nothing once a fixed
 * list of exceptions is removed.
 */
package com.brivitia.Tacz_morelevel.item.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.network.GeckoLibNetwork;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoItemRenderer;

import standin.Game;
import standin.Launcher;

/** Every animated item hands the client a GeckoLib renderer through initializeClient; the start class syncs them. */
class ModGeoItemClientExtensionsTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void everyGeoItemRendersThroughGeckoLib() {
        // Any living entity will do as the wearer; this one is built from the militia entity type
        // in the overworld.
        LivingEntity wearer = ModEntities.MILITIA.get().m_20615_(game.overworld());
        // A humanoid model on a bare ModelPart is enough for the default model argument that armor
        // lookups take.
        HumanoidModel<?> vanilla = new HumanoidModel<>(new ModelPart());
        List<Item> unsynced = new ArrayList<>();
        // Counted so the test can tell whether the instanceof filter matched any item at all.
        int geoItems = 0;
        for (RegistryObject<Item> entry : ModItems.ITEMS.getEntries()) {
            if (!(entry.get() instanceof GeoItem geoItem)) {
                continue;
            }
            geoItems++;
            Item item = entry.get();
            ItemStack stack = new ItemStack(item);
            // Forge resolves the extensions the item registered; a stack of one is enough for the
            // lookup.
            IClientItemExtensions extensions = IClientItemExtensions.of(stack);
            GeoModel model;
            if (item instanceof ArmorItem armor) {
                GeoArmorRenderer<?> renderer = assertInstanceOf(GeoArmorRenderer.class,
                        extensions.getHumanoidArmorModel(wearer, stack, armor.getEquipmentSlot(), vanilla), entry.getId().toString());
                // A second lookup must give back the identical renderer, so each item keeps one
                // renderer instead of building a new one per call.
                assertSame(renderer, extensions.getHumanoidArmorModel(wearer, stack, armor.getEquipmentSlot(), vanilla));
                // The renderer must be bound to this item as its animatable and set to the armor's
                // own equipment slot.
                assertSame(item, renderer.getAnimatable());
                assertEquals(armor.getEquipmentSlot(), renderer.getCurrentSlot());
                model = renderer.getGeoModel();
            } else {
                GeoItemRenderer<?> renderer = assertInstanceOf(GeoItemRenderer.class, extensions.getCustomRenderer(),
                        entry.getId().toString());
                model = renderer.getGeoModel();
            }
            // All three resources must resolve for this item; on a null, the message gives the
            // failing item id.
            assertNotNull(model.getModelResource(geoItem), entry.getId().toString());
            assertNotNull(model.getTextureResource(geoItem), entry.getId().toString());
            assertNotNull(model.getAnimationResource(geoItem), entry.getId().toString());
            // Unsynced items are collected instead of failing at once, so the listed exceptions
            // can be removed before the check.
            if (!GeckoLibNetwork.isSynced(geoItem)) {
                unsynced.add(item);
            }
        }
        // Without this, an empty filter result would let the test pass while checking nothing.
        assertTrue(geoItems > 0);
        // The 004 start class leaves out the officer uniform and three of the four bodyguard contacts (see jobs.md).
        List<Item> leftOut = new ArrayList<>();
        ModItems.OFFICER_UNIFORM_ITEMS.forEach(ro -> leftOut.add(ro.get()));
        leftOut.addAll(List.of(ModItems.STANDARD_BODYGUARD_CONTACT.get(), ModItems.ELITE_BODYGUARD_CONTACT.get(),
                ModItems.DEMON_LORD_BODYGUARD_CONTACT.get()));
        // removeAll drops every excepted item; any other unsynced item stays in the list and is
        // printed by the assertion.
        unsynced.removeAll(leftOut);
        assertEquals(List.of(), unsynced);
    }
}
