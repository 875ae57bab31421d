/*
 * Both entry points start from scan, which pairs each eligible gun id with a gun smith recipe
 * whose result is that id. probe only counts what scan found. generateAll writes two pack files
 * per voucher tier for each gun that has a recipe, and clearPack deletes the pack folder. The pack
 * root is looked up from the server on every call, and no state is kept between calls.
 */
package com.brivitia.Tacz_morelevel.gunupgrade;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.recipe.GunSmithTableRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * Scans the guns TACZ knows and writes, for each eligible gun with a gun smith table recipe, one
 * upgraded gun per upgrade voucher tier into the gun pack at {@link GunUpgradePackPaths#packRoot}:
 * the base gun's definition under the base id plus the tier's suffix, and a recipe taking the base
 * recipe's materials plus one voucher of that tier. TACZ knows the new guns once it reloads its packs.
 */
public final class GunUpgradeGenerator {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * withoutRecipe is eligible minus withRecipe, so 40 eligible guns with 33 recipes give 7.
     */
    public record ProbeResult(int scanned, int eligible, int withRecipe, int withoutRecipe) {
    }

    /**
     * gunsSkipped counts eligible guns without a recipe. writtenFiles is always twice
     * recipesWritten, because each tier writes one gun file and one recipe file.
     */
    public record GenerateResult(int scanned, int eligible, int gunsOk, int gunsSkipped, int writtenFiles,
                                 int recipesWritten) {
    }

    /** The eligible guns in TACZ's order, each with its recipe or null. */
    private record Scan(int scanned, Map<ResourceLocation, CommonGunIndex> eligible,
                        Map<ResourceLocation, GunSmithTableRecipe> recipes) {
    }

    private GunUpgradeGenerator() {
    }

    public static ProbeResult probe(MinecraftServer server) {
        // Only the scan counts are used here; the server argument is not read.
        Scan scan = scan();
        int withRecipe = scan.recipes().size();
        return new ProbeResult(scan.scanned(), scan.eligible().size(), withRecipe, scan.eligible().size() - withRecipe);
    }

    public static GenerateResult generateAll(MinecraftServer server) throws IOException {
        Scan scan = scan();
        Path root = GunUpgradePackPaths.packRoot(server);
        int gunsOk = 0;
        int files = 0;
        int recipes = 0;
        for (Map.Entry<ResourceLocation, CommonGunIndex> gun : scan.eligible().entrySet()) {
            GunSmithTableRecipe base = scan.recipes().get(gun.getKey());
            if (base == null) {
                continue;
            }
            // One tier index selects both the suffix and the voucher, so TIER_SUFFIXES needs at
            // least as many entries as ALL_GUN_UPGRADE_VOUCHERS, or get throws.
            for (int tier = 0; tier < ModItems.ALL_GUN_UPGRADE_VOUCHERS.size(); tier++) {
                // The namespace is kept and the suffix is appended to the path only.
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(gun.getKey().m_135827_(),
                        gun.getKey().m_135815_() + GunUpgradeFilter.TIER_SUFFIXES.get(tier));
                // The base definition is written unchanged under the new id. A rerun overwrites
                // earlier files, since writeString truncates an existing file.
                write(root, "guns", id, gun.getValue().getDefinition());
                write(root, "recipes", id, recipe(id, base, ModItems.ALL_GUN_UPGRADE_VOUCHERS.get(tier).getId()));
                files += 2;
                recipes++;
            }
            gunsOk++;
        }
        return new GenerateResult(scan.scanned(), scan.eligible().size(), gunsOk, scan.eligible().size() - gunsOk,
                files, recipes);
    }

    /** Deletes the pack folder; refuses any folder GunUpgradePackPaths does not take for the pack. */
    public static void clearPack(MinecraftServer server) throws IOException {
        Path root = GunUpgradePackPaths.packRoot(server);
        // This check runs before the existence test, so a wrong path is refused even when it does
        // not exist.
        if (!GunUpgradePackPaths.isSafePackRoot(root)) {
            throw new IOException("Not the gun upgrade pack folder: " + root);
        }
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(root)) {
            // Reverse order puts every child before its parent, so each directory is already empty
            // when it is deleted. toList collects the whole walk before anything is removed.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }

    private static Scan scan() {
        Map<ResourceLocation, GunSmithTableRecipe> byResult = new HashMap<>();
        for (GunSmithTableRecipe recipe : TimelessAPI.getAllRecipes().values()) {
            // putIfAbsent keeps the first recipe met for each result, in the order that
            // getAllRecipes gives its values. Later recipes for the same gun are ignored.
            byResult.putIfAbsent(recipe.result(), recipe);
        }
        int scanned = 0;
        Map<ResourceLocation, CommonGunIndex> eligible = new LinkedHashMap<>();
        Map<ResourceLocation, GunSmithTableRecipe> recipes = new HashMap<>();
        for (Map.Entry<ResourceLocation, CommonGunIndex> gun : TimelessAPI.getAllCommonGunIndex()) {
            // Counted before the eligibility test, so scanned includes every gun TACZ lists.
            scanned++;
            if (GunUpgradeFilter.isEligible(gun.getKey())) {
                eligible.put(gun.getKey(), gun.getValue());
                if (byResult.containsKey(gun.getKey())) {
                    recipes.put(gun.getKey(), byResult.get(gun.getKey()));
                }
            }
        }
        return new Scan(scanned, eligible, recipes);
    }

    private static JsonObject recipe(ResourceLocation result, GunSmithTableRecipe base, ResourceLocation voucher) {
        // The materials are copied into a new list, so adding the voucher leaves the base recipe's
        // list unchanged.
        List<GunSmithTableRecipe.Material> materials = new ArrayList<>(base.materials());
        // The voucher is always the last input, with a count of 1.
        materials.add(new GunSmithTableRecipe.Material(voucher, 1));
        JsonArray inputs = new JsonArray();
        for (GunSmithTableRecipe.Material m : materials) {
            JsonObject input = new JsonObject();
            input.addProperty("item", m.item().toString());
            input.addProperty("count", m.count());
            inputs.add(input);
        }
        JsonObject recipe = new JsonObject();
        // The result has the shape {"result": "ns:path", "materials": [{"item": ..., "count":
        // ...}]}.
        recipe.addProperty("result", result.toString());
        recipe.add("materials", inputs);
        return recipe;
    }

    /** Writes {@code <root>/<section>/<namespace>/<path>.json} as a pack holding the one entry. */
    private static void write(Path root, String section, ResourceLocation id, JsonObject entry) throws IOException {
        JsonObject entries = new JsonObject();
        // The entry is nested as section, then id. An id a:b in section guns gives {"guns":
        // {"a:b": {...}}}.
        entries.add(id.toString(), entry);
        JsonObject pack = new JsonObject();
        pack.add(section, entries);
        // For example, id a:b in section recipes is written to root/recipes/a/b.json.
        Path file = root.resolve(section).resolve(id.m_135827_()).resolve(id.m_135815_() + ".json");
        // The parent folders are created first, because writeString fails when the parent
        // directory is missing.
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(pack), StandardCharsets.UTF_8);
    }
}
