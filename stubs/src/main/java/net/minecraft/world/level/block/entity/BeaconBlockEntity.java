// Stand-in for Minecraft's BeaconBlockEntity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/** A beacon's block entity; its beam sections are what whoever builds the beacon puts in the list. */
public class BeaconBlockEntity extends BlockEntity {
    private final List<BeaconBeamSection> beamSections = new ArrayList<>();
    /** The pyramid layers under the beacon (0..4); the base scan is not rebuilt, whoever builds the beacon sets it. */
    private int levels;

    public BeaconBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public List<BeaconBeamSection> m_58702_() {
        return beamSections;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    /** saveAdditional: the layer count is saved as "Levels". */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Levels", levels);
    }

    /** getUpdateTag: the beacon sends its saved data (saveWithoutMetadata). */
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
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
