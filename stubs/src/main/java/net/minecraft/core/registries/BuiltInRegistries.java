// Stand-in for Minecraft's BuiltInRegistries (the host, not rebuilt): only what the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The built-in registries: whoever makes the game's entries (the stand-in's item, block and entity
 * classes, and Forge's registration) registers them here; the vanilla items and blocks of Items and
 * Blocks are in from the start. Item and block ids default to air.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, new ResourceLocation("air"));
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, new ResourceLocation("air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);

    /** ITEM */
    public static final Registry<Item> f_257033_ = ITEM;
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = ENTITY_TYPE;
    /** ENCHANTMENT */
    public static final Registry<Enchantment> f_256876_ = ENCHANTMENT;

    static {
        // The vanilla items and blocks register themselves when their classes load; make sure they have.
        Items.standInVanilla();
        Blocks.standInVanilla();
    }

    private BuiltInRegistries() {
    }
}
