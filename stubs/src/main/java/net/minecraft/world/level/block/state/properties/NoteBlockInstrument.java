// Stand-in for Minecraft's NoteBlockInstrument (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    HARP,
    BASEDRUM,
    SNARE,
    HAT,
    BASS
}
