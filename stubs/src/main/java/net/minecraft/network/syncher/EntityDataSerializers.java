// Stand-in for Minecraft's EntityDataSerializers (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

import java.util.Optional;
import java.util.UUID;

public final class EntityDataSerializers {
    /**
     * These serializers only carry a copy rule; Minecraft's also write values to and read them
     * from a network buffer, which this stub lacks.
     */
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Component> COMPONENT = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Optional<Component>> OPTIONAL_COMPONENT = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {
        @Override
        public ItemStack m_7020_(ItemStack value) {
            return value.m_41777_();
        }
    };
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>() {
        @Override
        public CompoundTag m_7020_(CompoundTag value) {
            return value.m_6426_();
        }
    };
    public static final EntityDataSerializer<Pose> POSE = new EntityDataSerializer<>() {
    };

    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = INT;
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = FLOAT;
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = BOOLEAN;
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = OPTIONAL_UUID;

    private EntityDataSerializers() {
    }
}
