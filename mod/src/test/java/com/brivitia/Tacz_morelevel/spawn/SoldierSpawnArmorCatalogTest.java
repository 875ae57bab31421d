/*
 * Checks which armour a new soldier wears, first from the built-in pools and then from pools a
 * test writes into a world data pack and loads with game.reload. armorOfNewSpawn creates a mob of
 * the given type in the overworld and calls m_6518_ on it with MobSpawnType.NATURAL. It then calls
 * m_146870_ on the mob and reads the item in each of the four slots.
 */
package com.brivitia.Tacz_morelevel.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.WorldDataPack;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;

import java.io.IOException;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Soldiers spawn wearing a set from data/tacz_morelevel/troop_armor/<pool>.json. */
class SoldierSpawnArmorCatalogTest {
    /**
     * Slot order of the list armorOfNewSpawn returns; every expected list follows it: helmet,
     * chestplate, leggings, boots.
     */
    private static final List<EquipmentSlot> ARMOR =
            List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

    private static Game game;
    private static WorldDataPack pack;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
        pack = new WorldDataPack(game, "armor_pack");
    }

    /**
     * Removed after every test, so a pool written by one test is not seen by the next.
     */
    @AfterEach
    void dropTestPack() throws IOException {
        pack.remove();
    }

    @Test
    void soldierSpawnsWearingTheSetOfItsPool() {
        assertEquals(List.of(ModItems.FIRST_BULLETPROOF_HELMET.get(), ModItems.FIRST_BULLETPROOF_CHESTPLATE.get(),
                ModItems.FIRST_BULLETPROOF_LEGGINGS.get(), ModItems.FIRST_BULLETPROOF_BOOTS.get()),
                armorOfNewSpawn(ModEntities.MILITIA.get()));
    }

    @Test
    void marshalGuardsAndOfficerGuardsSpawnWearingTheirPoolsSet() {
        List<Item> set = List.of(ModItems.SPECIAL_OPS_BULLETPROOF_HELMET.get(),
                ModItems.SPECIAL_OPS_BULLETPROOF_CHESTPLATE.get(), ModItems.SPECIAL_OPS_BULLETPROOF_LEGGINGS.get(),
                ModItems.SPECIAL_OPS_BULLETPROOF_BOOTS.get());
        // Both types are expected to wear the same special-ops set.
        assertEquals(set, armorOfNewSpawn(ModEntities.MARSHAL_GUARD.get()));
        assertEquals(set, armorOfNewSpawn(ModEntities.GUARD.get()));
    }

    @Test
    void packEntriesOutOfRangeOrPartialAreDroppedAndAnEmptyPoolLeavesSoldiersBare() throws IOException {
        // The militia pool gets four entries: a fourth-tier set at weight 101, a helmet-only
        // entry, an entry whose helmet is minecraft:stone, and a full second-tier set at weight 3.
        // The assertion below needs the second-tier set, so the other three must all be dropped.
        writePool("militia", "{\"armor\": [" + set("fourth", 101) + ", "
                + "{\"weight\": 5, \"helmet\": \"tacz_morelevel:third_bulletproof_helmet\"}, "
                + "{\"weight\": 5, \"helmet\": \"minecraft:stone\", \"chestplate\": \"tacz_morelevel:third_bulletproof_chestplate\","
                + " \"leggings\": \"tacz_morelevel:third_bulletproof_leggings\", \"boots\": \"tacz_morelevel:third_bulletproof_boots\"}, "
                + set("second", 3) + "]}");
        // A lone entry of weight 0 must leave the special_forces pool with nothing to pick. Every
        // slot of its soldiers must then read Items.f_41852_.
        writePool("special_forces", "{\"armor\": [" + set("fifth", 0) + "]}");
        game.reload();

        assertEquals(List.of(ModItems.SECOND_BULLETPROOF_HELMET.get(), ModItems.SECOND_BULLETPROOF_CHESTPLATE.get(),
                ModItems.SECOND_BULLETPROOF_LEGGINGS.get(), ModItems.SECOND_BULLETPROOF_BOOTS.get()),
                armorOfNewSpawn(ModEntities.MILITIA.get()));
        assertTrue(armorOfNewSpawn(ModEntities.SPECIAL_FORCES.get()).stream()
                .allMatch(item -> item == Items.f_41852_));
    }

    private static List<Item> armorOfNewSpawn(EntityType<? extends Mob> type) {
        ServerLevel level = game.overworld();
        Mob soldier = type.m_20615_(level);
        soldier.m_6034_(21300.5, 64.0, 0.5);
        soldier.m_6518_(level, level.m_6436_(soldier.m_20183_()), MobSpawnType.NATURAL, null, null);
        soldier.m_146870_();
        return ARMOR.stream().map(slot -> soldier.m_6844_(slot).m_41720_()).toList();
    }

    /**
     * Builds one full set entry. For example, set("second", 3) gives weight 3 and the ids
     * tacz_morelevel:second_bulletproof_helmet, _chestplate, _leggings and _boots.
     */
    private static String set(String tier, int weight) {
        String id = "\"tacz_morelevel:" + tier + "_bulletproof_";
        return "{\"weight\": " + weight + ", \"helmet\": " + id + "helmet\", \"chestplate\": " + id
                + "chestplate\", \"leggings\": " + id + "leggings\", \"boots\": " + id + "boots\"}";
    }

    /**
     * Paths sit under troop_armor/, so writePool("militia", json) writes troop_armor/militia.json
     * in the pack.
     */
    private static void writePool(String pool, String json) throws IOException {
        pack.write("troop_armor/" + pool + ".json", json);
    }
}
