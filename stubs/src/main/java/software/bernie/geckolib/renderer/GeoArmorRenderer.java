// Stand-in for GeckoLib's GeoArmorRenderer (outside code, not rebuilt): only what the mod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * An armor renderer that is itself the HumanoidModel handed back to the armor layer. prepForRender
 * aims it at the wearer, stack, slot and base model of the next draw; the draw has the model's
 * files read; nothing is drawn.
 */
@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected T animatable;
    protected Entity currentEntity;
    protected ItemStack currentStack;
    protected EquipmentSlot currentSlot;
    protected HumanoidModel<?> baseModel;

    public GeoArmorRenderer(GeoModel<T> model) {
        super(new ModelPart());
        this.model = model;
    }

    public GeoArmorRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    public List<GeoRenderLayer<T>> getRenderLayers() {
        return Collections.unmodifiableList(renderLayers);
    }

    @SuppressWarnings("unchecked")
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
        if (entity == null || slot == null || baseModel == null) {
            return;
        }
        this.currentEntity = entity;
        this.currentStack = stack;
        this.currentSlot = slot;
        this.baseModel = baseModel;
        this.animatable = (T) stack.m_41720_();
    }

    /**
     * Unlike GeckoLib's armor renderer, which draws the baked armor bones into the buffer here,
     * this one only has the model's geometry and animation files read; the pose, buffer, light,
     * overlay and colour arguments are all ignored.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
                        float green, float blue, float alpha) {
        model.loadResources(animatable, this);
    }

    public Entity getCurrentEntity() {
        return currentEntity;
    }

    public ItemStack getCurrentStack() {
        return currentStack;
    }

    public EquipmentSlot getCurrentSlot() {
        return currentSlot;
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
