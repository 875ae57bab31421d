// Stand-in launcher (not part of Minecraft or Forge): does the host's part of starting the mod.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod found on the classpath (roots holding META-INF/mods.toml) in Forge's order, then
 * starts a stand-in server. The mod loads once per JVM: boot() hands back the same Game.
 *
 * <p>main: [--client] [--gamedir DIR] [--data OUTDIR]. Without --data it reads commands from
 * standard input, one a line, and runs them as the server console.
 */
public final class Launcher {
    private static Game game;
    private static Throwable failure;
    private static final List<Subscriber> SUBSCRIBERS = new ArrayList<>();

    private Launcher() {
    }

    public static void main(String[] args) {
        Dist dist = Dist.DEDICATED_SERVER;
        Path gameDir = defaultGameDir();
        Path dataOut = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--client" -> dist = Dist.CLIENT;
                case "--gamedir" -> gameDir = Paths.get(args[++i]);
                case "--data" -> dataOut = Paths.get(args[++i]);
                default -> {
                    System.err.println("Unknown argument " + args[i] + "; usage: [--client] [--gamedir DIR] [--data OUTDIR]");
                    System.exit(2);
                }
            }
        }
        try {
            if (dataOut != null) {
                runData(dist, gameDir, dataOut);
                return;
            }
            Game g = boot(dist, gameDir);
            printCounts(g);
            System.out.println("Server started; reading commands from standard input");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (!line.isEmpty()) {
                    g.runCommand(line);
                }
            }
            // Unlike a Forge server shutting down, no ServerStoppingEvent or ServerStoppedEvent is
            // posted; the server is only dropped from the Game.
            System.out.println("Stopping server");
            g.server = null;
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    /** Loads the mod (once per JVM) and starts the server; the run folder is ./run or -Dstandin.gamedir. */
    public static Game boot(Dist dist) {
        return boot(dist, defaultGameDir());
    }

    /**
     * Loads the mod (once per JVM) and starts the server. Asking again for the same dist gives the
     * same Game; a server boot can later be raised to CLIENT (the client-only part then loads), and a
     * client boot also serves as the server (its integrated server).
     */
    public static synchronized Game boot(Dist dist, Path gameDir) {
        if (failure != null) {
            throw new IllegalStateException("An earlier boot failed", failure);
        }
        if (game != null) {
            if (game.dist != dist && dist == Dist.CLIENT) {
                raiseToClient(game);
            }
            return game;
        }
        try {
            Game g = load(dist, gameDir);
            startServer(g);
            game = g;
            return g;
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    /** The booted Game, or null. */
    public static synchronized Game game() {
        return game;
    }

    static Game load(Dist dist, Path gameDir) {
        FMLEnvironment.dist = dist;
        FMLPaths.setGameDir(gameDir);
        Game g = new Game(dist, gameDir.toAbsolutePath());
        ClassLoader loader = Launcher.class.getClassLoader();
        List<Class<?>> modClasses = new ArrayList<>();
        try {
            g.modRoots.addAll(ModScanner.modRoots(loader));
            if (g.modRoots.isEmpty()) {
                throw new IllegalStateException("No classpath root holds META-INF/mods.toml");
            }
            for (Path root : g.modRoots) {
                List<Class<?>> classes = ModScanner.classes(root, loader);
                List<String> ids = new ArrayList<>();
                for (Class<?> c : classes) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null) {
                        modClasses.add(c);
                        ids.add(mod.value());
                    }
                }
                ids.addAll(ModScanner.modIds(root));
                if (ids.isEmpty()) {
                    throw new IllegalStateException(root + " has mods.toml but no modId and no @Mod class");
                }
                for (String id : ids) {
                    g.contexts.computeIfAbsent(id, FMLJavaModLoadingContext::new);
                    ModList.get().addLoaded(id);
                }
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub != null) {
                        String id = sub.modid().isEmpty() ? ids.get(0) : sub.modid();
                        SUBSCRIBERS.add(new Subscriber(c, sub, g.contexts.getOrDefault(id, g.contexts.get(ids.get(0)))));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mod from the classpath", e);
        }
        registerSubscribers(dist);
        for (Class<?> c : modClasses) {
            String id = c.getAnnotation(Mod.class).value();
            g.modInstances.put(id, construct(c, g.contexts.get(id)));
        }
        fireRegistration(g);
        postMod(g, () -> new EntityAttributeCreationEvent(ForgeHooks.modifiableAttributes()));
        loadConfigs(g, dist == Dist.CLIENT ? List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT) : List.of(ModConfig.Type.COMMON));
        setup(g, FMLCommonSetupEvent::new);
        if (dist == Dist.CLIENT) {
            clientLoad(g);
        }
        buildCreativeTabs(g);
        return g;
    }

    private static void registerSubscribers(Dist dist) {
        for (Subscriber s : SUBSCRIBERS) {
            if (!s.registered && Arrays.asList(s.annotation.value()).contains(dist)) {
                IEventBus bus = s.annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? s.context.getModEventBus() : MinecraftForge.EVENT_BUS;
                bus.register(s.type);
                s.registered = true;
            }
        }
    }

    private static Object construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        FMLJavaModLoadingContext.setCurrent(context);
        try {
            Object instance;
            Constructor<?> withContext = findConstructor(modClass, FMLJavaModLoadingContext.class);
            if (withContext != null) {
                instance = withContext.newInstance(context);
            } else {
                Constructor<?> plain = findConstructor(modClass);
                if (plain == null) {
                    throw new IllegalStateException(modClass + " has no constructor taking () or (FMLJavaModLoadingContext)");
                }
                instance = plain.newInstance();
            }
            return instance;
        } catch (InvocationTargetException e) {
            throw rethrow("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    private static Constructor<?> findConstructor(Class<?> type, Class<?>... params) {
        try {
            Constructor<?> c = type.getDeclaredConstructor(params);
            c.setAccessible(true);
            return c;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void fireRegistration(Game g) {
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            int before = registry.getKeys().size();
            postMod(g, () -> new RegisterEvent(registry));
            int added = registry.getKeys().size() - before;
            if (added > 0) {
                g.registered.put(registry.getRegistryName(), added);
            }
        }
    }

    private static void loadConfigs(Game g, List<ModConfig.Type> types) {
        loadConfigs(g, types, ModConfigEvent.Loading::new);
    }

    /** Like Forge's config file watcher: reads the files of the loaded configs again and posts Reloading. */
    static void reloadConfigs(Game g) {
        List<ModConfig.Type> types = g.dist == Dist.CLIENT ? List.of(ModConfig.Type.values()) : List.of(ModConfig.Type.COMMON, ModConfig.Type.SERVER);
        loadConfigs(g, types, ModConfigEvent.Reloading::new);
    }

    private static void loadConfigs(Game g, List<ModConfig.Type> types, java.util.function.Function<ModConfig, ModConfigEvent> event) {
        for (FMLJavaModLoadingContext context : g.contexts.values()) {
            for (ModConfig config : context.getConfigs()) {
                if (!types.contains(config.getType())) {
                    continue;
                }
                config.getSpec().load(readToml(FMLPaths.CONFIGDIR.get().resolve(config.getFileName())));
                context.getModEventBus().post(event.apply(config));
            }
        }
    }

    /** A config file's values as "section.key" -> value text, read with night-config; empty when the file is absent. */
    private static Map<String, String> readToml(Path file) {
        Map<String, String> raw = new HashMap<>();
        // A missing file leaves the spec loading from an empty map; Forge instead creates the file
        // and writes the spec's default values into it.
        if (Files.isRegularFile(file)) {
            flatten(new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR, StandardCharsets.UTF_8), "", raw);
        }
        return raw;
    }

    private static void flatten(UnmodifiableConfig config, String prefix, Map<String, String> raw) {
        for (Map.Entry<String, Object> entry : config.valueMap().entrySet()) {
            if (entry.getValue() instanceof UnmodifiableConfig section) {
                flatten(section, prefix + entry.getKey() + ".", raw);
            } else {
                raw.put(prefix + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Forge hands a setup event to the mods on worker threads at once; here each mod's bus is
     * posted in turn on the calling thread. As in Forge, the work the mods queue on the events
     * runs only after every mod has seen its event.
     */
    private static void setup(Game g, Supplier<? extends ParallelDispatchEvent> make) {
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (FMLJavaModLoadingContext context : g.contexts.values()) {
            ParallelDispatchEvent e = make.get();
            context.getModEventBus().post(e);
            events.add(e);
        }
        for (ParallelDispatchEvent e : events) {
            e.runQueuedWork();
        }
    }

    private static void clientLoad(Game g) {
        setup(g, FMLClientSetupEvent::new);
        postMod(g, RegisterKeyMappingsEvent::new);
        postMod(g, () -> new RegisterParticleProvidersEvent(net.minecraft.client.Minecraft.m_91087_().f_91061_));
        postMod(g, EntityRenderersEvent.RegisterRenderers::new);
    }

    private static void raiseToClient(Game g) {
        g.dist = Dist.CLIENT;
        FMLEnvironment.dist = Dist.CLIENT;
        registerSubscribers(Dist.CLIENT);
        loadConfigs(g, List.of(ModConfig.Type.CLIENT));
        clientLoad(g);
    }

    /**
     * Every tab is filled once here, at boot, on either dist; in the game the tabs are filled on
     * the client when their contents are built, and they can be built again later.
     */
    private static void buildCreativeTabs(Game g) {
        ForgeRegistry<?> tabs = ForgeRegistries.byName(ResourceLocation.fromNamespaceAndPath("minecraft", "creative_mode_tab"));
        for (ResourceLocation tab : new ArrayList<>(tabs.getKeys())) {
            List<net.minecraft.world.item.ItemStack> entries = new ArrayList<>();
            // As the game does: the tab's own generator first, then what listeners add.
            if (tabs.getValue(tab) instanceof net.minecraft.world.item.CreativeModeTab creativeTab) {
                creativeTab.buildContents(new net.minecraft.world.item.CreativeModeTab.ItemDisplayParameters(true));
                entries.addAll(creativeTab.getDisplayItems());
            }
            for (FMLJavaModLoadingContext context : g.contexts.values()) {
                BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(tab);
                context.getModEventBus().post(e);
                entries.addAll(e.getEntries());
            }
            g.creativeTabs.put(tab, entries);
        }
    }

    /** A fresh server: the mods' en_us texts, overworld, SERVER configs, data reload, commands, ServerStartingEvent. */
    static void startServer(Game g) {
        loadLanguage(g);
        g.server = new MinecraftServer(g.gameDir.toFile());
        MinecraftServer server = g.server;
        SimpleChannel.setLocalPlayer(() -> server.m_6846_().m_11314_().isEmpty() ? null : server.m_6846_().m_11314_().get(0));
        g.dispatcher = g.server.m_129892_().getDispatcher();
        // SERVER configs are read here from the shared config folder; Forge reads them from the
        // world's serverconfig folder.
        loadConfigs(g, List.of(ModConfig.Type.SERVER));
        reload(g);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(g.dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(g.server));
    }

    /** As Forge's server does: every mod's assets/<namespace>/lang/en_us.json fills the translation table. */
    private static void loadLanguage(Game g) {
        for (Path root : g.modRoots) {
            try {
                for (String entry : ModScanner.entries(root)) {
                    if (entry.matches("assets/[^/]+/lang/en_us\\.json")) {
                        Map<String, String> table = new HashMap<>();
                        String json = new String(ModScanner.read(root, entry), StandardCharsets.UTF_8);
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                            table.put(e.getKey(), e.getValue().getAsString());
                        }
                        TranslatableContents.putTranslations(table);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    static void reload(Game g) {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        g.reloadListeners.clear();
        g.reloadListeners.addAll(event.getListeners());
        if (g.resources == null) {
            g.resources = new ClasspathResourceManager(g.modRoots, g.gameDir.resolve("world").resolve("datapacks"));
        }
        if (g.server != null) {
            runListener(g.server.m_129889_(), g);
            runListener(g.server.getLootData(), g);
        }
        for (PreparableReloadListener listener : g.reloadListeners) {
            runListener(listener, g);
        }
    }

    private static void runListener(PreparableReloadListener listener, Game g) {
        listener.reloadNow(g.resources);
    }

    private static void runData(Dist dist, Path gameDir, Path out) throws IOException {
        Game g = load(dist, gameDir);
        printCounts(g);
        Files.createDirectories(out);
        DataGenerator generator = new DataGenerator(out);
        postMod(g, () -> new GatherDataEvent(generator));
        generator.run();
        long files;
        try (Stream<Path> walk = Files.walk(out)) {
            files = walk.filter(Files::isRegularFile).count();
        }
        System.out.println("Data run done: " + files + " files under " + out.toAbsolutePath());
    }

    private static void printCounts(Game g) {
        for (Map.Entry<ResourceLocation, Integer> e : g.registered.entrySet()) {
            System.out.println("Registered " + e.getValue() + " entries in " + e.getKey());
        }
    }

    private static void postMod(Game g, Supplier<? extends Event> make) {
        for (FMLJavaModLoadingContext context : g.contexts.values()) {
            context.getModEventBus().post(make.get());
        }
    }

    private static RuntimeException rethrow(String what, Throwable cause) {
        if (cause instanceof Error err) {
            throw err;
        }
        if (cause instanceof RuntimeException r) {
            return r;
        }
        return new IllegalStateException(what, cause);
    }

    private static Path defaultGameDir() {
        return Paths.get(System.getProperty("standin.gamedir", "run"));
    }

    private static final class Subscriber {
        final Class<?> type;
        final Mod.EventBusSubscriber annotation;
        final FMLJavaModLoadingContext context;
        boolean registered;

        Subscriber(Class<?> type, Mod.EventBusSubscriber annotation, FMLJavaModLoadingContext context) {
            this.type = type;
            this.annotation = annotation;
            this.context = context;
        }
    }
}
