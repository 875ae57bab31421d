/*
 * Block entity for a black-market contact. Each server tick it advances the shared per-level
 * market data, scans nearby activated beacons and maps the strongest one to a local market level.
 * A changed level is saved, sent to clients through the block-entity update packet and used to
 * choose which offers the shared data returns. Opening the menu initialises the data and reports
 * the opening for advancements; writeMenuData serialises position, offers, refresh cost and paid
 * refresh count for the client, and readOffers decodes the offer section.
 */
package com.brivitia.Tacz_morelevel.block.entity;

import com.brivitia.Tacz_morelevel.advancement.BlackMarketAdvancements;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketBeaconHelper;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketLevelDisplay;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketSavedData;
import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class BlackMarketContactBlockEntity extends BlockEntity implements GeoBlockEntity, MenuProvider {
    /**
     * One looping animation, played for as long as the block exists.
     */
    private static final RawAnimation ANIMATION = RawAnimation.begin().thenLoop("animation");
    /**
     * NBT key used both in saved data and in the client update tag.
     */
    private static final String TAG_MARKET_LEVEL = "MarketLevel";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** Market level derived from nearby beacons; saved and synced to clients. */
    private int syncedMarketLevel = 1;

    public BlackMarketContactBlockEntity(final BlockPos pos, final BlockState state) {
        super(ModBlockEntities.BLACK_MARKET_CONTACT_BLOCK_ENTITY.get(), pos, state);
    }

    public static void serverTick(final Level level, final BlockPos pos, final BlockState state,
            final BlackMarketContactBlockEntity blockEntity) {
        // Client ticks and non-server levels return here, because saved data and beacon scans
        // exist only on the server.
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        final BlackMarketSavedData marketData = BlackMarketSavedData.get(serverLevel);
        // The shared market data is ticked from this block entity's tick, before the local level
        // is read.
        marketData.serverTick(serverLevel);
        // The strongest activated beacon near pos becomes a market level, which
        // updateLocalMarketLevel then clamps.
        final int localLevel = BlackMarketBeaconHelper.beaconLevelToMarketLevel(
            BlackMarketBeaconHelper.scanMaxActivatedBeaconLevel(serverLevel, pos));
        blockEntity.updateLocalMarketLevel(serverLevel, localLevel);
    }

    private void updateLocalMarketLevel(final ServerLevel serverLevel, final int marketLevel) {
        final int level = BlackMarketLevelDisplay.clampLevel(marketLevel);
        // Unchanged levels return early, so saving and client sync happen only when the
        // beacon-derived level changes.
        if (syncedMarketLevel == level) {
            return;
        }
        syncedMarketLevel = level;
        // The offer table for the new level is prepared before any client can ask for offers at
        // that level.
        BlackMarketSavedData.get(serverLevel).ensureLevelTableReady(serverLevel, level);
        // setChanged marks the block entity for saving; sendBlockUpdated with flag 3 makes the
        // server send the update packet to clients near the block.
        this.m_6596_();
        serverLevel.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
    }

    private BlackMarketSavedData marketData() {
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            return BlackMarketSavedData.get(serverLevel);
        }
        // Client-side callers reach this throw, so the offer and refresh accessors below must only
        // run on the server.
        throw new IllegalStateException("Black market data is only available on the server");
    }

    public void ensureInitialized(final net.minecraft.server.level.ServerLevel level) {
        BlackMarketSavedData.get(level).ensureInitialized(level);
    }

    public List<BlackMarketTradeOffer> activeOffers() {
        // Offers follow this block's own level, so two contacts near different beacons in one
        // world show different lists from the same shared data.
        return marketData().offersForLevel(marketLevel());
    }

    public BlackMarketTradeOffer activeOffer(final int index) {
        return marketData().offerForLevel(marketLevel(), index);
    }

    public ItemStack refreshCost() {
        return marketData().refreshCost();
    }

    public int manualRefreshPaidCount() {
        return marketData().manualRefreshPaidCount();
    }

    public void performManualRefresh(final net.minecraft.server.level.ServerLevel level) {
        BlackMarketSavedData.get(level).performManualRefresh(level, marketLevel());
    }

    /**
     * The write order is position, varint offer count, input then output stack for each offer,
     * refresh cost stack, then varint paid refresh count; the reader must consume them in this
     * exact order.
     */
    public void writeMenuData(final net.minecraft.network.FriendlyByteBuf buf) {
        buf.m_130064_(this.f_58858_);
        final List<BlackMarketTradeOffer> offers = this.activeOffers();
        buf.m_130130_(offers.size());
        for (final BlackMarketTradeOffer offer : offers) {
            buf.m_130055_(offer.input());
            buf.m_130055_(offer.output());
        }
        buf.m_130055_(this.refreshCost());
        buf.m_130130_(this.manualRefreshPaidCount());
    }

    public int marketLevel() {
        // This level drives the offers, manual refreshes, the menu title and the advancement
        // report.
        return BlackMarketLevelDisplay.clampLevel(this.syncedMarketLevel);
    }

    @Override
    protected void m_183515_(final CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_(TAG_MARKET_LEVEL, this.syncedMarketLevel);
    }

    @Override
    public void m_142466_(final CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key keeps the current value, which starts at 1; a present value is clamped
        // before use.
        if (tag.m_128441_(TAG_MARKET_LEVEL)) {
            this.syncedMarketLevel = BlackMarketLevelDisplay.clampLevel(tag.m_128451_(TAG_MARKET_LEVEL));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        final CompoundTag tag = super.m_5995_();
        // The level travels in the update tag so the client's title and offer view match the
        // server.
        tag.m_128405_(TAG_MARKET_LEVEL, this.syncedMarketLevel);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from the update tag above, so it carries MarketLevel.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Applies only the level from a received tag, clamped the same way as on load.
     */
    public void handleUpdateTag(final CompoundTag tag) {
        if (tag.m_128441_(TAG_MARKET_LEVEL)) {
            this.syncedMarketLevel = BlackMarketLevelDisplay.clampLevel(tag.m_128451_(TAG_MARKET_LEVEL));
        }
    }

    public static List<BlackMarketTradeOffer> readOffers(final net.minecraft.network.FriendlyByteBuf buf) {
        final int count = buf.m_130242_();
        final List<BlackMarketTradeOffer> offers = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates constructor arguments left to right, so the first stack read is the
            // input and the second the output, matching writeMenuData; a count of 0 gives an empty
            // list.
            offers.add(new BlackMarketTradeOffer(buf.m_130267_(), buf.m_130267_()));
        }
        return offers;
    }

    @Override
    public net.minecraft.network.chat.Component m_5446_() {
        return BlackMarketLevelDisplay.title(this.marketLevel());
    }

    @Override
    public net.minecraft.world.inventory.AbstractContainerMenu m_7208_(final int containerId,
            final net.minecraft.world.entity.player.Inventory playerInventory,
            final net.minecraft.world.entity.player.Player player) {
        // Only a server player in a server level triggers data initialisation and the menu-opened
        // report with the current level.
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer
                && player.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            this.ensureInitialized(serverLevel);
            BlackMarketAdvancements.onMenuOpened(serverPlayer, this.marketLevel());
        }
        // The menu is built on both paths and holds this block entity as its source of offers.
        return new BlackMarketContactMenu(containerId, playerInventory, this);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // The controller uses a zero-tick transition, and returning CONTINUE keeps the loop
        // playing.
        controllers.add(new AnimationController<>(this, "animation", 0, state -> {
            state.setAnimation(ANIMATION);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
