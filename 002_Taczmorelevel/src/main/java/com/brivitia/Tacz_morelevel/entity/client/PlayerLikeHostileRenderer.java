/*
 * Renders player-like soldiers with the player model, a skin chosen per entity, armor, and a
 * gun-aware held-item layer. Before each render, setModelProperties copies crouch state and
 * per-hand arm poses onto the shared model, mapping main and off hand to right and left by the
 * entity's main arm. getArmPose works out a pose from the item in use or held, falling back to the
 * item's Forge extension and then to ITEM. m_7523_ tilts the body when it swims or crawls.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.google.common.collect.Lists;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class PlayerLikeHostileRenderer
        extends HumanoidMobRenderer<AbstractPlayerLikeSoldierEntity, PlayerLikeHostileModel> {
    public PlayerLikeHostileRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerLikeHostileModel(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // The default layers are copied, minus the stock item-in-hand layer, so they can be put
        // back after armor.
        List<RenderLayer<AbstractPlayerLikeSoldierEntity, PlayerLikeHostileModel>> layers = Lists
                .newArrayList(this.f_115291_);
        layers.removeIf(layer -> layer instanceof ItemInHandLayer);
        this.f_115291_.clear();
        // Armor goes in first, ahead of the remaining default layers and the gun layer added last.
        this.f_115291_.add(new HumanoidArmorLayer<>(this,
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
        this.f_115291_.addAll(layers);
        this.m_115326_(new TaczMobItemInHandLayer(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(AbstractPlayerLikeSoldierEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Model fields must be set before super renders, because the model instance is shared by
        // every entity this renderer draws.
        this.setModelProperties(entity);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void setModelProperties(AbstractPlayerLikeSoldierEntity entity) {
        PlayerLikeHostileModel model = this.m_7200_();
        model.applyPlayerSkinOverlayVisibility();
        // Crouch is left alone while crawling, so the value set in prepareMobModel stays in force.
        if (!entity.isTaczCrawling()) {
            model.f_102817_ = entity.m_6047_();
        }
        HumanoidModel.ArmPose mainPose = getArmPose(entity, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose offPose = getArmPose(entity, InteractionHand.OFF_HAND);
        // With a two-handed main-hand pose, the off hand is forced to EMPTY or ITEM, so it cannot
        // take its own action pose.
        if (mainPose.m_102897_()) {
            offPose = entity.m_21206_().m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
        }
        // Poses are stored per side, so a left-handed mob swaps them: its main hand drives the
        // left arm.
        if (entity.m_5737_() == HumanoidArm.RIGHT) {
            model.f_102816_ = mainPose;
            model.f_102815_ = offPose;
        } else {
            model.f_102816_ = offPose;
            model.f_102815_ = mainPose;
        }
    }

    /**
     * An empty hand is always EMPTY. Otherwise an item in active use maps its use animation to a
     * pose, and an idle charged crossbow gives CROSSBOW_HOLD. Everything else falls through to the
     * Forge extension or ITEM.
     */
    private static HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand) {
        ItemStack stack = entity.m_21120_(hand);
        if (stack.m_41619_()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        // The item counts as in use only if this hand is the one in use and use ticks remain. Use
        // animations not listed below fall through.
        if (entity.m_7655_() == hand && entity.m_21212_() > 0) {
            UseAnim useAnim = stack.m_41780_();
            if (useAnim == UseAnim.BLOCK) {
                return HumanoidModel.ArmPose.BLOCK;
            }
            if (useAnim == UseAnim.BOW) {
                return HumanoidModel.ArmPose.BOW_AND_ARROW;
            }
            if (useAnim == UseAnim.SPEAR) {
                return HumanoidModel.ArmPose.THROW_SPEAR;
            }
            if (useAnim == UseAnim.CROSSBOW && hand == entity.m_7655_()) {
                return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
            }
            if (useAnim == UseAnim.SPYGLASS) {
                return HumanoidModel.ArmPose.SPYGLASS;
            }
            if (useAnim == UseAnim.TOOT_HORN) {
                return HumanoidModel.ArmPose.TOOT_HORN;
            }
            if (useAnim == UseAnim.BRUSH) {
                return HumanoidModel.ArmPose.BRUSH;
            }
        } else if (!entity.f_20911_ && stack.m_41720_() instanceof CrossbowItem
                && CrossbowItem.m_40932_(stack)) {
            return HumanoidModel.ArmPose.CROSSBOW_HOLD;
        }
        // A non-null pose from the item's client extension wins over the ITEM default.
        HumanoidModel.ArmPose forgeArmPose = IClientItemExtensions.of(stack).getArmPose(entity, hand, stack);
        if (forgeArmPose != null) {
            return forgeArmPose;
        }
        return HumanoidModel.ArmPose.ITEM;
    }

    @Override
    public ResourceLocation m_5478_(AbstractPlayerLikeSoldierEntity entity) {
        return entity.getSoldierSkinTextureLocation();
    }

    @Override
    protected void m_7546_(AbstractPlayerLikeSoldierEntity entity, PoseStack poseStack, float partialTick) {
        // Uniform scale of 0.9375 on all three axes, applied to every soldier.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    protected void m_7523_(AbstractPlayerLikeSoldierEntity entity, PoseStack poseStack, float ageInTicks,
            float rotationYaw, float partialTicks) {
        // With a positive swim amount, the body is pitched toward horizontal after the base
        // rotations.
        float swimAmount = entity.m_20998_(partialTicks);
        if (swimAmount > 0.0F) {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
            boolean crawlAim = entity.isTaczCrawling();
            // Crawling or in water, the tilt follows view pitch, so looking 10° down gives −100°;
            // otherwise the target is a flat −90°.
            float pitch = (crawlAim || entity.m_20069_()) ? -90.0F - entity.m_146909_() : -90.0F;
            // Linear blend from 0 toward pitch, so a swim amount of 0.5 with pitch −100 rotates
            // −50° around the X axis.
            float rotation = Mth.m_14179_(swimAmount, 0.0F, pitch);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation));
            // This extra offset is applied only while m_6067_ is true.
            if (entity.m_6067_()) {
                poseStack.m_252880_(0.0F, -1.0F, 0.3F);
            }
        } else {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        }
    }
}
