// Stand-in for Minecraft's BeaconBlockEntity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A beacon's block entity; its beam sections are what whoever builds the beacon puts in the list. */
public class BeaconBlockEntity extends BlockEntity {
    private final List<BeaconBeamSection> beamSections = new ArrayList<>();

    public BeaconBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public List<BeaconBeamSection> m_58702_() {
        return beamSections;
    }

    public static class BeaconBeamSection {
        private final float[] color;
        private int height = 1;

        public BeaconBeamSection(float[] color) {
            this.color = color;
        }

        public float[] getColor() {
            return color;
        }

        public int getHeight() {
            return height;
        }

        public void increaseHeight() {
            height++;
        }
    }
}
