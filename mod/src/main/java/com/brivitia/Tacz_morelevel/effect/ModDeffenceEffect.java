/*
 * Turns the effect's amplifier into a damage reduction and applies it on the server.
 * damageReduction maps the amplifier to a fraction clamped to 0..1. onLivingHurt, subscribed on
 * the Forge bus, multiplies the hurt amount by one minus that fraction. Apart from that, the
 * effect's client side only draws its own 18 by 18 icon in the HUD and the inventory list.
 */
package com.brivitia.Tacz_morelevel.effect;

import java.util.function.Consumer;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 防御：每级 1% 伤害减免，最多 100 级（完全免伤）。
 * <p>
 * 由动力机甲过载技能（2 级）与军官制服传说技能（玩家 1～2 级，元帅 1～100 级）给予。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModDeffenceEffect extends MobEffect {

    public static final ResourceLocation MOB_EFFECT_ICON =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/effects/mod_deffence.png");

    public ModDeffenceEffect() {
        // Beneficial, with the int as the effect's RGB colour.
        super(MobEffectCategory.BENEFICIAL, 0x4A6FA5);
    }

    /** 伤害减免: (amplifier+1) * 0.01。 */
    public static float damageReduction(int amplifier) {
        // The level counts in percent, so the marshal's cap of 100 is full immunity: amplifier 1
        // gives 0.02, amplifier 59 gives 0.6.
        return Mth.m_14036_((amplifier + 1) * 0.01F, 0F, 1F);
    }

    /** 注册自定义药效图标（18x18 贴图）。 */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Each renderer draws the icon itself and returns true, so Forge draws no default icon.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics guiGraphics,
                                         int x, int y, float z, float alpha) {
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x + 3, y + 3, 0, 0, 18, 18, 18, 18);
                return true;
            }

            @Override
            public boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x, y + 8, 0, 0, 18, 18, 18, 18);
                return true;
            }
        });
    }

    /** 伤害减免：在 LivingHurtEvent 中按药效等级减伤。 */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        // An event that is already cancelled deals no damage, so its amount is left alone.
        if (event.isCanceled()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        // Damage is scaled only on the server; client-side events return unchanged.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        var inst = entity.m_21124_(ModMobEffects.MOD_DEFFENCE.get());
        // Entities without the effect take full damage.
        if (inst == null) {
            return;
        }
        // The amplifier sets the fraction. From amplifier 99 the clamp reaches 1 and the amount
        // becomes 0. An amplifier of -1 or below clamps to 0 and leaves the amount unchanged.
        float reduction = damageReduction(inst.m_19564_());
        // Example: 10 damage at amplifier 1 (level 2) becomes 10 * 0.98 = 9.8.
        event.setAmount(event.getAmount() * (1F - reduction));
    }
}
