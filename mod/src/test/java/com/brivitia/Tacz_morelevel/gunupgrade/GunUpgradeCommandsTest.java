/*
 * Writes a third-party gun pack into the run folder's tacz directory, reloads the gun pack loader
 * and runs the gun_upgrade console command in its test, all and clear modes. Each result is read
 * from the format arguments of the first console message the command adds. Both modes lead with
 * the scanned gun count and three further counts, and end with the pack root. The all mode also
 * reports 8 and 4 before the root. The finally block clears the generated pack, deletes the
 * written file and its folder if that folder is left empty, and reloads again, so later tests see
 * the original gun set.
 */
package com.brivitia.Tacz_morelevel.gunupgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.resource.CommonGunPackLoader;
import com.tacz.guns.resource.pojo.data.recipe.GunSmithTableRecipe;
import com.tacz.guns.resource.pojo.data.recipe.GunSmithTableRecipe.Material;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The commands /tacz_morelevel gun_upgrade test|all|clear on a third-party gun pack in the run folder's tacz/. */
class GunUpgradeCommandsTest {
    /**
     * Three guns, and a recipe for only one of them. The carbine's rpm of 700 and its 12 iron
     * ingots are what the generated guns and recipes are later checked to carry.
     */
    private static final String PACK = """
            {"guns": {
              "acme:carbine": {"type": "rifle", "ammo": "tacz:556x45", "rpm": 700},
              "acme:pistol": {"type": "pistol", "ammo": "tacz:45acp"},
              "acme:smg_improved": {"type": "smg", "ammo": "tacz:45acp"}},
             "recipes": {"acme:carbine": {"result": "acme:carbine", "materials": [{"item": "minecraft:iron_ingot", "count": 12}]}}}
            """;

    @Test
    void upgradesTheGunWithARecipeOnceAndClearsThePack() throws IOException {
        Game game = Launcher.boot(Dist.CLIENT);
        Path pack = game.gameDir().resolve("tacz").resolve("acme_guns.json");
        Path upgrades = GunUpgradePackPaths.packRoot(game.server());
        String root = upgrades.toString();
        Files.createDirectories(pack.getParent());
        Files.writeString(pack, PACK);
        // Reloads so that TimelessAPI knows the acme guns before the baseline count is taken.
        CommonGunPackLoader.reload();
        try {
            // The baseline covers every gun loaded at this point, the shipped ones and the three
            // acme ones alike.
            int scanned = TimelessAPI.getAllCommonGunIndex().size();
            Component probe = run(game, "tacz_morelevel gun_upgrade test");
            assertEquals(List.of(scanned, 2, 1, 1, root), args(probe));
            assertTrue(probe.getString().startsWith("Gun upgrade scan: " + scanned + " guns scanned"), probe.getString());
            // The all mode must report the same first four values as test, followed by 8 and 4.
            assertEquals(List.of(scanned, 2, 1, 1, 8, 4, root), args(run(game, "tacz_morelevel gun_upgrade all")));

            // The files written by all only become guns and recipes after another reload.
            CommonGunPackLoader.reload();
            ResourceLocation improved = new ResourceLocation("acme:carbine_improved");
            ResourceLocation excellent = new ResourceLocation("acme:carbine_excellent");
            Material iron = new Material(new ResourceLocation("minecraft:iron_ingot"), 12);
            assertEquals(700, TimelessAPI.getCommonGunIndex(improved).orElseThrow().getGunData().getRoundsPerMinute());
            // Each generated tier's recipe is the source recipe's materials followed by one
            // voucher of that tier.
            assertEquals(new GunSmithTableRecipe(improved, List.of(iron, new Material(ModItems.IMPROVED_GUN_UPGRADE_VOUCHER.getId(), 1))),
                    TimelessAPI.getAllRecipes().get(improved));
            assertEquals(new GunSmithTableRecipe(excellent, List.of(iron, new Material(ModItems.EXCELLENT_GUN_UPGRADE_VOUCHER.getId(), 1))),
                    TimelessAPI.getAllRecipes().get(excellent));

            // After the reload the scan sees four more guns, yet all still reports 8 and 4. The
            // walk below confirms that exactly eight regular files exist under the pack root.
            assertEquals(List.of(scanned + 4, 2, 1, 1, 8, 4, root), args(run(game, "tacz_morelevel gun_upgrade all")));
            try (Stream<Path> files = Files.walk(upgrades)) {
                assertEquals(8, files.filter(Files::isRegularFile).count());
            }
            run(game, "tacz_morelevel gun_upgrade clear");
            assertFalse(Files.exists(upgrades));
        } finally {
            // Runs even when an assertion fails, so no generated pack is left in the server's
            // folder.
            GunUpgradeGenerator.clearPack(game.server());
            Files.delete(pack);
            // Deletes the tacz folder only when nothing else is in it, so a folder that already
            // held other packs is kept.
            try (Stream<Path> left = Files.list(pack.getParent())) {
                if (left.findAny().isEmpty()) {
                    Files.delete(pack.getParent());
                }
            }
            CommonGunPackLoader.reload();
        }
    }

    /** Runs the command as the console does and hands back the first thing it said. */
    private static Component run(Game game, String command) {
        // Indexing at the size taken before the command picks the first message the command added.
        // This relies on the list showing later messages, and get throws if the command said
        // nothing.
        List<Component> said = game.server().getConsoleMessages();
        int before = said.size();
        game.runCommand(command);
        return said.get(before);
    }

    /**
     * Returns the arguments of the message's translatable contents in order; any other kind of
     * contents fails the cast with ClassCastException.
     */
    private static List<Object> args(Component message) {
        return List.of(((TranslatableContents) message.m_214077_()).m_237523_());
    }
}
