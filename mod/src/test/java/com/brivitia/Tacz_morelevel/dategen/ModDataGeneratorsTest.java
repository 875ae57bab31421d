/*
 * Boots the client once for the class, then posts a GatherDataEvent carrying a DataGenerator
 * rooted at a JUnit temporary directory on the mod bus, runs the generator and inspects the files
 * it wrote. Recipe, loot table, tag, blockstate and item model outputs are each looked up by their
 * path under that directory and, where JSON, checked by a few fields. The read helper asserts that
 * the file exists before parsing, so a missing output fails with its path rather than with an
 * IOException.
 */
package com.brivitia.Tacz_morelevel.dategen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.data.event.GatherDataEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Launcher;

/** The data run (GatherDataEvent on the mod bus) writes recipes, loot tables, tags, blockstates and models. */
class ModDataGeneratorsTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void dataRunWritesEveryKindOfFile(@TempDir Path out) throws IOException {
        DataGenerator generator = new DataGenerator(out);
        // The mod bus listeners get the generator through this event, and run() afterwards writes
        // the outputs that the assertions below look for.
        game.modBus().post(new GatherDataEvent(generator));
        generator.run();

        JsonObject shovel = read(out.resolve("data/tacz_morelevel/recipes/obsidian_shovel.json"));
        // The shaped recipe's key "x" must map to sticks and its result must be the shovel itself.
        assertEquals("minecraft:stick", shovel.getAsJsonObject("key").getAsJsonObject("x").get("item").getAsString());
        assertEquals("tacz_morelevel:obsidian_shovel", shovel.getAsJsonObject("result").get("item").getAsString());

        JsonObject mine = read(out.resolve("data/tacz_morelevel/loot_tables/blocks/landmine.json"));
        assertEquals("minecraft:block", mine.get("type").getAsString());
        JsonObject militia = read(out.resolve("data/tacz_morelevel/loot_tables/entities/militia.json"));
        assertEquals("minecraft:entity", militia.get("type").getAsString());
        // At least one pool is required, so an entity loot table with an empty pools array fails.
        assertTrue(militia.getAsJsonArray("pools").size() > 0);

        // Tag files are checked by searching the whole JSON text, so the entry's place in the
        // values list does not matter.
        assertTrue(read(out.resolve("data/minecraft/tags/blocks/mineable/pickaxe.json")).toString()
                .contains("tacz_morelevel:explosion_proof_steel_block"));
        assertTrue(read(out.resolve("data/tacz_morelevel/tags/items/tacz_armor.json")).toString()
                .contains("tacz_morelevel:first_bulletproof_helmet"));
        // The leading "#" is Minecraft's tag-reference syntax: the vanilla trimmable tag must
        // include the mod's whole armor tag, not single items.
        assertTrue(read(out.resolve("data/minecraft/tags/items/trimmable_armor.json")).toString()
                .contains("#tacz_morelevel:tacz_armor"));

        assertTrue(Files.isRegularFile(out.resolve("assets/tacz_morelevel/blockstates/explosion_proof_steel_block.json")));
        assertEquals("tacz_morelevel:item/obsidian_shovel",
                read(out.resolve("assets/tacz_morelevel/models/item/obsidian_shovel.json"))
                        .getAsJsonObject("textures").get("layer0").getAsString());
    }

    /**
     * Asserts existence first so the failure names the missing path, then parses the text as a
     * JSON object.
     */
    private static JsonObject read(Path file) throws IOException {
        assertTrue(Files.isRegularFile(file), file + " was not written");
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
