// Stand-in for Minecraft's ExplosionDamageCalculator (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Decides which blocks an explosion may break and how much they resist. */
public class ExplosionDamageCalculator {
    public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos,
            BlockState state) {
        return state.m_60795_() && state.m_60819_().m_76178_() ? Optional.empty()
                : Optional.of(state.m_60734_().m_7325_());
    }

    public boolean m_6714_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
        return true;
    }
}
