// Stand-in for TACZ's GunMod (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns;

import com.tacz.guns.init.ModEntities;
import com.tacz.guns.init.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** TACZ's mod entry: puts TACZ's items and bullet type in the registries when its mod bus fires registration. */
@Mod(GunMod.MOD_ID)
public class GunMod {
    public static final String MOD_ID = "tacz";

    public GunMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
    }
}
