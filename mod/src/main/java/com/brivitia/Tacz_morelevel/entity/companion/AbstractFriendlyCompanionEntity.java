/*
 * Gives a tameable friendly companion a sit order and its own inventory. The sit flag is kept in
 * synced entity data, so clients read what the server sets. setOrderedToSit writes it only on the
 * server, and when sitting it also halts pathing and targeting. Interaction sends the owner's
 * empty-hand use either to a sit toggle (when sneaking) or to the inventory screen. That screen's
 * menu and the item-handler capability both wrap one CompanionInventory. The sit flag and the
 * inventory are both written to the save tag and read back from it.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionSitWhenOrderedGoal;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionInventory;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionInventoryItemHandler;
import com.brivitia.Tacz_morelevel.entity.companion.menu.CompanionInventoryMenu;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;

public abstract class AbstractFriendlyCompanionEntity extends AbstractFriendEntity implements MenuProvider {
    /**
     * Synced boolean key, registered with a default of false in the data-definition override
     * below, so a companion that was never ordered reads as standing.
     */
    private static final EntityDataAccessor<Boolean> DATA_ORDERED_TO_SIT =
            SynchedEntityData.m_135353_(AbstractFriendlyCompanionEntity.class, EntityDataSerializers.f_135035_);

    private final CompanionInventory companionInventory = new CompanionInventory(this);
    /**
     * The handler is created lazily on first resolve and wraps the same inventory object the menu
     * uses, so slots changed through the capability and through the screen are one store.
     */
    private final LazyOptional<IItemHandler> itemHandler =
            LazyOptional.of(() -> new CompanionInventoryItemHandler(companionInventory));

    protected AbstractFriendlyCompanionEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ORDERED_TO_SIT, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Adds the sit-order goal at priority 2 after the parent's goals; a subclass that
        // overrides this without calling super has to add it itself.
        this.f_21345_.m_25352_(2, new CompanionSitWhenOrderedGoal(this));
    }

    public CompanionInventory getCompanionInventory() {
        return companionInventory;
    }

    /** The companion inventory as Forge's item handler, e.g. for TACZ's reload from a mob's reserve ammo. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? itemHandler.cast() : super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the LazyOptional after the parent tells anyone holding it that the handler
        // is gone, so they stop reaching this inventory.
        itemHandler.invalidate();
    }

    public AbstractContainerMenu m_7208_(int containerId, Inventory inv, Player player) {
        return new CompanionInventoryMenu(containerId, inv, this);
    }

    public void openCompanionInventory(ServerPlayer player) {
        // Writes this entity's id as a var-int into the extra data sent with the open-screen
        // request.
        NetworkHooks.openScreen(player, this, friendlyByteBuf -> friendlyByteBuf.m_130130_(m_19879_()));
    }

    @Override
    public boolean isOrderedToSit() {
        return this.f_19804_.m_135370_(DATA_ORDERED_TO_SIT);
    }

    @Override
    public void setOrderedToSit(boolean ordered) {
        // Calls on the client side return with no change; only the server writes the synced flag,
        // which then reaches clients.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.f_19804_.m_135381_(DATA_ORDERED_TO_SIT, ordered);
        // Standing up only clears the flag; sitting down also forces the standing pose, stops
        // current pathing and drops the target, so the companion does not keep chasing.
        if (ordered) {
            this.m_20124_(Pose.STANDING);
            this.m_21573_().m_26573_();
            this.m_6710_(null);
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (this.m_9236_().f_46443_) {
            // This side only predicts the result. It gives CONSUME where the server acts: the
            // owner's empty hand on a tame companion, or a taming item on an untamed one.
            boolean canInteract = isTame() ? isOwnedBy(player) && stack.m_41619_() : isTameItem(stack);
            return canInteract ? InteractionResult.CONSUME : InteractionResult.PASS;
        }

        if (this.isTame()) {
            // Only the owner with an empty hand is handled here; any other player or held item
            // falls through to the parent.
            if (isOwnedBy(player) && stack.m_41619_()) {
                if (player.m_6144_()) {
                    // Toggle: a standing companion sits and a sitting one stands, and in both
                    // directions the flag, navigation and target are reset.
                    setOrderedToSit(!isOrderedToSit());
                    this.f_20899_ = false;
                    this.f_21344_.m_26573_();
                    this.m_6710_(null);
                    return InteractionResult.SUCCESS;
                }
                // The instanceof check guards the screen call, which needs a ServerPlayer; SUCCESS
                // is returned either way.
                if (player instanceof ServerPlayer serverPlayer) {
                    openCompanionInventory(serverPlayer);
                }
                return InteractionResult.SUCCESS;
            }
            return super.m_6071_(player, hand);
        }

        return super.m_6071_(player, hand);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("Sitting", this.isOrderedToSit());
        compound.m_128365_("CompanionInventory", this.companionInventory.save());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (!this.m_9236_().m_5776_()) {
            // This runs only on the server, since setOrderedToSit ignores client calls; a missing
            // key reads as false, which leaves the companion standing.
            this.setOrderedToSit(compound.m_128471_("Sitting"));
        }
        // 10 is the NBT compound tag type; without a saved compound the inventory keeps its
        // current contents.
        if (compound.m_128425_("CompanionInventory", 10)) {
            this.companionInventory.load(compound.m_128469_("CompanionInventory"));
        }
    }
}
