// Stand-in for Minecraft's HalfTransparentBlock (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A block kind the mod tells apart with instanceof; it behaves as a plain block here. */
public class HalfTransparentBlock extends Block {
    public HalfTransparentBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
