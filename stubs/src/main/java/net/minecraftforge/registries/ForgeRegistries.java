// Stand-in for Forge's ForgeRegistries (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The registries by vanilla name ("minecraft:item" ...); others are made on first use by name. */
public class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");

    private static <V> ForgeRegistry<V> make(String path) {
        @SuppressWarnings("unchecked")
        ForgeRegistry<V> r = (ForgeRegistry<V>) byName(ResourceLocation.fromNamespaceAndPath("minecraft", path));
        return r;
    }

    /** Stand-in only: the registry of that name, made empty on first use. */
    public static synchronized ForgeRegistry<?> byName(ResourceLocation name) {
        return ALL.computeIfAbsent(name, n -> new ForgeRegistry<>(n, vanilla(n)));
    }

    /** The BuiltInRegistries registry of that name, or a new empty one. */
    private static Registry<Object> vanilla(ResourceLocation name) {
        for (Field f : BuiltInRegistries.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && Registry.class.isAssignableFrom(f.getType())) {
                try {
                    @SuppressWarnings("unchecked")
                    Registry<Object> r = (Registry<Object>) f.get(null);
                    if (r != null && r.m_123023_().m_135782_().equals(name)) {
                        return r;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Registry<>(ResourceKey.m_135788_(name));
    }

    /** Stand-in only: every registry in the order the launcher fills them (blocks, items, the rest, creative tabs last). */
    public static synchronized List<ForgeRegistry<?>> all() {
        List<ForgeRegistry<?>> list = new ArrayList<>(ALL.values());
        list.sort(Comparator.comparingInt(r -> rank(r.getRegistryName().m_135815_())));
        return list;
    }

    private static int rank(String path) {
        switch (path) {
            case "block":
                return 0;
            case "item":
                return 1;
            case "creative_mode_tab":
                return 3;
            default:
                return 2;
        }
    }
}
