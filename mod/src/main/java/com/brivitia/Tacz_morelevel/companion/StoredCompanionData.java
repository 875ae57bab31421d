/*
 * Holds one companion saved inside an item stack: its entity type id, its saved entity data and
 * its display name. fromCompanion captures a living companion, and writeToStack and fromStack move
 * the record into and out of the stack's StoredCompanion entry. spawn rebuilds the entity in a
 * server level. A record counts as empty unless both a type id and non-empty entity data are
 * present; empty records save as an empty tag and spawn nothing.
 */
package com.brivitia.Tacz_morelevel.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class StoredCompanionData {
    /**
     * This is the stack tag key that holds the whole record; clearStack removes only this key.
     */
    public static final String STACK_TAG = "StoredCompanion";
    private static final String TAG_ENTITY_TYPE = "EntityType";
    private static final String TAG_ENTITY_DATA = "EntityData";
    private static final String TAG_DISPLAY_NAME = "DisplayName";

    @Nullable
    private ResourceLocation entityTypeId;
    @Nullable
    private CompoundTag entityData;
    @Nullable
    private String displayName;

    /**
     * A display name on its own never makes the record non-empty.
     */
    public boolean isEmpty() {
        return this.entityTypeId == null || this.entityData == null || this.entityData.m_128456_();
    }

    @Nullable
    public String displayName() {
        return this.displayName;
    }

    /**
     * Always returns an instance; a stack without a compound under STACK_TAG yields an empty one.
     */
    public static StoredCompanionData fromStack(ItemStack stack) {
        StoredCompanionData data = new StoredCompanionData();
        // 10 = 复合标签类型
        if (stack.m_41782_() && stack.m_41783_().m_128425_(STACK_TAG, 10)) {
            data.load(stack.m_41783_().m_128469_(STACK_TAG));
        }
        return data;
    }

    /**
     * Returns an empty record if the companion's type has no registry key. The entity's data is
     * written into a new tag, and the type id is kept beside it so spawn can choose the type.
     */
    public static StoredCompanionData fromCompanion(AbstractFriendlyCompanionEntity companion) {
        ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(companion.m_6095_());
        if (typeId == null) {
            return new StoredCompanionData();
        }
        CompoundTag data = new CompoundTag();
        companion.m_20240_(data);
        return new StoredCompanionData(typeId, data, companion.m_7755_().getString());
    }

    /**
     * Overwrites any earlier record on the stack. An empty record writes an empty compound, which
     * fromStack reads back as empty.
     */
    public void writeToStack(ItemStack stack) {
        stack.m_41784_().m_128365_(STACK_TAG, this.save());
    }

    /**
     * If removing the record leaves the stack tag with no entries, the whole tag is dropped so the
     * stack carries no empty tag.
     */
    public static void clearStack(ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(STACK_TAG);
            if (stack.m_41783_().m_128456_()) {
                stack.m_41751_(null);
            }
        }
    }

    private StoredCompanionData() {
    }

    private StoredCompanionData(@Nullable ResourceLocation entityTypeId, @Nullable CompoundTag entityData, @Nullable String displayName) {
        this.entityTypeId = entityTypeId;
        this.entityData = entityData;
        this.displayName = displayName;
    }

    /**
     * Writes nothing for an empty record, so the type and data keys are either both present or
     * both absent.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (!this.isEmpty()) {
            tag.m_128359_(TAG_ENTITY_TYPE, this.entityTypeId.toString());
            tag.m_128365_(TAG_ENTITY_DATA, this.entityData.m_6426_());
            if (this.displayName != null) {
                tag.m_128359_(TAG_DISPLAY_NAME, this.displayName);
            }
        }
        return tag;
    }

    /**
     * All fields are reset first so values from an earlier load never mix with the new tag. Each
     * key is read only when it has the expected tag type.
     */
    public void load(CompoundTag tag) {
        this.entityTypeId = null;
        this.entityData = null;
        this.displayName = null;
        if (tag == null || tag.m_128456_()) {
            return;
        }
        // 8 = 字符串标签类型，10 = 复合标签类型
        if (tag.m_128425_(TAG_ENTITY_TYPE, 8)) {
            this.entityTypeId = ResourceLocation.m_135820_(tag.m_128461_(TAG_ENTITY_TYPE));
        }
        if (tag.m_128425_(TAG_ENTITY_DATA, 10)) {
            this.entityData = tag.m_128469_(TAG_ENTITY_DATA).m_6426_();
        }
        if (tag.m_128425_(TAG_DISPLAY_NAME, 8)) {
            this.displayName = tag.m_128461_(TAG_DISPLAY_NAME);
        }
        // A tag holding only a display name, or a type with no data, ends as a fully empty record.
        if (this.entityTypeId == null || this.entityData == null || this.entityData.m_128456_()) {
            this.clear();
        }
    }

    public void clear() {
        this.entityTypeId = null;
        this.entityData = null;
        this.displayName = null;
    }

    @Nullable
    public AbstractFriendlyCompanionEntity spawn(ServerLevel level, BlockPos spawnPos, float yaw) {
        if (this.isEmpty()) {
            return null;
        }
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(this.entityTypeId);
        if (entityType == null) {
            return null;
        }
        Entity created = entityType.m_20615_(level);
        if (!(created instanceof AbstractFriendlyCompanionEntity companion)) {
            return null;
        }
        // Spawn setup runs before the stored data is loaded, so the saved state overrides whatever
        // the setup assigned. The position is set after loading, so the entity stands at the
        // center of spawnPos rather than at its saved place.
        companion.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.SPAWN_EGG, null, null);
        companion.m_20258_(this.entityData);
        companion.m_21559_(false);
        companion.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, yaw, 0.0F);
        // Only after the entity is in the level does it reassess its weapon goal and broadcast
        // entity event 7.
        if (!level.m_45786_(companion) || !level.m_7967_(companion)) {
            return null;
        }
        companion.reassessWeaponGoal();
        companion.m_9236_().m_7605_(companion, (byte) 7);
        return companion;
    }
}
