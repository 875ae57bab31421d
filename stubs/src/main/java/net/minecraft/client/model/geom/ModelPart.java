// Stand-in for Minecraft's ModelPart (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

/**
 * A model part without cubes: rotation, visibility and named children. A child asked for that was
 * never added is made empty on demand, so any baked layer serves any model.
 */
public final class ModelPart {
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;

    public ModelPart() {
        this(new HashMap<>());
    }

    public ModelPart(Map<String, ModelPart> children) {
        this.children = new HashMap<>(children);
    }

    public ModelPart getChild(String name) {
        return children.computeIfAbsent(name, key -> new ModelPart());
    }

    public void m_104315_(ModelPart other) {
        this.f_104203_ = other.f_104203_;
        this.f_104204_ = other.f_104204_;
        this.f_104205_ = other.f_104205_;
    }
}
