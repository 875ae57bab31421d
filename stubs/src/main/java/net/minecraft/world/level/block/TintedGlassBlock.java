// Stand-in for Minecraft's TintedGlassBlock (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A block kind the mod tells apart with instanceof; it behaves as a plain block here. */
public class TintedGlassBlock extends AbstractGlassBlock {
    public TintedGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
