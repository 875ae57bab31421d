// Stand-in for Minecraft's SpawnEggItem (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEggItem extends Item {
    @Nullable
    private final EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor,
            Item.Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    @Nullable
    protected EntityType<?> getDefaultType() {
        return defaultType;
    }

    public int getColor(int layer) {
        return layer == 0 ? backgroundColor : highlightColor;
    }

    /** The type from "EntityTag"."id" when the tag names a registered one, else the egg's own type. */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", 10)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128469_("EntityTag").m_128461_("id"));
            EntityType<?> found = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (found != null) {
                return found;
            }
        }
        return getDefaultType();
    }

    /** Spawns the egg's entity on top of the clicked face (a mob gets its finalizeSpawn) and uses one egg. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.m_43722_();
        EntityType<?> type = m_43228_(stack.m_41783_());
        if (type == null) {
            return InteractionResult.FAIL;
        }
        // Unlike Minecraft, clicking a spawner does not set its entity type here. The stack's
        // EntityTag data and custom name are not applied to the new entity, and the clicked
        // block's collision shape plays no part in choosing the spawn cell.
        Entity entity = type.m_20615_(level);
        if (entity == null) {
            return InteractionResult.FAIL;
        }
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        if (entity instanceof Mob mob && level instanceof ServerLevel serverLevel) {
            ForgeEventFactory.onFinalizeSpawn(mob, serverLevel, serverLevel.m_6436_(mob.m_20183_()),
                    MobSpawnType.SPAWN_EGG, null, null);
        }
        level.m_7967_(entity);
        stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
