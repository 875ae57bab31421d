/*
 * Renders player-shaped hostile mobs using the mob's own skin texture, scaled to 0.9375. The
 * armour layer is drawn first, then the remaining inherited layers, then a gun-aware item-in-hand
 * layer last. Before each render, setModelProperties copies sneaking (unless crawling), forces the
 * skin overlay parts visible, and resolves one arm pose per hand. Those poses are then mapped onto
 * the right and left arms by the mob's main-arm side. Setup rotations tilt the body toward
 * horizontal as swim progress rises, optionally following head pitch.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.google.common.collect.Lists;
import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;
import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * 玩家模型敌对生物的渲染：皮肤、盔甲层与手持物品层（含 TACZ 枪械）。
 */
public class PlayerLikeHostileRenderer<T extends Mob & TaczPlayerLikeMob> extends HumanoidMobRenderer<T, PlayerLikeHostileModel<T>> {

    public PlayerLikeHostileRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerLikeHostileModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // The vanilla item-in-hand layers are filtered out so the TACZ layer added below replaces
        // them instead of drawing items twice.
        List<RenderLayer<T, PlayerLikeHostileModel<T>>> layers = Lists.newArrayList(this.f_115291_);
        layers.removeIf(layer -> layer instanceof ItemInHandLayer);
        // Clearing and re-adding puts the armour layer ahead of every inherited layer in draw
        // order.
        this.f_115291_.clear();
        this.f_115291_.add(new HumanoidArmorLayer<>(
                this,
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()
        ));
        this.f_115291_.addAll(layers);
        this.m_115326_(new TaczMobItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Poses must be set before the base render so the model animates with this frame's values.
        setModelProperties(entity);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void setModelProperties(T entity) {
        PlayerLikeHostileModel<T> model = (PlayerLikeHostileModel<T>) this.m_7200_();
        model.applyPlayerSkinOverlayVisibility();

        // While crawling, the crouch flag is left alone; the model's own preparation forces it
        // off.
        if (!((TaczCrawlCapableMob) entity).isTaczCrawling()) {
            model.f_102817_ = entity.m_6047_();
        }
        HumanoidModel.ArmPose mainPose = getArmPose(entity, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose offPose = getArmPose(entity, InteractionHand.OFF_HAND);
        // A two-handed main pose would clash with a second special pose, so the off hand drops to
        // EMPTY or ITEM depending on whether it holds anything.
        if (mainPose.m_102897_()) {
            offPose = entity.m_21206_().m_41619_()
                    ? HumanoidModel.ArmPose.EMPTY
                    : HumanoidModel.ArmPose.ITEM;
        }
        // The poses are per hand, but the model fields are per arm. For a left-handed mob the
        // main-hand pose goes on the left arm.
        if (entity.m_5737_() == HumanoidArm.RIGHT) {
            model.f_102816_ = mainPose;
            model.f_102815_ = offPose;
        } else {
            model.f_102816_ = offPose;
            model.f_102815_ = mainPose;
        }
    }

    private static HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand) {
        ItemStack stack = entity.m_21120_(hand);
        if (stack.m_41619_()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        // This branch covers a hand that is not being actively used. Only a charged crossbow held
        // while not swinging gets a special pose here.
        if (entity.m_7655_() != hand || entity.m_21212_() <= 0) {
            if (!entity.f_20911_
                    && stack.m_41720_() instanceof CrossbowItem
                    && CrossbowItem.m_40932_(stack)) {
                return HumanoidModel.ArmPose.CROSSBOW_HOLD;
            }
        } else {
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
            // The hand comparison always holds in this branch, since it is only entered for the
            // hand in use.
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
        }

        // The item's client extension can supply its own pose, for example for modded items. A
        // null result falls through to the generic ITEM pose.
        var forgeArmPose = IClientItemExtensions.of(stack).getArmPose(entity, hand, stack);
        if (forgeArmPose != null) {
            return forgeArmPose;
        }
        return HumanoidModel.ArmPose.ITEM;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return ((TaczPlayerLikeMob) entity).getSoldierSkinTextureLocation();
    }

    @Override
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
        // 0.9375 is 15/16, shrinking the model uniformly on all three axes.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        float swim = entity.m_20998_(partialTicks);
        if (swim > 0.0F) {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
            boolean crawlAim = ((TaczCrawlCapableMob) entity).isTaczCrawling();
            // Out of water and not crawl-aiming, the body lies at a fixed −90°. Otherwise it also
            // follows head pitch, so at a pitch of 20 the target angle is −110.
            float pitch = !crawlAim && !entity.m_20069_() ? -90.0F : -90.0F - entity.m_146909_();
            // The angle eases in with swim progress, so a swim amount of 0.5 with a −90 target
            // gives −45.
            float rot = Mth.m_14179_(swim, 0.0F, pitch);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rot));
            if (entity.m_6067_()) {
                poseStack.m_252880_(0.0F, -1.0F, 0.3F);
            }
        } else {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        }
    }
}
