/*
 * Registers the mod's two block entity types under the tacz_morelevel namespace in one deferred
 * register, which takes effect only once register attaches it to the mod event bus. Each type
 * pairs a block entity constructor with the single ModBlocks entry it belongs to.
 */
package com.brivitia.Tacz_morelevel.block;

import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;
import com.brivitia.Tacz_morelevel.block.entity.SignalSummoningBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "tacz_morelevel");

    /**
     * ModBlocks.SIGNAL_SUMMONING_BLOCK is read inside the supplier, not when the class loads, so
     * the block is looked up only when this type is built; the black market type below follows the
     * same pattern.
     */
    public static final RegistryObject<BlockEntityType<SignalSummoningBlockEntity>> SIGNAL_SUMMONING_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("signal_summoning_block", () -> BlockEntityType.Builder.m_155273_(SignalSummoningBlockEntity::new, new Block[]{(Block)ModBlocks.SIGNAL_SUMMONING_BLOCK.get()}).m_58966_(null));
    public static final RegistryObject<BlockEntityType<BlackMarketContactBlockEntity>> BLACK_MARKET_CONTACT_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("black_market_contact", () -> BlockEntityType.Builder.m_155273_(BlackMarketContactBlockEntity::new, new Block[]{ModBlocks.BLACK_MARKET_CONTACT.get()}).m_58966_(null));

    private ModBlockEntities() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
