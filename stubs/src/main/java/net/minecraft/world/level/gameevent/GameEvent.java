// Stand-in for Minecraft's GameEvent (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.gameevent;

/** A named game event (vibrations are not rebuilt). */
public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_place");

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
