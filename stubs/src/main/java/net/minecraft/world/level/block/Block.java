// Stand-in for Minecraft's Block (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A block kind: its recorded properties, its one state, and the hooks the level calls (use, entityInside,
 * stepOn, onPlace, scheduled tick, random tick). Shapes, light, rendering and drops are not rebuilt.
 */
public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    private final Set<TagKey<Block>> tags = new HashSet<>();

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    /** Tags this block belongs to (no tag files are read: whoever sets up tags adds them here). */
    public Set<TagKey<Block>> standInTags() {
        return tags;
    }

    @Override
    public Item m_5456_() {
        return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_);
    }

    public float m_7325_() {
        return properties.explosionResistance();
    }

    public boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking();
    }

    @Nullable
    public ResourceLocation registryName() {
        return ForgeRegistries.BLOCKS.getKey(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = registryName();
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component getName() {
        return Component.m_237115_(getDescriptionId());
    }

    // ---- hooks ----

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /**
     * This stub leaves onRemove empty, while the game's version removes the block entity when a
     * different block replaces this one.
     */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }

    public int getExpDrop(BlockState state, LevelReader level, RandomSource random, BlockPos pos, int fortune,
            int silkTouch) {
        return 0;
    }

    /** box: a shape from pixel coordinates (0 to 16). */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // This stub decides m_7420_ by the occlusion flag alone, while the game checks for a
        // full-cube shape and an empty fluid state.
        return !properties.canOcclude();
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // This stub always gives 1.0, while the game gives 0.2 for a block whose collision shape
        // is a full cube.
        return 1.0F;
    }

    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
    }

    /**
     * The game prints Block{id}, while this stub prints the bare id, or the class's simple name
     * when the block is unregistered.
     */
    @Override
    public String toString() {
        ResourceLocation id = registryName();
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
