// Stand-in launcher helper (not part of Minecraft or Forge): reads a config file's values.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * No TOML library is served here, so this reads only the plain subset Forge writes: [section]
 * headers and key = value lines (numbers, true/false, "strings"), # comments. Arrays and inline
 * tables are not read; their values keep the spec's defaults.
 */
final class TomlLite {
    private TomlLite() {
    }

    /** "section.key" -> raw value text (quotes removed from strings); empty when the file is absent. */
    static Map<String, String> read(Path file) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (!Files.isRegularFile(file)) {
            return out;
        }
        String section = "";
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String s = stripComment(line).trim();
            if (s.isEmpty()) {
                continue;
            }
            if (s.startsWith("[") && s.endsWith("]")) {
                section = unquote(s.substring(1, s.length() - 1).trim());
                continue;
            }
            int eq = s.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = unquote(s.substring(0, eq).trim());
            String value = s.substring(eq + 1).trim();
            out.put(section.isEmpty() ? key : section + "." + key, unquote(value));
        }
        return out;
    }

    private static String stripComment(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '#' && !quoted) {
                return line.substring(0, i);
            }
        }
        return line;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
