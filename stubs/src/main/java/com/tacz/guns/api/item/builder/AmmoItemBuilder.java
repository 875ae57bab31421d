// Stand-in for TACZ's AmmoItemBuilder (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AmmoItemBuilder {
    private ResourceLocation ammoId;
    private int count = 1;

    private AmmoItemBuilder() {
    }

    public static AmmoItemBuilder create() {
        return new AmmoItemBuilder();
    }

    public AmmoItemBuilder setId(ResourceLocation ammoId) {
        this.ammoId = ammoId;
        return this;
    }

    public AmmoItemBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    public ItemStack build() {
        ItemStack stack = new ItemStack(ModItems.AMMO_ITEM, count);
        ModItems.AMMO_ITEM.setAmmoId(stack, ammoId);
        return stack;
    }
}
