// Stand-in for Minecraft's BlockTags (the host, not rebuilt): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;

/** Tag constants, each under its vanilla id. */
public final class BlockTags {
    public static final TagKey<Block> f_13032_ = create("walls");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13039_ = create("fences");
    public static final TagKey<Block> f_13041_ = create("flowers");
    public static final TagKey<Block> f_13083_ = create("shulker_boxes");
    public static final TagKey<Block> f_13103_ = create("doors");
    public static final TagKey<Block> f_278411_ = create("replaceable_by_trees");
    /** mineable/pickaxe */
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    /** needs_diamond_tool */
    public static final TagKey<Block> f_144284_ = create("needs_diamond_tool");
    /** needs_iron_tool */
    public static final TagKey<Block> f_144285_ = create("needs_iron_tool");
    /** needs_stone_tool */
    public static final TagKey<Block> f_144286_ = create("needs_stone_tool");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation(name));
    }
}
