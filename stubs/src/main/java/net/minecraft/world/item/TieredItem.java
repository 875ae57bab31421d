// Stand-in for Minecraft's TieredItem (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }
}
