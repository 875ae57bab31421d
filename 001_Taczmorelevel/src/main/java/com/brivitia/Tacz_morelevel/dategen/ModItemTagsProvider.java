/*
 * Generates item tag files for the mod during data generation. m_6577_ fills
 * ModItemTags.TACZ_ARMOR with bulletproof armor pieces listed one by one, then nests that whole
 * tag inside ItemTags.f_265942_, so every member of TACZ_ARMOR also counts as a member of that
 * tag. The pieces are named individually rather than taken from the ModItems lists the model
 * provider iterates, so a new armor piece must be added here to be tagged.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.tag.ModItemTags;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemTagsProvider extends ItemTagsProvider {
    /**
     * The blockTags future is handed to the parent; nothing in m_6577_ copies block tags from it.
     * existingFileHelper may be null, as the annotation allows.
     */
    public ModItemTagsProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(packOutput, lookupProvider, blockTags, "tacz_morelevel", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Fifty-seven items are added: four pieces for each of fourteen sets, then a single
        // JOKER_SEVENTH helmet with no matching chestplate, leggings or boots. Entry order does
        // not affect membership, and each get() needs its registry object to be registered before
        // this runs.
        m_206424_(ModItemTags.TACZ_ARMOR)
            .m_255245_(ModItems.FIRST_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.FIRST_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.FIRST_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.FIRST_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SECOND_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SECOND_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SECOND_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SECOND_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.THIRD_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.THIRD_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.THIRD_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.THIRD_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.FOURTH_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.FOURTH_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.FOURTH_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.FOURTH_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.FIFTH_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.FIFTH_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.FIFTH_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SIXTH_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SIXTH_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SIXTH_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SIXTH_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SEVENTH_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.POWER_MECH_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.POWER_MECH_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.POWER_MECH_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.POWER_MECH_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.SPACETIME_BULLETPROOF_HELMET.get())
            .m_255245_(ModItems.SPACETIME_BULLETPROOF_CHESTPLATE.get())
            .m_255245_(ModItems.SPACETIME_BULLETPROOF_LEGGINGS.get())
            .m_255245_(ModItems.SPACETIME_BULLETPROOF_BOOTS.get())
            .m_255245_(ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get());

        // addTags references TACZ_ARMOR as a nested tag instead of copying its items, so anything
        // that later joins TACZ_ARMOR, here or from another data pack, joins this tag too.
        m_206424_(ItemTags.f_265942_).addTags(ModItemTags.TACZ_ARMOR);
    }
}
