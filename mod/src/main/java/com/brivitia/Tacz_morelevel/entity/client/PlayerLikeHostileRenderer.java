/*
 * Renders player-shaped hostile mobs with a humanoid model, a skin each mob supplies, armor and
 * held items. The constructor reorders the render layers so armor is drawn first and held items
 * come from TaczMobItemInHandLayer. On each m_7392_ call, setModelProperties writes overlay
 * visibility and both arm poses into the shared model before the superclass draws. getArmPose
 * picks each hand's pose from its item and how that item is being used. m_7523_ adds an extra
 * pitch rotation while swimming or crawling.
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

public class PlayerLikeHostileRenderer<T extends Mob & TaczPlayerLikeMob> extends HumanoidMobRenderer<T, PlayerLikeHostileModel<T>> {
    public PlayerLikeHostileRenderer(EntityRendererProvider.Context context) {
        this(context, false);
    }

    public PlayerLikeHostileRenderer(EntityRendererProvider.Context context, boolean slimArms) {
        // slimArms picks between two model layers, here and again for both armor models below;
        // ScorpionRenderer passes true and the one-argument constructor passes false.
        super(context, new PlayerLikeHostileModel(context.m_174023_(slimArms ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slimArms), 0.5f);
        // Put the armor layer first and replace the vanilla item-in-hand layer with our own
        List<RenderLayer<T, PlayerLikeHostileModel<T>>> layers = Lists.newArrayList(this.f_115291_);
        // Any ItemInHandLayer the superclass added is dropped, so held items are not drawn twice
        // once the custom layer is added.
        layers.removeIf(layer -> layer instanceof ItemInHandLayer);
        // The list is cleared and rebuilt so that the armor layer lands at index 0, ahead of the
        // copied remaining layers.
        this.f_115291_.clear();
        this.f_115291_.add(new HumanoidArmorLayer(this, (HumanoidModel)new HumanoidArmorModel(context.m_174023_(slimArms ? ModelLayers.f_171167_ : ModelLayers.f_171164_)), (HumanoidModel)new HumanoidArmorModel(context.m_174023_(slimArms ? ModelLayers.f_171168_ : ModelLayers.f_171165_)), context.m_266367_()));
        this.f_115291_.addAll(layers);
        // The custom item layer goes last, after armor and the other superclass layers.
        this.m_115326_((RenderLayer)new TaczMobItemInHandLayer<T>(this, context.m_234598_()));
    }

    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // One model instance serves every entity this renderer draws, so its state must be
        // rewritten for this entity before super draws it.
        this.setModelProperties(entity);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void setModelProperties(T entity) {
        PlayerLikeHostileModel model = (PlayerLikeHostileModel)this.m_7200_();
        model.applyPlayerSkinOverlayVisibility();
        // While crawling, f_102817_ is left at its previous value instead of being taken from
        // m_6047_().
        if (!((TaczCrawlCapableMob)entity).isTaczCrawling()) {
            ((HumanoidModel)model).f_102817_ = entity.m_6047_();
        }
        HumanoidModel.ArmPose mainPose = PlayerLikeHostileRenderer.getArmPose(entity, InteractionHand.MAIN_HAND);
        HumanoidModel.ArmPose offPose = PlayerLikeHostileRenderer.getArmPose(entity, InteractionHand.OFF_HAND);
        // When the main-hand pose returns true from m_102897_(), the off hand's own use pose is
        // discarded and it shows only EMPTY or ITEM, chosen by m_41619_() on the off-hand stack.
        if (mainPose.m_102897_()) {
            offPose = entity.m_21206_().m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
        }
        // m_5737_() maps main and off poses onto the model's two arm fields: RIGHT puts the main
        // pose in f_102816_, and any other value swaps the two.
        if (entity.m_5737_() == HumanoidArm.RIGHT) {
            ((HumanoidModel)model).f_102816_ = mainPose;
            ((HumanoidModel)model).f_102815_ = offPose;
        } else {
            ((HumanoidModel)model).f_102816_ = offPose;
            ((HumanoidModel)model).f_102815_ = mainPose;
        }
    }

    private static HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand) {
        ItemStack stack = entity.m_21120_(hand);
        if (stack.m_41619_()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        // Use poses apply only when m_7655_() returns the queried hand and m_21212_() is positive;
        // an unmatched UseAnim falls through to the Forge and ITEM checks below.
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
        } else if (!entity.f_20911_ && stack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_((ItemStack)stack)) {
            return HumanoidModel.ArmPose.CROSSBOW_HOLD;
        }
        // Items can supply their own pose through Forge's IClientItemExtensions; a null result
        // leaves the default ITEM.
        HumanoidModel.ArmPose forgeArmPose = IClientItemExtensions.of((ItemStack)stack).getArmPose(entity, hand, stack);
        if (forgeArmPose != null) {
            return forgeArmPose;
        }
        return HumanoidModel.ArmPose.ITEM;
    }

    public ResourceLocation m_5478_(T entity) {
        // Each mob chooses its own skin texture through TaczPlayerLikeMob.
        return ((TaczPlayerLikeMob)entity).getSoldierSkinTextureLocation();
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
        // Uses 0.9375 on all three axes; SlimeExperimentRenderer replaces this with the same
        // factor multiplied by its slime scale.
        poseStack.m_85841_(0.9375f, 0.9375f, 0.9375f);
    }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // swim is read at partialTicks; a value of zero or below takes the plain superclass path.
        float swim = entity.m_20998_(partialTicks);
        if (swim > 0.0f) {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
            boolean crawlAim = ((TaczCrawlCapableMob)entity).isTaczCrawling();
            // Crawling or m_20069_() makes the pitch follow m_146909_(): a value of 20 gives -110,
            // and otherwise the pitch is a flat -90.
            float pitch = crawlAim || entity.m_20069_() ? -90.0f - entity.m_146909_() : -90.0f;
            // rot comes from Mth.m_14179_ over swim, 0 and pitch, and is applied about
            // Axis.f_252529_ after the superclass rotations.
            float rot = Mth.m_14179_((float)swim, (float)0.0f, (float)pitch);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rot));
            if (entity.m_6067_()) {
                // When m_6067_() holds, the pose is also shifted by (0, -1, 0.3).
                poseStack.m_252880_(0.0f, -1.0f, 0.3f);
            }
        } else {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        }
    }
}
