// Stand-in for Minecraft's ServerPlayer (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A player on the stand-in server; packets sent to it are kept by its connection. */
public class ServerPlayer extends Player implements CommandSource {
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    /** server */
    public final MinecraftServer f_8924_;
    private int permissionLevel;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** The permission level its commands run with (0 unless set; 4 is an operator). */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), m_284548_(), permissionLevel, getGameProfile().getName(),
                m_5446_(), f_8924_, this);
    }

    /** playNotifySound: sounds are not played. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** teleportTo(level, x, y, z, yRot, xRot): moves the player, into the other level when it differs. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        Level current = m_9236_();
        if (current != level) {
            current.getAllEntities().remove(this);
            setLevel(level);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }
}
