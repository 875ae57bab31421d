// Stand-in for Minecraft's ThrowableItemProjectile (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A thrown projectile that shows an item: the one set, else its default item. */
public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    /**
     * A plain field here, unlike Minecraft, which keeps the item in synced entity data so clients
     * render it.
     */
    private ItemStack item = ItemStack.f_41583_;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** setItem: a one-item copy */
    public void m_37446_(ItemStack stack) {
        this.item = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1);
    }

    /** getDefaultItem */
    protected abstract Item m_7881_();

    protected ItemStack getItemRaw() {
        return this.item;
    }

    @Override
    public ItemStack getItem() {
        return this.item.m_41619_() ? new ItemStack(this.m_7881_()) : this.item;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("Item", 10)) {
            this.m_37446_(ItemStack.m_41712_(tag.m_128469_("Item")));
        }
    }
}
