// Stand-in for Minecraft's LongTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    public LongTag(long data) {
        this.data = data;
    }

    public static LongTag valueOf(long data) {
        // Always a new tag; Minecraft's valueOf reuses cached tags for small values.
        return new LongTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 4;
    }

    @Override
    public LongTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return data + "L";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(data);
    }
}
