// Stand-in for Minecraft's IntArrayTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    /** getAsIntArray */
    public int[] m_128648_() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(Arrays.copyOf(data, data.length));
    }

    @Override
    public String m_7916_() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            sb.append(i == 0 ? "" : ",").append(data[i]);
        }
        return sb.append(']').toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) {
            out.writeInt(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag other && Arrays.equals(other.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
