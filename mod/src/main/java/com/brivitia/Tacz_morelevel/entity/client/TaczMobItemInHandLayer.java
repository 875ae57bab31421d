/*
 * Draws held items for player-like hostile mobs. The item is skipped whenever either armor stealth
 * handler reports the mob as stealthed. While a gun in the main arm is drawn, TACZ's
 * ShellRender.isSelf is set so that shell ejection is rendered for it.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthHandler;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthSeventhHandler;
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

public class TaczMobItemInHandLayer<T extends Mob & TaczPlayerLikeMob> extends ItemInHandLayer<T, PlayerLikeHostileModel<T>> {
    public TaczMobItemInHandLayer(PlayerLikeHostileRenderer<T> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer, itemInHandRenderer);
    }

    @Override
    protected void m_117184_(LivingEntity livingEntity, ItemStack itemStack, ItemDisplayContext displayContext, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Returning early hides a stealthed mob's held item; either handler alone is enough.
        if (ArmorStealthHandler.isEffectivelyStealthed(livingEntity)
                || ArmorStealthSeventhHandler.isEffectivelyStealthed(livingEntity)) {
            return;
        }

        // Let TACZ render shell ejection for a gun held in the main arm
        boolean allowShell = IGun.mainHandHoldGun(livingEntity) && arm == livingEntity.m_5737_() && !itemStack.m_41619_();
        // allowShell requires IGun.mainHandHoldGun, the arm returned by m_5737_() and a stack for
        // which m_41619_() is false, so items in the other arm never set the flag.
        if (allowShell) {
            ShellRender.isSelf = true;
        }
        try {
            super.m_117184_(livingEntity, itemStack, displayContext, arm, poseStack, buffer, packedLight);
        } finally {
            if (allowShell) {
                ShellRender.isSelf = false;
            }
        }
    }
}
