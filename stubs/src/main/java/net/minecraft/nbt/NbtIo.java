// Stand-in for Minecraft's NbtIo (the host, not rebuilt): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    /** write: a compound as an unnamed root. */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        // This writes the id byte and then the payload, while Minecraft writes an empty name
        // string between them, so the bytes differ.
        writeAny(tag, out);
    }

    /** read */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        Tag tag = readAny(in);
        if (tag instanceof CompoundTag c) {
            return c;
        }
        throw new IOException("Root tag must be a compound tag");
    }

    public static void writeAny(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.m_7060_());
        if (tag.m_7060_() != Tag.TAG_END) {
            tag.write(out);
        }
    }

    public static Tag readAny(DataInput in) throws IOException {
        return readPayload(in.readByte(), in);
    }

    /**
     * No depth or size accounting applies here, unlike Minecraft's reader, and byte arrays (id 7)
     * fall to the unknown-type error.
     */
    public static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                return new ByteTag(in.readByte());
            case Tag.TAG_SHORT:
                return new ShortTag(in.readShort());
            case Tag.TAG_INT:
                return new IntTag(in.readInt());
            case Tag.TAG_LONG:
                return new LongTag(in.readLong());
            case Tag.TAG_FLOAT:
                return new FloatTag(in.readFloat());
            case Tag.TAG_DOUBLE:
                return new DoubleTag(in.readDouble());
            case Tag.TAG_STRING:
                return new StringTag(in.readUTF());
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) {
                    list.add(readPayload(type, in));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    c.m_128365_(key, readPayload(type, in));
                }
                return c;
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readInt();
                }
                return new IntArrayTag(a);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readLong();
                }
                return new LongArrayTag(a);
            }
            default:
                throw new IOException("Unknown tag type " + id);
        }
    }
}
