/*
 * Stores a wanted level in the amplifier of a harmful effect that never ticks. Its only behaviour
 * is on the client, where initializeClient supplies renderers that draw one 18 by 18 texture in
 * place of the default icon. The icon is drawn both on the HUD and in the inventory effect list.
 */
package com.brivitia.Tacz_morelevel.effect;

import java.util.function.Consumer;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/**
 * 悬赏通缉：击杀神秘商人后获得，等级 = 药效等级 + 1。
 * <p>
 * 药效本身不做任何事，只作为通缉等级的存储；读写与升级见 BountyWantedHelper，
 * 达到 3 级后的召唤见 BountyWantedEvents / BountyAnnihilatorSummon。
 */
public final class BountyWantedEffect extends MobEffect {

    public static final ResourceLocation MOB_EFFECT_ICON =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/effects/bounty_wanted.png");

    public BountyWantedEffect() {
        // The int is the effect's RGB colour.
        super(MobEffectCategory.HARMFUL, 0xB22222);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Never ticks: the instance only carries the wanted level in its amplifier.
        return false;
    }

    /** 注册自定义药效图标（18x18 贴图）。 */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics guiGraphics,
                                         int x, int y, float z, float alpha) {
                // Draws the whole texture, from 0,0 at 18 by 18, inset 3 pixels from the given
                // corner; returning true tells Forge the icon is handled.
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x + 3, y + 3, 0, 0, 18, 18, 18, 18);
                return true;
            }

            @Override
            public boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                // In the inventory list the same texture sits at the given x and 8 pixels below
                // the given y.
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x, y + 8, 0, 0, 18, 18, 18, 18);
                return true;
            }
        });
    }
}
