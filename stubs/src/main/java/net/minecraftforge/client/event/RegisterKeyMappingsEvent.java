// Stand-in for Forge's RegisterKeyMappingsEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus on the client; the mappings registered are kept in order. */
public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) {
        mappings.add(key);
    }

    /** Stand-in only. */
    public List<KeyMapping> getMappings() {
        return Collections.unmodifiableList(mappings);
    }
}
