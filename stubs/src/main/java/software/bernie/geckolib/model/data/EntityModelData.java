// Stand-in for GeckoLib's EntityModelData (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.model.data;

/**
 * Per-frame entity data a model can read; angles in degrees.
 */
public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
