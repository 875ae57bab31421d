// Stand-in for Mojang's PoseStack (the host's library, not rebuilt): only what the mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Keeps one pose matrix (joml) so transforms can be read back; nothing is drawn with it.
 */
public class PoseStack {
    private final Matrix4f pose = new Matrix4f();
    private final java.util.ArrayDeque<Matrix4f> saved = new java.util.ArrayDeque<>();

    /** pushPose */
    public void m_85836_() {
        saved.push(new Matrix4f(pose));
    }

    /** popPose */
    public void m_85849_() {
        pose.set(saved.pop());
    }

    public void m_252880_(float x, float y, float z) {
        pose.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        pose.scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        pose.rotate(rotation);
    }

    public Matrix4f pose() {
        return new Matrix4f(pose);
    }
}
