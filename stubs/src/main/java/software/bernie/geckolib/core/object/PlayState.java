// Stand-in for GeckoLib's PlayState (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
