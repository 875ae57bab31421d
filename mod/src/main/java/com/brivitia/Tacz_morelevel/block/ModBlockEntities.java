/*
 * Registers three block entity types under the "tacz_morelevel" namespace through one deferred
 * register, each built from its block entity constructor and tied to exactly one block from
 * ModBlocks. The suppliers run only when Forge fires the block entity registry event, which
 * happens after blocks exist, so the ModBlocks get() calls inside them resolve. Nothing is
 * registered until register(eventBus) attaches the register to the mod event bus during setup.
 */
package com.brivitia.Tacz_morelevel.block;

import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;
import com.brivitia.Tacz_morelevel.block.entity.LimitedSpawnerBlockEntity;
import com.brivitia.Tacz_morelevel.block.entity.SignalSummoningBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,
            "tacz_morelevel");

    /**
     * Each type accepts only the block named here, so a block entity of this type is valid only at
     * that block.
     */
    public static final RegistryObject<BlockEntityType<SignalSummoningBlockEntity>> SIGNAL_SUMMONING_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("signal_summoning_block",
            () -> BlockEntityType.Builder.m_155273_(SignalSummoningBlockEntity::new, ModBlocks.SIGNAL_SUMMONING_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<BlackMarketContactBlockEntity>> BLACK_MARKET_CONTACT_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("black_market_contact",
            () -> BlockEntityType.Builder.m_155273_(BlackMarketContactBlockEntity::new, ModBlocks.BLACK_MARKET_CONTACT.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<LimitedSpawnerBlockEntity>> LIMITED_SPAWNER_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("limited_spawner",
            () -> BlockEntityType.Builder.m_155273_(LimitedSpawnerBlockEntity::new, ModBlocks.LIMITED_SPAWNER.get()).m_58966_(null));

    private ModBlockEntities() {
    }

    /**
     * Must be called once with the mod event bus; otherwise none of the RegistryObject fields
     * above ever resolve.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
