// Stand-in for Minecraft's NumericTag (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    /** getAsLong */
    public long m_7046_() {
        return getAsNumber().longValue();
    }

    /** getAsInt */
    public int m_7047_() {
        return getAsNumber().intValue();
    }

    /** getAsShort */
    public short m_7053_() {
        return getAsNumber().shortValue();
    }

    /** getAsByte */
    public byte m_7063_() {
        return getAsNumber().byteValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return getAsNumber().doubleValue();
    }

    /** getAsFloat */
    public float m_7057_() {
        return getAsNumber().floatValue();
    }

    @Override
    public String m_7916_() {
        // This is plain Number text without Minecraft's type suffix: a long 5 gives 5 here, not
        // 5L, and there is likewise no b, s, f or d.
        return getAsNumber().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
