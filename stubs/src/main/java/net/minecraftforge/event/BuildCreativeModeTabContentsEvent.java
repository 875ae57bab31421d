// Stand-in for Forge's BuildCreativeModeTabContentsEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus once per creative tab; what listeners accept is added to that tab. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceLocation tabId;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tabId) {
        this.tabId = tabId;
    }

    /** Stand-in only: the tab's registry name. */
    public ResourceLocation getTabId() {
        return tabId;
    }

    public void accept(ItemStack stack) {
        entries.add(stack);
    }

    public void accept(ItemLike item) {
        entries.add(new ItemStack(item));
    }

    /** Stand-in only: what listeners added, in order. */
    public List<ItemStack> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
