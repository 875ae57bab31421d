// Stand-in for Minecraft's DoubleTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) {
        this.data = data;
    }

    /**
     * Always a new tag here; Minecraft reuses a shared tag for zero.
     */
    public static DoubleTag valueOf(double data) {
        return new DoubleTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public DoubleTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return data + "d";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(data);
    }
}
