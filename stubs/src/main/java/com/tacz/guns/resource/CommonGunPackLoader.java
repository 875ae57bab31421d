// Stand-in for TACZ's gun pack loading (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.ExplosionData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunReloadData;
import com.tacz.guns.resource.pojo.data.recipe.GunSmithTableRecipe;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Loads gun packs: first the default pack shipped at {@link #DEFAULT_PACK}, then every {@code *.json}
 * under the run folder's {@code tacz/} (sorted by path; a later pack replaces an id an earlier one gave).
 * A pack is one JSON object with optional "guns", "ammo", "attachments" and "recipes" objects keyed by full
 * ids; files without any of them are skipped. Fields (defaults in brackets):
 * <pre>
 * guns:        type ["rifle"], ammo (ammo id), ammo_amount [30], extended_mag_ammo_amount ([] = none),
 *              bolt: open_bolt|closed_bolt|manual_action [closed_bolt], fire_modes: [auto|semi|burst] [["semi"]],
 *              rpm [600], draw_time s [0], bolt_time s [0], reload_time s [2], reload_infinite [false],
 *              inventory_ammo [false], can_crawl [true],
 *              bullet: {damage [5], armor_ignore [0], headshot_multiplier [2], speed blocks/s [300],
 *                       gravity [0], friction [0.01], life_second [1],
 *                       explosion (absent = none): {explode [true], radius [2], damage [5], destroy_block [false]}}
 * ammo:        stack_size [64]
 * attachments: type: scope|muzzle|stock|grip|laser|extended_mag, extended_mag_level [0]
 * recipes:     gun smith table recipes: result (gun id), materials: [{item (item id), count [1]}] [[]]
 * </pre>
 */
public final class CommonGunPackLoader {
    public static final String DEFAULT_PACK = "/tacz_standin/default_pack.json";
    public static final String USER_PACK_FOLDER = "tacz";

    private static final Map<ResourceLocation, CommonGunIndex> GUNS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, CommonAmmoIndex> AMMO = new LinkedHashMap<>();
    private static final Map<ResourceLocation, CommonAttachmentIndex> ATTACHMENTS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, GunSmithTableRecipe> RECIPES = new LinkedHashMap<>();
    /** The user pack folder of the last load; a moved run folder loads again. */
    private static Path loadedFrom;

    private CommonGunPackLoader() {
    }

    public static synchronized Map<ResourceLocation, CommonGunIndex> guns() {
        ensureLoaded();
        return Collections.unmodifiableMap(GUNS);
    }

    public static synchronized Map<ResourceLocation, CommonAmmoIndex> ammo() {
        ensureLoaded();
        return Collections.unmodifiableMap(AMMO);
    }

    public static synchronized Map<ResourceLocation, CommonAttachmentIndex> attachments() {
        ensureLoaded();
        return Collections.unmodifiableMap(ATTACHMENTS);
    }

    public static synchronized Map<ResourceLocation, GunSmithTableRecipe> recipes() {
        ensureLoaded();
        return Collections.unmodifiableMap(RECIPES);
    }

    private static void ensureLoaded() {
        if (loadedFrom == null || !loadedFrom.equals(userPackFolder())) {
            reload();
        }
    }

    /** Forgets what was loaded and reads the default pack and the run folder's packs again. */
    public static synchronized void reload() {
        GUNS.clear();
        AMMO.clear();
        ATTACHMENTS.clear();
        RECIPES.clear();
        Path folder = userPackFolder();
        loadedFrom = folder;
        try (InputStream in = CommonGunPackLoader.class.getResourceAsStream(DEFAULT_PACK)) {
            if (in != null) {
                loadPack(new InputStreamReader(in, StandardCharsets.UTF_8), DEFAULT_PACK);
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[tacz stand-in] default gun pack unreadable: " + e);
        }
        if (!Files.isDirectory(folder)) {
            return;
        }
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(folder)) {
            walk.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".json")).sorted().forEach(files::add);
        } catch (IOException e) {
            System.err.println("[tacz stand-in] cannot list " + folder + ": " + e);
        }
        for (Path file : files) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                loadPack(reader, file.toString());
            } catch (IOException | RuntimeException e) {
                System.err.println("[tacz stand-in] gun pack " + file + " skipped: " + e);
            }
        }
    }

    private static Path userPackFolder() {
        return FMLPaths.GAMEDIR.get().resolve(USER_PACK_FOLDER);
    }

    /**
     * Each pack here is one JSON object read in a single pass. TACZ itself reads gun packs as
     * folders or zip archives that hold many separate data and asset files.
     */
    private static void loadPack(Reader reader, String name) {
        JsonElement root = JsonParser.parseReader(reader);
        if (root == null || !root.isJsonObject()) {
            return;
        }
        JsonObject pack = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : entries(pack, "ammo")) {
            ResourceLocation id = ResourceLocation.m_135820_(e.getKey());
            if (id != null && e.getValue().isJsonObject()) {
                AMMO.put(id, new CommonAmmoIndex(getInt(e.getValue().getAsJsonObject(), "stack_size", 64)));
            }
        }
        for (Map.Entry<String, JsonElement> e : entries(pack, "attachments")) {
            ResourceLocation id = ResourceLocation.m_135820_(e.getKey());
            if (id != null && e.getValue().isJsonObject()) {
                JsonObject obj = e.getValue().getAsJsonObject();
                ATTACHMENTS.put(id, new CommonAttachmentIndex(AttachmentType.fromName(getString(obj, "type", "none")),
                        getInt(obj, "extended_mag_level", 0)));
            }
        }
        for (Map.Entry<String, JsonElement> e : entries(pack, "guns")) {
            ResourceLocation id = ResourceLocation.m_135820_(e.getKey());
            if (id != null && e.getValue().isJsonObject()) {
                JsonObject obj = e.getValue().getAsJsonObject();
                GUNS.put(id, new CommonGunIndex(getString(obj, "type", "rifle"), readGunData(obj), obj));
            }
        }
        for (Map.Entry<String, JsonElement> e : entries(pack, "recipes")) {
            ResourceLocation id = ResourceLocation.m_135820_(e.getKey());
            if (id != null && e.getValue().isJsonObject()) {
                JsonObject obj = e.getValue().getAsJsonObject();
                List<GunSmithTableRecipe.Material> materials = new ArrayList<>();
                if (obj.has("materials") && obj.get("materials").isJsonArray()) {
                    for (JsonElement m : obj.getAsJsonArray("materials")) {
                        materials.add(new GunSmithTableRecipe.Material(
                                ResourceLocation.m_135820_(getString(m.getAsJsonObject(), "item", "")),
                                getInt(m.getAsJsonObject(), "count", 1)));
                    }
                }
                RECIPES.put(id, new GunSmithTableRecipe(ResourceLocation.m_135820_(getString(obj, "result", "")),
                        List.copyOf(materials)));
            }
        }
    }

    private static GunData readGunData(JsonObject obj) {
        List<FireMode> modes = new ArrayList<>();
        if (obj.has("fire_modes") && obj.get("fire_modes").isJsonArray()) {
            for (JsonElement m : obj.getAsJsonArray("fire_modes")) {
                modes.add(FireMode.fromName(m.getAsString()));
            }
        } else {
            modes.add(FireMode.SEMI);
        }
        int[] extended = new int[0];
        if (obj.has("extended_mag_ammo_amount") && obj.get("extended_mag_ammo_amount").isJsonArray()) {
            JsonArray arr = obj.getAsJsonArray("extended_mag_ammo_amount");
            extended = new int[arr.size()];
            for (int i = 0; i < arr.size(); i++) {
                extended[i] = arr.get(i).getAsInt();
            }
        }
        JsonObject bullet = obj.has("bullet") && obj.get("bullet").isJsonObject()
                ? obj.getAsJsonObject("bullet") : new JsonObject();
        ExplosionData explosion = null;
        if (bullet.has("explosion") && bullet.get("explosion").isJsonObject()) {
            JsonObject ex = bullet.getAsJsonObject("explosion");
            explosion = new ExplosionData(getBoolean(ex, "explode", true), getFloat(ex, "radius", 2.0F),
                    getFloat(ex, "damage", 5.0F), getBoolean(ex, "destroy_block", false));
        }
        BulletData bulletData = new BulletData(getFloat(bullet, "damage", 5.0F), getFloat(bullet, "armor_ignore", 0.0F),
                getFloat(bullet, "headshot_multiplier", 2.0F), getFloat(bullet, "speed", 300.0F),
                getFloat(bullet, "gravity", 0.0F), getFloat(bullet, "friction", 0.01F),
                getFloat(bullet, "life_second", 1.0F), explosion);
        GunReloadData reload = new GunReloadData(getBoolean(obj, "reload_infinite", false),
                getFloat(obj, "reload_time", 2.0F));
        ResourceLocation ammoId = ResourceLocation.m_135820_(getString(obj, "ammo", ""));
        return new GunData(ammoId, getInt(obj, "ammo_amount", 30), extended,
                Bolt.fromName(getString(obj, "bolt", "closed_bolt")), modes, getInt(obj, "rpm", 600),
                getFloat(obj, "draw_time", 0.0F), getFloat(obj, "bolt_time", 0.0F), getBoolean(obj, "can_crawl", true),
                getBoolean(obj, "inventory_ammo", false), bulletData, reload);
    }

    private static Iterable<Map.Entry<String, JsonElement>> entries(JsonObject pack, String key) {
        if (pack.has(key) && pack.get(key).isJsonObject()) {
            return pack.getAsJsonObject(key).entrySet();
        }
        return List.of();
    }

    private static String getString(JsonObject obj, String key, String def) {
        return obj.has(key) ? obj.get(key).getAsString() : def;
    }

    private static int getInt(JsonObject obj, String key, int def) {
        return obj.has(key) ? obj.get(key).getAsInt() : def;
    }

    private static float getFloat(JsonObject obj, String key, float def) {
        return obj.has(key) ? obj.get(key).getAsFloat() : def;
    }

    private static boolean getBoolean(JsonObject obj, String key, boolean def) {
        return obj.has(key) ? obj.get(key).getAsBoolean() : def;
    }
}
