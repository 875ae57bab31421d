// Stand-in for Minecraft's MinecraftServer (the host, not rebuilt): only what the mod calls.
package net.minecraft.server;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.phys.Vec3;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * The stand-in server: an overworld, the command tree, the player list, the console, and the advancements and
 * loot tables read from the data. tick() runs the tasks handed to execute() and then ticks every level. The
 * console prints what it is told.
 */
public class MinecraftServer implements CommandSource, Executor {
    private final File serverDirectory;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final PlayerList playerList;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final LootDataManager lootData = new LootDataManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final List<Component> consoleMessages = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() {
        this(new File(System.getProperty("standin.gamedir", "run")));
    }

    public MinecraftServer(File serverDirectory) {
        this.serverDirectory = serverDirectory;
        this.playerList = new PlayerList(this);
        createLevel(Level.OVERWORLD);
    }

    /** Adds (or gives back) the level of a dimension. */
    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d));
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    /** getLevel: null when the server has no such dimension. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** levelKeys */
    public Collection<ResourceKey<Level>> m_129784_() {
        return levels.keySet();
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getAdvancements: filled when the data is (re)loaded. */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** getLootData: the loot tables, filled when the data is (re)loaded. */
    public LootDataManager getLootData() {
        return lootData;
    }

    /** getServerDirectory: the run folder. */
    public File m_6237_() {
        return serverDirectory;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** createCommandSourceStack: the console, permission level 4, at the overworld origin. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, Vec3.f_82478_, m_129783_(), 4, "Server", Component.m_237113_("Server"), this,
                null);
    }

    /** Queues a task for the start of the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks (also those they queue). */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** One server tick: queued tasks, then every level. */
    public void tick() {
        tickCount++;
        runAllTasks();
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tick();
        }
    }

    /** The console hears a message: kept and printed. */
    @Override
    public void m_213846_(Component message) {
        consoleMessages.add(message);
        System.out.println(message.getString());
    }

    /** What the console was told, in order. */
    public List<Component> getConsoleMessages() {
        return consoleMessages;
    }

    @Override
    public boolean m_6102_() {
        return true;
    }
}
