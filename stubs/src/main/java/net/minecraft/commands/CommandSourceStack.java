// Stand-in for Minecraft's CommandSourceStack (the host, not rebuilt): only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Supplier;

/**
 * Who runs a command, where, and with what permission level. What a command sends back goes to the
 * source (the console prints it; a player keeps it as a system message).
 */
public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
            String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, position, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
            String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /** withEntity */
    public CommandSourceStack m_81329_(Entity newEntity) {
        return new CommandSourceStack(source, position, level, permissionLevel, newEntity.m_7755_().getString(),
                newEntity.m_5446_(), server, newEntity, silent);
    }

    /** withPosition */
    public CommandSourceStack m_81348_(Vec3 newPosition) {
        return new CommandSourceStack(source, newPosition, level, permissionLevel, textName, displayName, server, entity,
                silent);
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int newLevel) {
        return new CommandSourceStack(source, position, level, newLevel, textName, displayName, server, entity, silent);
    }

    /** withLevel */
    public CommandSourceStack m_81327_(ServerLevel newLevel) {
        return new CommandSourceStack(source, position, newLevel, permissionLevel, textName, displayName, server, entity,
                silent);
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server, entity,
                true);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return position;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    /** getTextName */
    public String m_81368_() {
        return textName;
    }

    /** getDisplayName */
    public Component m_81357_() {
        return displayName;
    }

    /** getPlayer */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /** isPlayer */
    public boolean m_230897_() {
        return entity instanceof ServerPlayer;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(() -> "A player is required to run this command here");
    }

    /** getEntityOrException */
    public Entity m_81374_() throws CommandSyntaxException {
        if (entity != null) {
            return entity;
        }
        throw new CommandSyntaxException(() -> "An entity is required to run this command here");
    }

    /** sendSuccess: the message reaches the source when it accepts success messages. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here. In Minecraft, when it is true and the source informs
        // admins (m_6102_), the message is also broadcast to operators; this stub never does that.
        if (!silent && source.m_6999_()) {
            source.m_213846_(message.get());
        }
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        if (!silent && source.m_7028_()) {
            // The failure text goes out exactly as given. Minecraft wraps it in a red-styled
            // component before sending it.
            source.m_213846_(message);
        }
    }

    /** sendSystemMessage */
    public void m_243053_(Component message) {
        if (!silent) {
            source.m_213846_(message);
        }
    }
}
