// Stand-in for Minecraft's NbtUtils (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** createUUID: four ints, most significant first. */
    public static IntArrayTag m_129226_(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID */
    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag array) || array.size() != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag with length 4");
        }
        int[] a = array.m_128648_();
        long most = ((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL);
        long least = ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }
}
