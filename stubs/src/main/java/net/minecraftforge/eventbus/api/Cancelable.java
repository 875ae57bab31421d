// Stand-in for Forge's Cancelable (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface Cancelable {
}
