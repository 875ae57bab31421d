// Stand-in for Minecraft's NbtOps (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Codecs over NBT: numbers keep their type, booleans are bytes, maps are compounds. */
public final class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        // Picks the tag type from the boxed type, while Minecraft's createNumeric always makes a
        // double tag.
        if (value instanceof Integer i) {
            return new IntTag(i);
        }
        if (value instanceof Long l) {
            return new LongTag(l);
        }
        if (value instanceof Float f) {
            return new FloatTag(f);
        }
        if (value instanceof Short s) {
            return new ShortTag(s);
        }
        if (value instanceof Byte b) {
            return new ByteTag(b);
        }
        return new DoubleTag(value.doubleValue());
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        list.addAll(values);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach(tag::m_128365_);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.m_7916_()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        // Only list tags pass here; Minecraft also accepts byte, int and long array tags as lists.
        if (input instanceof ListTag list) {
            return DataResult.success(new ArrayList<>(list));
        }
        return DataResult.error("Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (input instanceof CompoundTag c) {
            Map<String, Tag> map = new LinkedHashMap<>();
            for (String key : c.m_128431_()) {
                map.put(key, c.m_128423_(key));
            }
            return DataResult.success(map);
        }
        if (input == null || input instanceof EndTag) {
            return DataResult.success(new LinkedHashMap<>());
        }
        return DataResult.error("Not a map: " + input);
    }
}
