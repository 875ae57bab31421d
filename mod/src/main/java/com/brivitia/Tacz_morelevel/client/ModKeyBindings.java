/*
 * Creates the mod's two key mappings under one shared category, with the legendary skill
 * defaulting to X and night vision to O, and registers them when the mod bus fires the
 * registration event. The client tick handler reads the public static fields and has to null-check
 * them until this runs.
 */
package com.brivitia.Tacz_morelevel.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)

public final class ModKeyBindings {

    public static final String CATEGORY = "key.categories.tacz_morelevel";

    /**
     * These are null until registerKeyMappings assigns them, so every reader must check for null
     * before use.
     */
    public static KeyMapping ARMOR_LEGENDARY_SKILL;
    public static KeyMapping ARMOR_NIGHT_VISION;
    private ModKeyBindings() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        ARMOR_LEGENDARY_SKILL = new KeyMapping(
                "key.tacz_morelevel.armor_legendary_skill",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_X,
                CATEGORY
        );
        event.register(ARMOR_LEGENDARY_SKILL);

        ARMOR_NIGHT_VISION = new KeyMapping(
                "key.tacz_morelevel.armor_night_vision",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_O,
                CATEGORY
        );
        event.register(ARMOR_NIGHT_VISION);
    }
}
