// Stand-in for Minecraft's DimensionDataStorage (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data, kept in memory: live objects by name, and the NBT they were last saved to.
 * save() writes the dirty ones; forgetLoaded() drops the live objects, so the next computeIfAbsent loads
 * from the saved NBT as after a restart.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData existing = loaded.get(name);
        if (existing != null) {
            return (T) existing;
        }
        CompoundTag tag = saved.get(name);
        T data = tag != null ? load.apply(tag.m_128469_("data").m_6426_()) : create.get();
        loaded.put(name, data);
        return data;
    }

    public void set(String name, SavedData data) {
        loaded.put(name, data);
    }

    public void save() {
        for (Map.Entry<String, SavedData> entry : loaded.entrySet()) {
            SavedData data = entry.getValue();
            if (data.isDirty()) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                saved.put(entry.getKey(), file);
                data.setDirty(false);
            }
        }
    }

    public void forgetLoaded() {
        loaded.clear();
    }

    public Map<String, CompoundTag> savedTags() {
        return saved;
    }
}
