/*
 * Decides which item stacks a companion inventory refuses. Empty stacks and IAmmoBox items are
 * allowed, and BodyguardStorageItem is refused. Items outside the minecraft namespace are allowed.
 * For the remaining items, isVanillaContainer refuses container-like ones through item tags, item
 * types, three specific items, a block tag, and finally a probe of the block entity the item's
 * block creates.
 */
package com.brivitia.Tacz_morelevel.entity.companion.inventory;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardStorageItem;
import com.tacz.guns.api.item.IAmmoBox;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.Tags;

public final class CompanionInventoryBlacklist {
    private CompanionInventoryBlacklist() {
    }

    public static boolean isBlocked(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        // The IAmmoBox test comes before the BodyguardStorageItem test, so an item matching both
        // would be allowed.
        if (stack.m_41720_() instanceof IAmmoBox) {
            return false;
        }
        if (stack.m_41720_() instanceof BodyguardStorageItem) {
            return true;
        }

        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // Only the minecraft namespace goes on to isVanillaContainer, so an item from any other
        // namespace, such as a modded chest, is allowed here.
        if (!"minecraft".equals(id.m_135827_())) {
            return false;
        }

        return isVanillaContainer(stack);
    }

    private static boolean isVanillaContainer(ItemStack stack) {
        // Tag and identity checks come first, and creating a block entity is the last resort.
        if (stack.m_204117_(ItemTags.f_215864_)) {
            return true;
        }
        if (stack.m_204117_(Tags.Items.CHESTS) || stack.m_204117_(Tags.Items.BARRELS)) {
            return true;
        }

        Item item = stack.m_41720_();
        if (item instanceof BundleItem) {
            return true;
        }
        // These three items are refused by identity.
        if (item == Items.f_42519_ || item == Items.f_42694_ || item == Items.f_42520_) {
            return true;
        }

        if (item instanceof BlockItem blockItem) {
            Block block = blockItem.m_40614_();
            if (block.m_49966_().m_204336_(BlockTags.f_13083_)) {
                return true;
            }
            if (block instanceof EntityBlock entityBlock) {
                // Build a throwaway block entity to see whether the block holds items.
                BlockEntity blockEntity = entityBlock.m_142194_(BlockPos.f_121853_, block.m_49966_());
                // m_142194_ may return null, in which case the item is allowed. The finally block
                // calls m_7651_ on the probe whatever the instanceof result.
                if (blockEntity != null) {
                    try {
                        return blockEntity instanceof Container;
                    } finally {
                        blockEntity.m_7651_();
                    }
                }
            }
        }

        // Reached by non-block items and by blocks whose probe is not a Container, so all of these
        // are allowed.
        return false;
    }
}
