/*
 * Checks the soldier gun pools loaded from troop_guns data files, using a dedicated-server game
 * and a world data pack that is removed after every test. The first two tests read the shipped
 * pools and the fallback gun. The third overrides three pools with bad or partly bad files and
 * reloads. It then checks which entries survive, and that a pool the pack leaves alone still comes
 * from the mod's own files.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.WorldDataPack;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The soldiers' gun pools, read from data/tacz_morelevel/troop_guns on the server's reload. */
class TaczOrdinaryGunCatalogTest {
    private static final ResourceLocation AK47 = ResourceLocation.m_135820_("tacz:ak47");
    private static final ResourceLocation DB_SHORT = ResourceLocation.m_135820_("tacz:db_short");
    private static final ResourceLocation GLOCK_17 = ResourceLocation.m_135820_("tacz:glock_17");
    private static final ResourceLocation HK416 = ResourceLocation.m_135820_("tacz:hk416");

    private static Game game;
    private static WorldDataPack pack;

    @BeforeAll
    static void boot() {
        // Booted as a dedicated server, since the pools are read on the server's reload.
        game = Launcher.boot(Dist.DEDICATED_SERVER);
        pack = new WorldDataPack(game, "test_pack");
    }

    @AfterEach
    void dropTestPack() throws IOException {
        pack.remove();
    }

    @Test
    void poolPicksComeFromItsFile() {
        // The shipped militia pool, in file order; the pool id and the MILITIA profile both
        // resolve to it.
        List<ResourceLocation> militia = List.of(AK47, DB_SHORT, GLOCK_17);
        assertEquals(militia, TaczOrdinaryGunCatalog.getGunIdsForPoolId("militia"));
        assertEquals(militia, TaczOrdinaryGunCatalog.getGunIdsForProfile(SoldierSpawnArmorProfile.MILITIA));

        // With seed 7, sixty draws over three guns must hit every gun in the pool and nothing
        // else.
        RandomSource random = RandomSource.m_216335_(7L);
        Set<ResourceLocation> picked = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            picked.add(TaczOrdinaryGunCatalog.pickRandomForProfile(random, SoldierSpawnArmorProfile.MILITIA));
        }
        assertEquals(Set.copyOf(militia), picked);
    }

    @Test
    void unknownOrMissingPoolFallsBackToAug() {
        RandomSource random = RandomSource.m_216335_(1L);
        // Both an unknown pool name and a null one pick the fallback gun.
        assertEquals(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID, TaczOrdinaryGunCatalog.pickRandomForPoolId(random, "no_such_pool"));
        assertEquals(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID, TaczOrdinaryGunCatalog.pickRandomForPoolId(random, null));
        // Listing an unknown pool gives an empty list; the fallback appears only when picking.
        assertTrue(TaczOrdinaryGunCatalog.getGunIdsForPoolId("no_such_pool").isEmpty());
    }

    @Test
    void gunsTaczDoesNotKnowAreDroppedAndBadFilesFallBack() throws IOException {
        // Of an unknown gun, a gun id padded with spaces, a number and an empty string, only HK416
        // survives, so the id is trimmed and the other entries are dropped.
        writePoolFile("militia", "{\"guns\": [\"tacz:no_such_gun\", \" tacz:hk416 \", 5, \"\"]}");
        // A pool whose every entry is unknown lists the fallback gun, unlike an unknown pool name,
        // which lists nothing.
        writePoolFile("assault", "{\"guns\": [\"tacz:no_such_gun\"]}");
        // A guns value that is a string rather than an array makes the pool fall back as well.
        writePoolFile("mercenary", "{\"guns\": \"tacz:ak47\"}");
        game.reload();

        assertEquals(List.of(HK416), TaczOrdinaryGunCatalog.getGunIdsForPoolId("militia"));
        assertEquals(List.of(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID), TaczOrdinaryGunCatalog.getGunIdsForPoolId("assault"));
        assertEquals(List.of(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID),
                TaczOrdinaryGunCatalog.getGunIdsForProfile(SoldierSpawnArmorProfile.MERCENARY));
        // Pools the pack leaves alone still come from the mod's own files.
        assertEquals(List.of(GLOCK_17, DB_SHORT), TaczOrdinaryGunCatalog.getGunIdsForPoolId("refugee"));
    }

    /**
     * Each pool is written to troop_guns/<poolId>.json inside the test pack, replacing the shipped
     * file of that name.
     */
    private static void writePoolFile(String poolId, String json) throws IOException {
        pack.write("troop_guns/" + poolId + ".json", json);
    }
}
