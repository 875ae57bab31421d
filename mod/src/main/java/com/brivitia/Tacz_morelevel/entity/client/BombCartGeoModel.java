/*
 * Supplies the GeckoLib model, texture and animation locations for the bomb cart, all under the
 * tacz_morelevel namespace and built from one shared ID. Each frame it turns the model's HEAD bone
 * to follow the entity's head pitch and yaw.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public final class BombCartGeoModel extends GeoModel<BombCartEntity> {
    /**
     * Shared stem of all three resource paths, so renaming the asset files means changing only
     * this value; e.g. the model resolves to geo/entity/bomb_cart.geo.json.
     */
    private static final String ID = "bomb_cart";

    @Override
    public ResourceLocation getModelResource(BombCartEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/entity/" + ID + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BombCartEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/entity/" + ID + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(BombCartEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/entity/" + ID + ".animation.json");
    }

    @Override
    public void setCustomAnimations(BombCartEntity animatable, long instanceId, AnimationState<BombCartEntity> animationState) {
        // Returns early when the loaded model has no bone named HEAD, so such a model still
        // animates, just without head tracking.
        CoreGeoBone head = this.getAnimationProcessor().getBone("HEAD");
        if (head == null) {
            return;
        }

        EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Without entity model data there is no pitch or yaw to apply, so the bone keeps whatever
        // rotation the animation gave it.
        if (data == null) {
            return;
        }

        // Degrees to radians
        head.setRotX(data.headPitch() * 0.017453292F);
        // E.g. a net head yaw of 90 degrees becomes about 1.571 radians.
        head.setRotY(data.netHeadYaw() * 0.017453292F);
    }
}
