// Stand-in for Forge's FMLClientSetupEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
