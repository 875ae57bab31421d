// Stand-in for Minecraft's ByteArrayTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    /** getAsByteArray */
    public byte[] m_128227_() {
        return data;
    }

    public byte[] getAsArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte m_7060_() {
        return 7;
    }

    @Override
    public ByteArrayTag m_6426_() {
        return new ByteArrayTag(Arrays.copyOf(data, data.length));
    }

    @Override
    public String m_7916_() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            sb.append(i == 0 ? "" : ",").append(data[i]);
        }
        return sb.append(']').toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) {
            out.writeByte(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag other && Arrays.equals(other.data, data);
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
