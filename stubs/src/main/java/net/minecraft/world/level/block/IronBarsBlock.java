// Stand-in for Minecraft's IronBarsBlock (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A block kind the mod tells apart with instanceof; it behaves as a plain block here. */
public class IronBarsBlock extends Block {
    public IronBarsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
