/*
 * Lets TACZ draw ejected shells for this mob's gun. It sets the static ShellRender.isSelf flag
 * only while drawing the main-arm item of a mob holding a gun in its main hand.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.model.functional.ShellRender;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * TACZ 的弹壳渲染取决于 {@link com.tacz.guns.client.model.functional.ShellRender#isSelf}；
 * 仅在本实体主手持枪且正在渲染主手一侧时临时将其置为 true。
 */
public class TaczMobItemInHandLayer<T extends Mob & TaczPlayerLikeMob> extends ItemInHandLayer<T, PlayerLikeHostileModel<T>> {

    public TaczMobItemInHandLayer(PlayerLikeHostileRenderer<T> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer, itemInHandRenderer);
    }

    @Override
    protected void m_117184_(
            LivingEntity livingEntity,
            ItemStack itemStack,
            ItemDisplayContext displayContext,
            HumanoidArm arm,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight
    ) {
        // All three checks must hold: a gun in the main hand, the arm being drawn is the main arm,
        // and the stack is not empty. The off-hand side never enables shells.
        boolean allowShell = IGun.mainHandHoldGun(livingEntity)
                && arm == livingEntity.m_5737_()
                && !itemStack.m_41619_();
        if (allowShell) {
            ShellRender.isSelf = true;
        }
        // The finally block clears the flag even if rendering throws, so later entities never
        // inherit a true flag. When this layer did not set the flag, it leaves it untouched.
        try {
            super.m_117184_(livingEntity, itemStack, displayContext, arm, poseStack, buffer, packedLight);
        } finally {
            if (allowShell) {
                ShellRender.isSelf = false;
            }
        }
    }
}
