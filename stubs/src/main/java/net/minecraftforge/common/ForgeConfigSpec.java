// Stand-in for Forge's ForgeConfigSpec (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Values keep their default until set() or until the launcher loads the spec's file
 * (load(Map): "section.key" -> raw TOML value). Numbers outside the range are clamped into it.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Stand-in only: every value of the spec, in definition order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Stand-in only: takes the raw values read from the spec's file; keys missing or unreadable take their default. */
    public void load(Map<String, String> raw) {
        for (ConfigValue<?> value : values) {
            String text = raw.get(String.join(".", value.getPath()));
            if (text != null) {
                value.setRaw(text.trim());
            } else {
                value.reset();
            }
        }
        loaded = true;
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment lines are dropped; Forge attaches them to the next value defined and writes
         * them into the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            for (String part : name.split("\\.")) {
                path.addLast(part);
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > path.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + path.size() + " elements on the stack");
            }
            for (int i = 0; i < count; i++) {
                path.removeLast();
            }
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(pathOf(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(name), defaultValue, min, max));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(new LongValue(pathOf(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(name), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }

        private List<String> pathOf(String name) {
            List<String> full = new ArrayList<>(path);
            Collections.addAll(full, name.split("\\."));
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = Collections.unmodifiableList(path);
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Forge's set throws before a config is loaded and otherwise writes into it; here only the
         * in-memory value changes, and the next load() replaces it.
         */
        public void set(T value) {
            this.value = value;
        }

        void reset() {
            value = defaultValue;
        }

        /** Turns a raw file value into T; null when it cannot be read. */
        protected T parse(String raw) {
            return null;
        }

        void setRaw(String raw) {
            T parsed;
            try {
                parsed = parse(raw);
            } catch (NumberFormatException e) {
                parsed = null;
            }
            value = parsed != null ? parsed : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        protected Boolean parse(String raw) {
            return raw.equals("true") ? Boolean.TRUE : raw.equals("false") ? Boolean.FALSE : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Integer parse(String raw) {
            // The text goes through Long.parseLong, so TOML forms such as 1_000 or 0x10, which a
            // TOML reader accepts, fall back to the default here; readable numbers are clamped, so
            // "500" with range 0..100 gives 100.
            return (int) Math.max(min, Math.min(max, Long.parseLong(raw)));
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final long min;
        private final long max;

        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Long parse(String raw) {
            return Math.max(min, Math.min(max, Long.parseLong(raw)));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Double parse(String raw) {
            // Double.parseDouble rejects TOML's inf and nan, which therefore give the default
            // here.
            return Math.max(min, Math.min(max, Double.parseDouble(raw)));
        }
    }
}
