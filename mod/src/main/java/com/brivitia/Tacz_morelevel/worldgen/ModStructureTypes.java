/*
 * Registers the mod's structure types through one deferred register, each type only supplying its
 * structure's codec. The entries are created once register has been handed the mod event bus.
 */
package com.brivitia.Tacz_morelevel.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Structure types registered for this mod.
 */
public final class ModStructureTypes {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
        DeferredRegister.create(Registries.f_256938_, "tacz_morelevel");

    /**
     * The outer lambda supplies the StructureType and the inner lambda is that type, returning the
     * codec. NetherLedgeStructure.m_213658_ reads NETHER_LEDGE, so this entry must be registered
     * on the bus before structures ask for their type.
     */
    public static final RegistryObject<StructureType<EndIslandStructure>> END_ISLAND =
        STRUCTURE_TYPES.register("end_island", () -> () -> EndIslandStructure.CODEC);

    public static final RegistryObject<StructureType<NetherLedgeStructure>> NETHER_LEDGE =
        STRUCTURE_TYPES.register("nether_ledge", () -> () -> NetherLedgeStructure.CODEC);

    private ModStructureTypes() {
    }

    public static void register(IEventBus modEventBus) {
        STRUCTURE_TYPES.register(modEventBus);
    }
}
