/*
 * A beneficial effect that cuts incoming damage by 10% per level and attaches a fixed attribute
 * modifier. The class subscribes to the Forge bus, so its static onLivingHurt reads the hurt
 * entity's HARDENING instance and scales the event amount through damageReduction, with no
 * per-tick logic. The modifier is set once in the constructor. speedReduction is a separate helper
 * that uses the same formula. One 18x18 texture serves as both the HUD icon and the inventory
 * icon.
 */
package com.brivitia.Tacz_morelevel.effect;

import java.util.UUID;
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
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 坚若磐石：每级 10% 伤害减免，同时降低移速。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HardeningEffect extends MobEffect {
    /**
     * Fixed modifier id. The constructor passes its string form when it attaches the attribute
     * modifier.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("c4e8f1a2-3b5d-4e6f-9a0b-1c2d3e4f5678");

    public static final ResourceLocation MOB_EFFECT_ICON =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/effects/hardening.png");

    public HardeningEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8B7355);
        // Attaches -0.10 with MULTIPLY_TOTAL to attribute f_22279_. The amount is a constant here
        // and is not taken from speedReduction.
        this.m_19472_(Attributes.f_22279_,
                SPEED_MODIFIER_ID.toString(), -0.10, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /** 伤害减免: (amplifier+1) * 0.1。 */
    public static float damageReduction(int amplifier) {
        // The result is clamped to 0..1. Amplifier 0 gives 0.1, amplifier 4 gives 0.5, and
        // amplifier 9 or higher gives 1.0. A negative amplifier such as -2 gives -0.1, which is
        // clamped to 0.
        return Mth.m_14036_((amplifier + 1) * 0.1F, 0F, 1F);
    }

    /** 移速减免: (amplifier+1) * 0.1。 */
    public static float speedReduction(int amplifier) {
        // Same formula and clamp as damageReduction, e.g. amplifier 2 gives 0.3.
        return Mth.m_14036_((amplifier + 1) * 0.1F, 0F, 1F);
    }

    /** 注册自定义药效图标（18x18 贴图）。 */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean renderGuiIcon(MobEffectInstance instance, Gui gui, GuiGraphics guiGraphics,
                                         int x, int y, float z, float alpha) {
                // The HUD icon is drawn 3 pixels in from the slot origin, and returning true marks
                // it as rendered here.
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x + 3, y + 3, 0, 0, 18, 18, 18, 18);
                return true;
            }

            @Override
            public boolean renderInventoryIcon(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                // The inventory icon has no horizontal offset and is shifted 8 pixels down.
                guiGraphics.m_280163_(MOB_EFFECT_ICON, x, y + 8, 0, 0, 18, 18, 18, 18);
                return true;
            }
        });
    }

    /** 伤害减免：在 LivingHurtEvent 中按药效等级减伤。 */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Does nothing for an event that is already canceled.
        if (event.isCanceled()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // m_21124_ can give null, which means the entity does not carry HARDENING, and the amount
        // is then left unchanged.
        var inst = entity.m_21124_(ModMobEffects.HARDENING.get());
        if (inst == null) {
            return;
        }
        float reduction = damageReduction(inst.m_19564_());
        // Example: amplifier 2 gives a reduction of 0.3, so 10 damage becomes 7, and at amplifier
        // 9 or above the amount becomes 0. At NORMAL priority, listeners with higher priority see
        // the unreduced amount.
        event.setAmount(event.getAmount() * (1F - reduction));
    }

}
