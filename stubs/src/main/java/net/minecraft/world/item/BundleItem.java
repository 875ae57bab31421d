// Stand-in for Minecraft's BundleItem (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

public class BundleItem extends Item {
    public BundleItem(Item.Properties properties) {
        super(properties);
    }
}
