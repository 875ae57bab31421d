/*
 * Held-item layer that wraps the standard item drawing and turns on TaCZ's shell-ejection
 * rendering for a companion holding a gun. The flag is a static field on ShellRender. It is set
 * just before the main-arm item is drawn and cleared in a finally block, so it doesn't carry over
 * into later draws even if drawing throws.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.model.functional.ShellRender;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 手持物品层：伴侣主手持枪时，在绘制主手物品期间临时置 {@link ShellRender#isSelf} 为 true，
 * 使 TaCZ 的抛壳渲染对伴侣生效，绘制后复位。
 * 由 {@link CompanionPlayerLikeHostileRenderer} 加入 layer 链。
 */
public class CompanionTaczItemInHandLayer<T extends AbstractFriendlyCompanionEntity, M extends PlayerModel<T>> extends ItemInHandLayer<T, M> {

    public CompanionTaczItemInHandLayer(HumanoidMobRenderer<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer, itemInHandRenderer);
    }

    @Override
    protected void m_117184_(LivingEntity livingEntity, ItemStack itemStack, ItemDisplayContext displayContext, HumanoidArm arm,
                             PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        // 仅主手持枪且正在绘制主手侧时启用抛壳
        final boolean supportsShell = IGun.mainHandHoldGun(livingEntity) && arm == livingEntity.m_5737_() && !itemStack.m_41619_();
        // The off-hand draw and empty stacks leave the flag alone: with a gun in the main hand and
        // a shield in the off hand, the flag is on only while the gun is drawn.
        if (supportsShell) {
            ShellRender.isSelf = true;
        }
        try {
            super.m_117184_(livingEntity, itemStack, displayContext, arm, poseStack, buffer, combinedLight);
        } finally {
            // When this call didn't set the flag, whatever value is already there is left
            // untouched.
            if (supportsShell) {
                ShellRender.isSelf = false;
            }
        }
    }
}
