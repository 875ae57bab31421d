/*
 * Creates and registers the client key mapping that ArmorLegendarySkillClientEvents polls; the
 * public static field is filled only when the mod-bus RegisterKeyMappingsEvent is handled.
 */
package com.brivitia.Tacz_morelevel.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端按键绑定：
 * 1) 独立分类；
 * 2) 默认键 X，可在控制设置中改键；
 * 3) 供 {@link ArmorLegendarySkillClientEvents} 读取状态。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeyBindings {

    public static final String CATEGORY = "key.categories.tacz_morelevel";

    /** 按下时发装备传奇技能包。 */
    public static KeyMapping ARMOR_LEGENDARY_SKILL;

    private ModKeyBindings() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // The field is assigned before event.register, so readers get the same instance that was
        // registered; before this runs it is null, which the tick handler checks.
        ARMOR_LEGENDARY_SKILL = new KeyMapping(
                "key.tacz_morelevel.armor_legendary_skill",
                InputConstants.Type.KEYSYM,
                88, // X 键
                CATEGORY
        );
        event.register(ARMOR_LEGENDARY_SKILL);
    }
}
