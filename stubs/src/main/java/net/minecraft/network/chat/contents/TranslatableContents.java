// Stand-in for Minecraft's TranslatableContents (the host, not rebuilt): only what the mod calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A translation key with arguments. Its text is the key unless a language table holds the key (the
 * launcher may load one); a table entry is filled with the arguments (%s, %1$s).
 */
public class TranslatableContents implements ComponentContents {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public static void putTranslations(Map<String, String> entries) {
        LANGUAGE.putAll(entries);
    }

    /** getKey */
    public String m_237508_() {
        return key;
    }

    /** getArgs */
    public Object[] m_237523_() {
        return args;
    }

    @Override
    public String text() {
        String format = LANGUAGE.get(key);
        if (format == null) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(format, shown);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
