/*
 * Held-item layer that sets ShellRender.isSelf only while drawing the gun in the mob's main-arm
 * hand, and clears it afterwards.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.model.functional.ShellRender;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class TaczMobItemInHandLayer extends ItemInHandLayer<AbstractPlayerLikeSoldierEntity, PlayerLikeHostileModel> {
    public TaczMobItemInHandLayer(PlayerLikeHostileRenderer renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer, itemInHandRenderer);
    }

    @Override
    protected void m_117184_(LivingEntity livingEntity, ItemStack itemStack,
            ItemDisplayContext displayContext, HumanoidArm arm, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        // All three must hold: IGun.mainHandHoldGun must report true, this must be the main arm,
        // and the stack must be non-empty. The off arm never sets the flag.
        boolean allowShell = IGun.mainHandHoldGun(livingEntity) && arm == livingEntity.m_5737_()
                && !itemStack.m_41619_();
        if (allowShell) {
            ShellRender.isSelf = true;
        }
        // The finally block clears the flag even if rendering throws, so later renders are not
        // affected by it.
        try {
            super.m_117184_(livingEntity, itemStack, displayContext, arm, poseStack, buffer, packedLight);
        } finally {
            if (allowShell) {
                ShellRender.isSelf = false;
            }
        }
    }
}
