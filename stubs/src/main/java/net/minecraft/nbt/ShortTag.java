// Stand-in for Minecraft's ShortTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;

    public ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        // Always a new tag; Minecraft's valueOf reuses cached tags for small values.
        return new ShortTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 2;
    }

    @Override
    public ShortTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return data + "s";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeShort(data);
    }
}
