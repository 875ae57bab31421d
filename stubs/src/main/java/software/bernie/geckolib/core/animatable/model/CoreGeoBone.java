// Stand-in for GeckoLib's CoreGeoBone (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();

    float getRotX();

    float getRotY();

    void setRotX(float rotation);

    void setRotY(float rotation);
}
