// Stand-in for Minecraft's GameRules (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** The level's boolean game rules, each at its default until set. */
public class GameRules {
    public static final Key<BooleanValue> f_46127_ = new Key<>("universalAnger", false);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing", true);
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = new Key<>("doMobSpawning", true);

    private final Map<Key<BooleanValue>, Boolean> booleans = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) {
        return booleans.getOrDefault(key, key.defaultValue);
    }

    /**
     * Sets a rule straight on GameRules; Minecraft has no such setter and changes a rule through
     * its value object, which also tells the server.
     */
    public void setBoolean(Key<BooleanValue> key, boolean value) {
        booleans.put(key, value);
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class BooleanValue {
        private BooleanValue() {
        }
    }
}
