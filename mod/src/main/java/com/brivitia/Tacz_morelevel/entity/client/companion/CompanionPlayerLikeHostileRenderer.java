/*
 * Base humanoid renderer for companions. It rebuilds the layer list, sets arm poses from held
 * items before each render, and tilts the body while swimming or crawling. The constructor puts an
 * armor layer first, then the parent's layers without the vanilla held-item layer, then the
 * TaCZ-aware held-item layer. Each render maps main-hand and off-hand poses onto the left and
 * right arms by the entity's main arm before the parent draws. The rotation override stacks the
 * swim tilt on top of the parent's rotations.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.google.common.collect.Lists;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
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
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * 与 {@link net.minecraft.client.renderer.entity.HumanoidMobRenderer} 基本相同，但把「游泳/匍匐中身体倾斜」
 * 套到进度 {@link AbstractFriendlyCompanionEntity#m_20998_} 上，匍匐时身体按俯仰角放平。
 */
public abstract class CompanionPlayerLikeHostileRenderer<T extends AbstractFriendlyCompanionEntity, M extends CompanionPlayerLikeHostileModel<T>>
        extends HumanoidMobRenderer<T, M> {

    protected CompanionPlayerLikeHostileRenderer(EntityRendererProvider.Context context, M model, float shadowRadius, boolean slimArmLayer) {
        super(context, model, shadowRadius);
        // The parent's layers are copied so they can be filtered and added back after the armor
        // layer.
        List<RenderLayer<T, M>> vanillaLayers = Lists.newArrayList(f_115291_);
        // Every ItemInHandLayer is removed so held items aren't drawn twice once the companion
        // layer is added.
        vanillaLayers.removeIf(ItemInHandLayer.class::isInstance);
        // The list is cleared so the armor layer can be first in draw order.
        f_115291_.clear();
        // 先放盔甲层（细臂模型使用细臂盔甲层），再放回原有层（去掉原版手持物品层），最后加入 TaCZ 手持物品层
        f_115291_.add(new HumanoidArmorLayer(
                this,
                (HumanoidModel<T>) new HumanoidArmorModel(
                        context.m_174023_(slimArmLayer ? ModelLayers.f_171167_ : ModelLayers.f_171164_)),
                (HumanoidModel<T>) new HumanoidArmorModel(
                        context.m_174023_(slimArmLayer ? ModelLayers.f_171168_ : ModelLayers.f_171165_)),
                context.m_266367_()));
        // The remaining parent layers keep their original relative order.
        f_115291_.addAll(vanillaLayers);
        // m_115326_ appends, so the TaCZ held-item layer is drawn last.
        m_115326_(new CompanionTaczItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The arm poses have to be on the model before the parent render runs the model's pose
        // setup, which reads them.
        setModelProperties(entity);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * 渲染前按主手/副手物品写好左右臂姿态；命令静坐时只设主手姿态，另一臂为空手。
     */
    private void setModelProperties(T entity) {
        final var model = this.m_7200_();
        if (entity.shouldUseOrderedSitVisual()) {
            HumanoidModel.ArmPose pose = getArmPose(entity, InteractionHand.MAIN_HAND);
            // For a left-handed companion the main-hand pose goes to f_102815_, the left arm, and
            // the right arm is EMPTY.
            if (entity.m_5737_() == HumanoidArm.RIGHT) {
                model.f_102816_ = pose;
                model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
            } else {
                model.f_102815_ = pose;
                model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
            }
            return;
        }
        HumanoidModel.ArmPose mainArmPose = getArmPose(entity, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose offArmPose = getArmPose(entity, InteractionHand.OFF_HAND);
        // A two-handed main pose such as BOW_AND_ARROW reduces the off hand to plain ITEM or
        // EMPTY, so the off hand can't take a use pose of its own.
        if (mainArmPose.m_102897_()) {
            offArmPose = entity.m_21206_().m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
        }
        // Main-hand and off-hand poses are placed on the right or left arm by the entity's main
        // arm.
        if (entity.m_5737_() == HumanoidArm.RIGHT) {
            model.f_102816_ = mainArmPose;
            model.f_102815_ = offArmPose;
        } else {
            model.f_102816_ = offArmPose;
            model.f_102815_ = mainArmPose;
        }
    }

    /** 按手持物品与使用动画决定手臂姿态；挥手时主手持有自定义姿态的物品按空手处理。 */
    private static HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // During a swing (the flag is set or the attack animation is above 0), a main-hand item
        // whose Forge extension supplies a pose is shown as EMPTY, so that custom pose doesn't
        // override the swing. Other items fall through to the usual checks.
        if (hand == InteractionHand.MAIN_HAND && (entity.f_20911_ || entity.m_21324_(1.0f) > 0.0f)) {
            if (itemstack.m_41619_()) {
                return HumanoidModel.ArmPose.EMPTY;
            }
            HumanoidModel.ArmPose forgePose = IClientItemExtensions.of(itemstack).getArmPose(entity, hand, itemstack);
            if (forgePose != null) {
                return HumanoidModel.ArmPose.EMPTY;
            }
        }

        if (itemstack.m_41619_()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        // Use poses apply only while this hand is the one in use and use ticks remain.
        if (entity.m_7655_() == hand && entity.m_21212_() > 0) {
            UseAnim useAnim = itemstack.m_41780_();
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
        } else if (!entity.f_20911_ && itemstack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(itemstack)) {
            // A loaded crossbow held while not swinging keeps the aiming hold pose.
            return HumanoidModel.ArmPose.CROSSBOW_HOLD;
        }
        // Use animations without their own case, such as eating, end up here along with plain held
        // items. The Forge extension's pose is used if it returns one, otherwise ITEM.
        HumanoidModel.ArmPose forgePose = IClientItemExtensions.of(itemstack).getArmPose(entity, hand, itemstack);
        if (forgePose != null) {
            return forgePose;
        }
        return HumanoidModel.ArmPose.ITEM;
    }

    @Override
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // The swim amount is interpolated by partialTicks; at 0 only the parent's rotations are
        // applied.
        float swimAmount = entity.m_20998_(partialTicks);
        if (swimAmount > 0.0f) {
            // The parent applies yaw and its usual rotations first, and the tilt is stacked after
            // them.
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
            boolean crawlingAim = entity.isTaczCrawling();
            // When crawling or in water the tilt follows pitch: pitch 0 gives -90 and pitch 30
            // gives -120. Otherwise it is a fixed -90.
            float flopAgainstGravity = crawlingAim || entity.m_20069_() ? -90.0f - entity.m_146909_() : -90.0f;
            // The angle is interpolated from 0 by the swim amount: an amount of 0.5 with a target
            // of -90 gives a -45 degree turn about X.
            float rotX = Mth.m_14179_(swimAmount, 0.0f, flopAgainstGravity);
            // 匍匐或在水中时叠加俯仰角，其余情况固定放平
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rotX));
            if (entity.m_6067_()) {
                // In the visual swimming state the body is shifted down and forward so the
                // flattened model sits over the entity.
                poseStack.m_252880_(0.0f, -1.0f, 0.3f);
            }
        } else {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        }
    }
}
