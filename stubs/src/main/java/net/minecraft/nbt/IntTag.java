// Stand-in for Minecraft's IntTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    public IntTag(int data) {
        this.data = data;
    }

    public static IntTag valueOf(int data) {
        // Always a new tag; Minecraft's valueOf reuses cached tags for small values.
        return new IntTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 3;
    }

    @Override
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return data + "";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data);
    }
}
