// Stand-in for Minecraft's EntityType (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A kind of entity: its factory, category and size. Types are known by the id given to
 * {@code build}; {@link #m_20637_} and {@link #m_20645_} find them by the "id" entry of a tag.
 */
public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new LinkedHashMap<>();

    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ =
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("lightning_bolt");
    /** PLAYER */
    public static final EntityType<Player> f_20532_ =
            Builder.<Player>createNothing(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    /** ITEM */
    public static final EntityType<ItemEntity> ITEM =
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    /** AREA_EFFECT_CLOUD */
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD =
            Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20699_(6.0F, 0.5F).m_20712_("area_effect_cloud");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
            int clientTrackingRange, int updateInterval, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.id = normalize(id);
        synchronized (BY_ID) {
            BY_ID.put(this.id, this);
        }
    }

    private static String normalize(String id) {
        return id.indexOf(':') < 0 ? "minecraft:" + id : id;
    }

    /** The "namespace:path" id this type was built with. */
    public String getId() {
        return this.id;
    }

    /** byString: the registered type with this id, else the type built with it */
    public static Optional<EntityType<?>> m_20632_(String id) {
        if (id == null || id.isEmpty()) {
            return Optional.empty();
        }
        ResourceLocation key = ResourceLocation.m_135820_(id);
        if (key != null) {
            Optional<EntityType<?>> registered = BuiltInRegistries.f_256780_.m_6612_(key);
            if (registered.isPresent()) {
                return registered;
            }
        }
        synchronized (BY_ID) {
            return Optional.ofNullable(BY_ID.get(normalize(id)));
        }
    }

    /** getKey: the registry id of the type, else the id it was built with */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(type);
        return key != null ? key : new ResourceLocation(type.getId());
    }

    /** by: the type named by the tag's "id" entry */
    public static Optional<EntityType<?>> m_20637_(CompoundTag tag) {
        return m_20632_(tag.m_128461_("id"));
    }

    /** create(CompoundTag, Level): a new entity of the tag's type, loaded from the tag */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        return m_20637_(tag).map(type -> type.m_20615_(level)).map(entity -> {
            entity.m_20258_(tag);
            return entity;
        });
    }

    /** loadEntityRecursive: creates and loads the tag's entity, then passes it through the function */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> function) {
        return create(tag, level).map(function).orElse(null);
    }

    /** create */
    public T m_20615_(Level level) {
        return this.factory == null ? null : this.factory.m_20721_(this, level);
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return this.category;
    }

    /** getDescriptionId */
    public String m_20675_() {
        return "entity." + this.id.replace(':', '.');
    }

    public Component getDescription() {
        return Component.m_237115_(this.m_20675_());
    }

    public EntityDimensions getDimensions() {
        return this.dimensions;
    }

    public float getWidth() {
        return this.dimensions.f_20377_;
    }

    public float getHeight() {
        return this.dimensions.f_20378_;
    }

    public boolean fireImmune() {
        return this.fireImmune;
    }

    public int clientTrackingRange() {
        return this.clientTrackingRange;
    }

    public int updateInterval() {
        return this.updateInterval;
    }

    /** getAABB: the box of this type standing at (x, y, z) */
    public AABB m_20585_(double x, double y, double z) {
        return this.dimensions.makeBoundingBox(x, y, z);
    }

    @Override
    public String toString() {
        return this.id;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval */
        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(this.factory, this.category, this.dimensions, this.fireImmune,
                    this.clientTrackingRange, this.updateInterval, id);
        }
    }
}
