// Stand-in for Forge's MinecraftForge (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: world, entity, player, server and tick events. */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
