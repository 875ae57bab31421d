// Stand-in for Minecraft's CompoundTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Entries keep insertion order in this stub, so write and the text form list them as put;
     * Minecraft's compound uses a hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    /** size */
    public int m_128440_() {
        return tags.size();
    }

    /** put */
    public Tag m_128365_(String key, Tag value) {
        if (value == null) {
            throw new NullPointerException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, value);
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, new ByteTag(value));
    }

    /** putShort */
    public void m_128376_(String key, short value) {
        tags.put(key, new ShortTag(value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    /** putUUID */
    public void m_128362_(String key, UUID value) {
        tags.put(key, NbtUtils.m_129226_(value));
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        return NbtUtils.m_129233_(tags.get(key));
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        Tag tag = tags.get(key);
        return tag instanceof IntArrayTag array && array.size() == 4;
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, new FloatTag(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** putLongArray */
    public void m_128388_(String key, long[] value) {
        tags.put(key, new LongArrayTag(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    /** get */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** getTagType */
    public byte m_128435_(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.m_7060_();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type): type 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        byte id = m_128435_(key);
        if (id == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    /** getByte */
    public byte m_128445_(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.m_7063_();
    }

    /** getShort */
    public short m_128448_(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.m_7053_();
    }

    /** getInt */
    public int m_128451_(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.m_7047_();
    }

    /** getLong */
    public long m_128454_(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0L : n.m_7046_();
    }

    /** getFloat */
    public float m_128457_(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0.0F : n.m_7057_();
    }

    /** getDouble */
    public double m_128459_(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0.0D : n.m_7061_();
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getLongArray */
    public long[] m_128467_(String key) {
        return tags.get(key) instanceof LongArrayTag a ? a.m_128851_() : new long[0];
    }

    /** getCompound: a fresh empty tag (not stored) when absent. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the stored list when its elements have the given type (or it is empty), else a fresh one. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type)) {
            return list;
        }
        return new ListTag();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** merge: copies the other tag's entries in, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(e.getKey(), e.getValue().m_6426_());
            }
        }
        return this;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return copy;
    }

    public CompoundTag copy() {
        return m_6426_();
    }

    @Override
    public String m_7916_() {
        // Keys appear here in stored order and unquoted, while Minecraft's text form sorts the
        // keys and quotes any that are not plain.
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            sb.append(first ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
            first = false;
        }
        return sb.append('}').toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && other.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
