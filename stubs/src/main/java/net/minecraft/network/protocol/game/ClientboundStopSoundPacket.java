// Stand-in for Minecraft's ClientboundStopSoundPacket (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
        this.name = name;
        this.source = source;
    }

    /** getName */
    public ResourceLocation m_133018_() {
        return name;
    }

    /** getSource */
    public SoundSource m_133019_() {
        return source;
    }

    @Override
    public String toString() {
        return "ClientboundStopSoundPacket[" + name + ", " + source + "]";
    }
}
