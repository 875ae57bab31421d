// Stand-in for GeckoLib's GeoEntityRenderer (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Entity renderer driven by a GeoModel: the texture comes from the model; a render call has the
 * model's files read; nothing is drawn.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected T animatable;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    public List<GeoRenderLayer<T>> getRenderLayers() {
        return Collections.unmodifiableList(renderLayers);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return model.getTextureResource(entity);
    }

    /**
     * Unlike GeckoLib, no model is drawn here; the model's files are only read before super runs.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight) {
        this.animatable = entity;
        model.loadResources(entity, this);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * How far (degrees) the body tips over while dying.
     */
    protected float getDeathMaxRotation(T animatable) {
        return 90.0F;
    }

    /**
     * GeckoLib builds the overlay from u and, for a living entity, from its hurt or death time;
     * here u and the entity are ignored and the no-overlay value always comes back.
     */
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        return OverlayTexture.f_118083_;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public T getAnimatable() {
        return animatable;
    }
}
