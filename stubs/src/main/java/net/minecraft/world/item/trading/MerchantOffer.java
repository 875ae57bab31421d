// Stand-in for Minecraft's MerchantOffer (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** One trade: costs, result, uses left, xp and price multiplier. */
public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, ItemStack.f_41583_, result, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp,
            float priceMultiplier) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public MerchantOffer(CompoundTag tag) {
        // Minecraft gives a tag without maxUses a default of 4 and also reads rewardExp,
        // specialPrice and demand; this stub does neither.
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")),
                ItemStack.m_41712_(tag.m_128469_("sell")), tag.m_128451_("uses"), tag.m_128451_("maxUses"),
                tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"));
    }

    /**
     * Gives the stored stack; Minecraft gives a copy whose count is adjusted by demand and special
     * price.
     */
    public ItemStack getCostA() {
        return costA;
    }

    public ItemStack getCostB() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public int getXp() {
        return xp;
    }

    public float getPriceMultiplier() {
        return priceMultiplier;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public void m_45374_() {
        uses++;
    }

    public void resetUses() {
        uses = 0;
    }

    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", costA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128350_("priceMultiplier", priceMultiplier);
        return tag;
    }
}
