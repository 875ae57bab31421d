// Stand-in launcher helper (not part of Minecraft or Forge): what the launcher booted.
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;

/** The booted mod(s) and the running stand-in server. Made by Launcher.boot. */
public final class Game {
    Dist dist;
    final Path gameDir;
    final List<Path> modRoots = new ArrayList<>();
    final Map<String, FMLJavaModLoadingContext> contexts = new LinkedHashMap<>();
    final Map<String, Object> modInstances = new LinkedHashMap<>();
    final Map<ResourceLocation, Integer> registered = new LinkedHashMap<>();
    final Map<ResourceLocation, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    ResourceManager resources;
    MinecraftServer server;
    CommandDispatcher<CommandSourceStack> dispatcher;

    Game(Dist dist, Path gameDir) {
        this.dist = dist;
        this.gameDir = gameDir;
    }

    public Dist dist() {
        return dist;
    }

    public Path gameDir() {
        return gameDir;
    }

    /** The mod ids found (from @Mod classes and mods.toml), in load order. */
    public List<String> modIds() {
        return new ArrayList<>(contexts.keySet());
    }

    /** The @Mod object of that mod, or null when it has no @Mod class. */
    public Object modInstance(String modId) {
        return modInstances.get(modId);
    }

    /** The event bus of the first mod found. */
    public IEventBus modBus() {
        return contexts.values().iterator().next().getModEventBus();
    }

    public IEventBus modBus(String modId) {
        return contexts.get(modId).getModEventBus();
    }

    public IEventBus forgeBus() {
        return MinecraftForge.EVENT_BUS;
    }

    /** Registry name -> how many entries the mods registered in it. */
    public Map<ResourceLocation, Integer> registeredCounts() {
        return Collections.unmodifiableMap(registered);
    }

    /** The tab's contents: what its own generator lists, then what BuildCreativeModeTabContentsEvent listeners added. */
    public List<ItemStack> creativeTabContents(ResourceLocation tab) {
        return creativeTabs.getOrDefault(tab, List.of());
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel overworld() {
        return server.m_129783_();
    }

    public CommandDispatcher<CommandSourceStack> dispatcher() {
        return dispatcher;
    }

    /** The console's command source: what commands send back is printed to System.out. */
    public CommandSourceStack console() {
        return server.m_129893_();
    }

    /** The data the reload listeners read (data/** of the mod roots). */
    public ResourceManager resources() {
        return resources;
    }

    public List<PreparableReloadListener> reloadListeners() {
        return Collections.unmodifiableList(reloadListeners);
    }

    /** Runs one command as the console does (a leading '/' is dropped); errors go to the console. */
    public int runCommand(String command) {
        return server.m_129892_().m_230957_(console(), command);
    }

    /** Reads every loaded config file from the config folder again and posts ModConfigEvent.Reloading (as Forge does when a file changes). */
    public void reloadConfigs() {
        Launcher.reloadConfigs(this);
    }

    /** Fires AddReloadListenerEvent again and runs the listeners over the data (like /reload). */
    public void reload() {
        Launcher.reload(this);
    }

    /** Throws away the server and starts a fresh one (new overworld, data reloaded, commands registered). */
    public MinecraftServer restartServer() {
        Launcher.startServer(this);
        return server;
    }

    /** The player whose (in-process) client sends packets to the server; by default the server's first player. */
    public void setLocalPlayer(ServerPlayer player) {
        SimpleChannel.setLocalPlayer(player);
    }

    /** Posts ClientTickEvent START then END on the game bus (the client's tick). */
    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
