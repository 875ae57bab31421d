// Stand-in for Minecraft's Blocks (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * The vanilla blocks the mod (and the level) name, as plain blocks with the properties their use needs,
 * each under its vanilla id. Each registers itself in the built-in block registry under "minecraft";
 * standInVanilla() lists them (path -> block).
 */
public class Blocks {
    private static final Map<String, Block> VANILLA = new LinkedHashMap<>();

    public static final Block AIR = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().liquid(Fluids.f_76193_)
            .m_60913_(100.0F, 100.0F)));
    public static final Block f_49991_ = register("lava", new Block(Properties.m_284310_().liquid(Fluids.f_76195_)
            .m_60913_(100.0F, 100.0F)));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_60966_()
            .m_280170_().m_60953_(state -> 15)));
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().m_60910_().m_60966_()
            .m_280170_().m_60953_(state -> 10)));
    public static final Block f_50085_ = register("spawner", new Block(Properties.m_284310_().m_60913_(5.0F, 5.0F)
            .m_60999_().m_60955_()));
    public static final Block f_50034_ = register("grass", new Block(Properties.m_284310_().m_60910_().m_60966_()
            .m_280170_()));
    public static final Block f_50035_ = register("fern", new Block(Properties.m_284310_().m_60910_().m_60966_()
            .m_280170_()));
    public static final Block f_50036_ = register("dead_bush", new Block(Properties.m_284310_().m_60910_().m_60966_()
            .m_280170_()));
    public static final Block f_50359_ = register("tall_grass", new Block(Properties.m_284310_().m_60910_()
            .m_60966_().m_280170_()));
    public static final Block f_50360_ = register("large_fern", new Block(Properties.m_284310_().m_60910_()
            .m_60966_().m_280170_()));
    public static final Block f_50201_ = register("enchanting_table", new Block(Properties.m_284310_().m_60913_(5.0F, 6.0F)));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));

    /** Listed and registered as minecraft:&lt;path&gt; in the built-in registry. */
    private static Block register(String path, Block block) {
        VANILLA.put(path, block);
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), block);
        return block;
    }

    public static Map<String, Block> standInVanilla() {
        return Collections.unmodifiableMap(VANILLA);
    }
}
