// Stand-in for Minecraft's TagBuilder (the host, not rebuilt): only what the mod calls.
package net.minecraft.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

/** The entries of a tag file: ids and #tags, required or optional. */
public class TagBuilder {
    private final List<String> entries = new ArrayList<>();
    private final List<Boolean> required = new ArrayList<>();

    /** create */
    public static TagBuilder m_215899_() {
        return new TagBuilder();
    }

    private TagBuilder add(String entry, boolean isRequired) {
        entries.add(entry);
        required.add(isRequired);
        return this;
    }

    /** addElement */
    public TagBuilder m_215900_(ResourceLocation id) {
        return add(id.toString(), true);
    }

    /** addOptionalElement */
    public TagBuilder m_215905_(ResourceLocation id) {
        return add(id.toString(), false);
    }

    /** addTag */
    public TagBuilder m_215907_(ResourceLocation id) {
        return add("#" + id, true);
    }

    /** addOptionalTag */
    public TagBuilder m_215909_(ResourceLocation id) {
        return add("#" + id, false);
    }

    /** The entries as written: "ns:path" or "#ns:path". */
    public List<String> entries() {
        return entries;
    }

    /** The tag file: {"replace": false, "values": [...]} */
    public JsonObject toJson() {
        JsonArray values = new JsonArray();
        for (int i = 0; i < entries.size(); i++) {
            if (required.get(i)) {
                values.add(entries.get(i));
            } else {
                JsonObject optional = new JsonObject();
                optional.addProperty("id", entries.get(i));
                optional.addProperty("required", false);
                values.add(optional);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("replace", false);
        json.add("values", values);
        return json;
    }
}
