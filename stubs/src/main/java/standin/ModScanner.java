// Stand-in launcher helper (not part of Minecraft or Forge): finds the mod on the classpath.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The classpath roots (folders or jars) that hold META-INF/mods.toml, and what they contain. */
final class ModScanner {
    /**
     * Forge reads mods.toml with a TOML parser, but this stub only matches lines of the form modId
     * = "...", so a modId written as a single-quoted string is not found.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    private ModScanner() {
    }

    static List<Path> modRoots(ClassLoader loader) throws IOException {
        Set<Path> roots = new LinkedHashSet<>();
        Enumeration<URL> urls = loader.getResources("META-INF/mods.toml");
        while (urls.hasMoreElements()) {
            roots.add(rootOf(urls.nextElement()));
        }
        return new ArrayList<>(roots);
    }

    private static Path rootOf(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                String spec = url.getPath();
                return Paths.get(new URL(spec.substring(0, spec.indexOf("!/"))).toURI());
            }
            return Paths.get(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException("Bad mod root " + url, e);
        }
    }

    /** The modId = "..." entries of the root's mods.toml. */
    static List<String> modIds(Path root) throws IOException {
        List<String> ids = new ArrayList<>();
        byte[] toml = read(root, "META-INF/mods.toml");
        if (toml != null) {
            Matcher m = MOD_ID.matcher(new String(toml, StandardCharsets.UTF_8));
            while (m.find()) {
                ids.add(m.group(1));
            }
        }
        return ids;
    }

    /** Every entry path under the root ("com/x/Y.class", "data/ns/a.json"), '/'-separated. */
    static List<String> entries(Path root) throws IOException {
        List<String> out = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(p -> out.add(root.relativize(p).toString().replace('\\', '/')));
            }
        } else {
            try (ZipFile zip = new ZipFile(root.toFile())) {
                Enumeration<? extends ZipEntry> e = zip.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = e.nextElement();
                    if (!entry.isDirectory()) {
                        out.add(entry.getName());
                    }
                }
            }
        }
        out.sort(null);
        return out;
    }

    /** The bytes of one entry, or null when absent. */
    static byte[] read(Path root, String entry) throws IOException {
        if (Files.isDirectory(root)) {
            Path p = root.resolve(entry);
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        }
        try (ZipFile zip = new ZipFile(root.toFile())) {
            ZipEntry e = zip.getEntry(entry);
            if (e == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(e)) {
                return in.readAllBytes();
            }
        }
    }

    /** The loadable classes of the root; classes that fail to load are skipped. */
    static List<Class<?>> classes(Path root, ClassLoader loader) throws IOException {
        List<Class<?>> out = new ArrayList<>();
        for (String entry : entries(root)) {
            if (!entry.endsWith(".class") || entry.endsWith("module-info.class") || entry.endsWith("package-info.class")) {
                continue;
            }
            String name = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
            try {
                // Forge finds mod classes by reading class bytes without loading them, but this
                // stub loads every class (without initializing it) and prints and skips any that
                // fails to load or link.
                out.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[standin] skipped class " + name + ": " + e);
            }
        }
        return out;
    }
}
