/*
 * Declares the mod's blocks in a deferred register, where each entry is a supplier that builds the
 * block only when Forge fires the block registry event after register(eventBus) hooks the register
 * to the mod bus. Some entries copy the properties of an existing vanilla block, while the
 * landmines and the steel block build theirs from scratch. ModBlockEntities reads
 * SIGNAL_SUMMONING_BLOCK, BLACK_MARKET_CONTACT and LIMITED_SPAWNER with get() when binding block
 * entity types, so those three must stay registered here. Each registry name becomes the
 * "tacz_morelevel:<name>" id that models, loot tables and translations have to match.
 */
package com.brivitia.Tacz_morelevel.block;

import com.brivitia.Tacz_morelevel.block.custom.BlackMarketContactBlock;
import com.brivitia.Tacz_morelevel.block.custom.FrozenLandmineBlock;
import com.brivitia.Tacz_morelevel.block.custom.LandmineBlock;
import com.brivitia.Tacz_morelevel.block.custom.LimitedSpawnerBlock;
import com.brivitia.Tacz_morelevel.block.custom.MolotovFireBlock;
import com.brivitia.Tacz_morelevel.block.custom.SignalSummoningBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,
            "tacz_morelevel");

    /**
     * Takes every property from the vanilla block it copies; only the block class differs.
     */
    public static final RegistryObject<Block> MOLOTOV_FIRE = BLOCKS.register("molotov_fire",
            () -> new MolotovFireBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50084_)));

    /**
     * The two landmines share sound, strength (2.0, 6.0) and the final builder call, differing
     * only in map color and block class, so balance changes usually belong in both.
     */
    public static final RegistryObject<Block> LANDMINE = BLOCKS.register("landmine",
            () -> new LandmineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60955_()));

    public static final RegistryObject<Block> FROZEN_LANDMINE = BLOCKS.register("frozen_landmine",
            () -> new FrozenLandmineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283828_)
                    .m_60918_(SoundType.f_56743_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60955_()));

    /**
     * Uses the same copied properties as BLACK_MARKET_CONTACT below, so the two blocks behave
     * alike when mined.
     */
    public static final RegistryObject<Block> SIGNAL_SUMMONING_BLOCK = BLOCKS.register("signal_summoning_block",
            () -> new SignalSummoningBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50201_)));

    public static final RegistryObject<Block> BLACK_MARKET_CONTACT = BLOCKS.register("black_market_contact",
            () -> new BlackMarketContactBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50201_)));

    /** 限制刷怪笼 */
    public static final RegistryObject<Block> LIMITED_SPAWNER = BLOCKS.register("limited_spawner",
            () -> new LimitedSpawnerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50085_)));

    /** 工程抗爆钢块：硬度很高，但仍可被挖掘。 */
    public static final RegistryObject<Block> EXPLOSION_PROOF_STEEL_BLOCK = BLOCKS.register("explosion_proof_steel_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60918_(SoundType.f_56743_)
                    // 硬度 500，爆炸抗性 10
                    .m_60913_(500.0f, 10.0f)
                    .m_60999_()));

    /**
     * Only static registry holders live here, so instances are never needed.
     */
    private ModBlocks() {
    }

    /**
     * Must run on the mod event bus before registry events fire, or every get() above fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
