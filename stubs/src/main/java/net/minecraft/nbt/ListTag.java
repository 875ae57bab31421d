// Stand-in for Minecraft's ListTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    /** getElementType */
    public int m_7264_() {
        return type;
    }

    private void check(Tag tag) {
        if (tag == null || tag.m_7060_() == TAG_END) {
            throw new UnsupportedOperationException("Invalid list element");
        }
        if (type == TAG_END) {
            type = tag.m_7060_();
        } else if (type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return removed;
    }

    @Override
    public int size() {
        return list.size();
    }

    /** getCompound */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList */
    public ListTag m_128744_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof ListTag l ? l : new ListTag();
    }

    private NumericTag numeric(int index) {
        // The getters below convert any numeric element to the requested type, while Minecraft's
        // getShort, getInt, getDouble and getFloat return 0 unless the element has exactly that
        // tag type.
        return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag n ? n : null;
    }

    /** getShort */
    public short m_128757_(int index) {
        NumericTag n = numeric(index);
        return n == null ? 0 : n.m_7053_();
    }

    /** getInt */
    public int m_128763_(int index) {
        NumericTag n = numeric(index);
        return n == null ? 0 : n.m_7047_();
    }

    /** getDouble */
    public double m_128772_(int index) {
        NumericTag n = numeric(index);
        return n == null ? 0.0D : n.m_7061_();
    }

    /** getFloat */
    public float m_128775_(int index) {
        NumericTag n = numeric(index);
        return n == null ? 0.0F : n.m_7057_();
    }

    /** getString */
    public String m_128778_(int index) {
        if (index < 0 || index >= list.size()) {
            return "";
        }
        Tag tag = list.get(index);
        return tag instanceof StringTag ? tag.m_7916_() : tag.toString();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    public ListTag copy() {
        return m_6426_();
    }

    @Override
    public String m_7916_() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.append(']').toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
