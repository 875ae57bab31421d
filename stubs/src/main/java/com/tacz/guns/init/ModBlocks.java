// Stand-in for TACZ's ModBlocks (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModBlocks {
    /** Blocks bullets pass through (the block tag "tacz:bullet_ignore"). */
    public static final TagKey<Block> BULLET_IGNORE_BLOCKS =
            TagKey.m_203882_(Registries.f_256747_, ResourceLocation.fromNamespaceAndPath("tacz", "bullet_ignore"));

    private ModBlocks() {
    }
}
