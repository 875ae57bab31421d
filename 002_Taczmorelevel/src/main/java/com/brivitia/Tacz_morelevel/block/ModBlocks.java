/*
 * Declares the mod's five blocks in one deferred register under the tacz_morelevel namespace. Each
 * entry supplies a custom block class and its properties, and none of them is registered until
 * register hooks the register onto the mod event bus. ModBlockEntities reads two of these entries
 * when it builds its block entity types, so renaming or removing them affects that class too.
 */
package com.brivitia.Tacz_morelevel.block;

import com.brivitia.Tacz_morelevel.block.custom.BlackMarketContactBlock;
import com.brivitia.Tacz_morelevel.block.custom.FrozenLandmineBlock;
import com.brivitia.Tacz_morelevel.block.custom.LandmineBlock;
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
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "tacz_morelevel");

    /**
     * Properties start from Blocks.f_50084_ through m_60926_, with nothing chained on top.
     */
    public static final RegistryObject<Block> MOLOTOV_FIRE =
            BLOCKS.register("molotov_fire", () -> new MolotovFireBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50084_)
            ));

    /**
     * Both landmines use the same builder chain, including 2.0F and 6.0F passed to m_60913_. They
     * differ only in the MapColor constant and the block class, so a change to one chain leaves
     * the other untouched.
     */
    public static final RegistryObject<Block> LANDMINE =
            BLOCKS.register("landmine", () -> new LandmineBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283818_)
                            .m_60918_(SoundType.f_56743_)
                            .m_60913_(2.0F, 6.0F)
                            .m_60955_()
            ));

    public static final RegistryObject<Block> FROZEN_LANDMINE =
            BLOCKS.register("frozen_landmine", () -> new FrozenLandmineBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283828_)
                            .m_60918_(SoundType.f_56743_)
                            .m_60913_(2.0F, 6.0F)
                            .m_60955_()
            ));

    /**
     * This block and the black market contact both take their properties from Blocks.f_50201_.
     * Each has a block entity type in ModBlockEntities that refers back to its entry here.
     */
    public static final RegistryObject<Block> SIGNAL_SUMMONING_BLOCK =
            BLOCKS.register("signal_summoning_block", () -> new SignalSummoningBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50201_)
            ));

    public static final RegistryObject<Block> BLACK_MARKET_CONTACT =
            BLOCKS.register("black_market_contact", () -> new BlackMarketContactBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50201_)
            ));

    private ModBlocks() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
