/*
 * Builds item tag data in the "tacz_morelevel" namespace. m_6577_ fills ModItemTags.TACZ_ARMOR
 * with an explicit list of armor pieces. It then adds that whole tag, by reference, into the
 * vanilla tag ItemTags.f_265942_. Because the tag is added rather than its items, every member of
 * TACZ_ARMOR also counts as a member of the vanilla tag once tags are loaded. The block tag lookup
 * given to the constructor is only passed to the superclass.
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

/**
 * Holds no state of its own. All tag contents are declared inside m_6577_, which the superclass
 * calls once the lookup futures have completed.
 */
public class ModItemTagsProvider extends ItemTagsProvider {
    /**
     * The two futures are supplied by the data generator, and existingFileHelper may be null, as
     * its annotation allows.
     */
    public ModItemTagsProvider(PackOutput packOutput,
                               CompletableFuture<HolderLookup.Provider> lookupProvider,
                               CompletableFuture<TagsProvider.TagLookup<Block>> blockTags,
                               @Nullable ExistingFileHelper existingFileHelper) {
        // The mod id string sets the namespace this provider writes its tag files under. It should
        // match the namespace of ModItemTags.TACZ_ARMOR so the tag file lands where that key is
        // read.
        super(packOutput, lookupProvider, blockTags, "tacz_morelevel", existingFileHelper);
    }

    /**
     * The provider argument is not used here, because every entry comes from a registered item
     * holder.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // The chain lists sixteen families of four pieces each (helmet, chestplate, leggings and
        // boots) plus one Joker helmet, for 65 entries in all. The entries are typed out by hand,
        // not drawn from the ModItems collections used for models, so a new armor piece must be
        // added to this chain separately. Each .get() reads a registry holder, which only has a
        // value after item registration has run. A piece left out of this chain still gets a model
        // but is not in TACZ_ARMOR.
        m_206424_(ModItemTags.TACZ_ARMOR)
                //第一甲
                .m_255245_(ModItems.FIRST_BULLETPROOF_BOOTS.get())
                .m_255245_(ModItems.FIRST_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.FIRST_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.FIRST_BULLETPROOF_HELMET.get())
                //第二甲
                .m_255245_(ModItems.SECOND_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SECOND_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SECOND_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SECOND_BULLETPROOF_BOOTS.get())
                //第三甲
                .m_255245_(ModItems.THIRD_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.THIRD_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.THIRD_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.THIRD_BULLETPROOF_BOOTS.get())
                //第四甲
                .m_255245_(ModItems.FOURTH_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.FOURTH_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.FOURTH_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.FOURTH_BULLETPROOF_BOOTS.get())
                //第五甲
                .m_255245_(ModItems.FIFTH_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.FIFTH_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.FIFTH_BULLETPROOF_BOOTS.get())
                //第六甲
                .m_255245_(ModItems.SIXTH_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SIXTH_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SIXTH_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SIXTH_BULLETPROOF_BOOTS.get())
                //第七甲
                .m_255245_(ModItems.SEVENTH_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get())
                //第七甲爆裂
                .m_255245_(ModItems.SEVENTH_BLAST_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SEVENTH_BLAST_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SEVENTH_BLAST_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SEVENTH_BLAST_BULLETPROOF_BOOTS.get())
                //第七甲震荡
                .m_255245_(ModItems.SHOCKWAVE_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SHOCKWAVE_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SHOCKWAVE_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SHOCKWAVE_BULLETPROOF_BOOTS.get())
                //第七甲灼烧
                .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get())
                //第七甲深渊
                .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SEVENTH_ABYSS_BULLETPROOF_BOOTS.get())
                //第七甲幽hun
                .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SEVENTH_SCULK_BULLETPROOF_BOOTS.get())
                //动力锁甲
                .m_255245_(ModItems.POWER_MECH_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.POWER_MECH_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.POWER_MECH_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.POWER_MECH_BULLETPROOF_BOOTS.get())
                //神秘商人
                .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS.get())
                //特战队
                .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SPECIAL_OPS_BULLETPROOF_BOOTS.get())
                //时空管理局
                .m_255245_(ModItems.SPACETIME_BULLETPROOF_HELMET.get())
                .m_255245_(ModItems.SPACETIME_BULLETPROOF_CHESTPLATE.get())
                .m_255245_(ModItems.SPACETIME_BULLETPROOF_LEGGINGS.get())
                .m_255245_(ModItems.SPACETIME_BULLETPROOF_BOOTS.get())
                //小丑七代战斗服
                .m_255245_(ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get());

        // Adding TACZ_ARMOR as a tag reference, not copying its items, means the order of these
        // two statements does not matter. Anything later added to TACZ_ARMOR flows into this
        // vanilla tag without touching this line.
        m_206424_(ItemTags.f_265942_).addTags(ModItemTags.TACZ_ARMOR);
    }
}
