// Stand-in for Minecraft's ChainBlock (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A block kind the mod tells apart with instanceof; it behaves as a plain block here. */
public class ChainBlock extends Block {
    public ChainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
