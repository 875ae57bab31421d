// Stand-in for TACZ's gun smith table recipe (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.pojo.data.recipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** A gun smith table recipe from a gun pack: the gun it makes and the items it takes. */
public record GunSmithTableRecipe(ResourceLocation result, List<Material> materials) {
    /** One input: an item id and how many of it. */
    public record Material(ResourceLocation item, int count) {
    }
}
