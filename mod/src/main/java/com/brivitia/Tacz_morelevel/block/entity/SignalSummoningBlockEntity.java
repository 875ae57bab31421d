/*
 * Runs a timed summoning on a block. A player uses an offering item from the catalog, and the
 * block searches nearby for open spots. After a countdown it spawns a rolled number of mobs of the
 * offering's entity type. tryStartSummoning sets the pending type, countdown, count and candidate
 * list. serverTick then sends countdown messages and smoke, and finally spawns the mobs and clears
 * that state. The pending state and candidates are saved with the block and restored on load, and
 * removing the block stops the countdown sound for nearby players.
 */
package com.brivitia.Tacz_morelevel.block.entity;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.signal.SignalSummoningCatalog;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SignalSummoningBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Countdown messages go out when the remaining ticks are a multiple of this, so about once per
     * second.
     */
    private static final int NOTICE_INTERVAL_TICKS = 20;
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * This list is filled once when summoning starts and saved with the block. Spawning consumes
     * it by removing entries.
     */
    private final List<BlockPos> candidatePositions = new ArrayList<>();

    /**
     * A null pending type means idle; see isSummoning.
     */
    private EntityType<? extends Mob> pendingEntityType;
    private int summonTicksRemaining;
    private int summonCount;

    public SignalSummoningBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Returns PASS for items that are not offerings, so other interactions can still handle them.
     * The client just reports SUCCESS, and all state changes happen on the server.
     */
    public InteractionResult tryStartSummoning(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Optional<SignalSummoningCatalog.Offering> offering = SignalSummoningCatalog.get().findOffering(stack);
        if (offering.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (isSummoning()) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.signal_summoning.busy"), true);
            return InteractionResult.CONSUME;
        }

        SignalSummoningCatalog catalog = SignalSummoningCatalog.get();
        // The list is cleared first because collectCandidatePositions only appends to it and stops
        // at the first layer with a hit.
        this.candidatePositions.clear();
        collectCandidatePositions((ServerLevel) this.f_58857_, catalog);
        if (this.candidatePositions.isEmpty()) {
            // The message reports the searched footprint as 2r+1 on each side; a radius of 3 shows
            // 7 × 7.
            player.m_5661_(Component.m_237110_(
                "message.tacz_morelevel.signal_summoning.no_space",
                catalog.searchRadius() * 2 + 1,
                catalog.searchRadius() * 2 + 1,
                catalog.searchUpBlocks(),
                catalog.airBlocks()
            ), true);
            return InteractionResult.CONSUME;
        }

        RandomSource random = this.f_58857_.m_213780_();
        SignalSummoningCatalog.Offering chosen = offering.get();
        this.pendingEntityType = chosen.entityType();
        this.summonTicksRemaining = catalog.countdownTicks();
        this.summonCount = chosen.rollCount(random);
        // Marks the block dirty so the new pending state is saved.
        m_6596_();

        // Creative-mode players keep the offering; everyone else loses one item.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        noticeNearbyPlayers(Component.m_237110_(
            "message.tacz_morelevel.signal_summoning.started",
            countdownSeconds(catalog.countdownTicks()),
            this.summonCount
        ));
        playCountdownSound((ServerLevel) this.f_58857_);
        return InteractionResult.CONSUME;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SignalSummoningBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel) || !blockEntity.isSummoning()) {
            return;
        }

        // Checked before the decrement, so a 100-tick countdown announces 5, 4, 3, 2, 1 at 100,
        // 80, 60, 40 and 20 ticks remaining.
        if (blockEntity.summonTicksRemaining % NOTICE_INTERVAL_TICKS == 0) {
            int seconds = Math.max(1, blockEntity.summonTicksRemaining / NOTICE_INTERVAL_TICKS);
            blockEntity.noticeNearbyPlayers(Component.m_237110_(
                "message.tacz_morelevel.signal_summoning.countdown",
                seconds
            ));
        }

        blockEntity.spawnCountdownSmoke(serverLevel);
        blockEntity.summonTicksRemaining--;
        // Spawning happens on the tick that brings the counter to zero, then every field is reset.
        if (blockEntity.summonTicksRemaining <= 0) {
            blockEntity.spawnPendingEntities(serverLevel);
            blockEntity.clearSummoningState();
        }
    }

    private boolean isSummoning() {
        // Both checks are needed; after loading an unknown entity id the type stays null while the
        // ticks may be positive.
        return this.pendingEntityType != null && this.summonTicksRemaining > 0;
    }

    private static int countdownSeconds(int countdownTicks) {
        // The floor of 1 keeps short countdowns from showing 0 seconds; for example, 10 ticks
        // gives 1.
        return Math.max(1, countdownTicks / NOTICE_INTERVAL_TICKS);
    }

    private void collectCandidatePositions(ServerLevel level, SignalSummoningCatalog catalog) {
        BlockPos origin = this.f_58858_;
        int searchRadius = catalog.searchRadius();
        int searchUpBlocks = catalog.searchUpBlocks();
        int airBlocks = catalog.airBlocks();
        // Searches the square one layer at a time from the block's own height upward. All
        // candidates therefore share the lowest height that has any open spot.
        for (int dy = 0; dy <= searchUpBlocks; dy++) {
            for (int dx = -searchRadius; dx <= searchRadius; dx++) {
                for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                    BlockPos candidate = origin.m_7918_(dx, dy, dz);
                    // Skips spots below the world floor or whose air column would reach the build
                    // limit; with 2 air blocks, a spot one below the limit is rejected.
                    if (candidate.m_123342_() < level.m_141937_() || candidate.m_123342_() + airBlocks - 1 >= level.m_151558_()) {
                        continue;
                    }
                    if (hasRequiredAirSpace(level, candidate, airBlocks)) {
                        // Stores an immutable position so the saved list cannot change afterward.
                        this.candidatePositions.add(candidate.m_7949_());
                    }
                }
            }
            if (!this.candidatePositions.isEmpty()) {
                return;
            }
        }
    }

    private void spawnPendingEntities(ServerLevel level) {
        if (this.pendingEntityType == null || this.candidatePositions.isEmpty()) {
            return;
        }

        int airBlocks = SignalSummoningCatalog.get().airBlocks();
        RandomSource random = level.m_213780_();
        int spawned = 0;
        // Each attempt removes one candidate, and the loop also ends when the list is empty; for
        // example, 5 candidates and a count of 2 allow up to 16 attempts but at most 5 removals.
        int attempts = Math.max(this.candidatePositions.size(), this.summonCount * 8);
        while (spawned < this.summonCount && attempts-- > 0 && !this.candidatePositions.isEmpty()) {
            BlockPos spawnPos = this.candidatePositions.remove(random.m_188503_(this.candidatePositions.size()));
            // Rechecked because blocks may have changed during the countdown.
            if (!hasRequiredAirSpace(level, spawnPos, airBlocks)) {
                continue;
            }

            Mob mob = this.pendingEntityType.m_20615_(level);
            if (mob == null) {
                continue;
            }

            // Centers the mob on the block with a random yaw.
            mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                random.m_188501_() * 360.0F, 0.0F);
            // Skips spots where the mob would collide with something.
            if (!level.m_45786_(mob)) {
                continue;
            }

            // Finalizes the mob as a spawner spawn before adding it to the world.
            mob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.SPAWNER, null, null);
            level.m_47205_(mob);
            spawnSummonSmoke(level, mob.m_20182_());
            spawned++;
        }

        if (spawned > 0) {
            playSummonBurstSound(level);
        }
        // The finish message is always sent, even when nothing spawned.
        noticeNearbyPlayers(Component.m_237110_(
            "message.tacz_morelevel.signal_summoning.finished",
            spawned
        ));
    }

    private static boolean hasRequiredAirSpace(ServerLevel level, BlockPos pos, int airBlocks) {
        // Checks the spot and the blocks above it, airBlocks tall in all; zero air blocks always
        // passes.
        for (int airOffset = 0; airOffset < airBlocks; airOffset++) {
            if (!level.m_46859_(pos.m_6630_(airOffset))) {
                return false;
            }
        }
        return true;
    }

    private void playCountdownSound(ServerLevel level) {
        level.m_5594_(null, this.f_58858_, ModSounds.SOUND_SIGNAL_SUMMONING_COUNTDOWN.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    private void spawnSummonSmoke(ServerLevel level, Vec3 pos) {
        level.m_8767_(
            ParticleTypes.f_123812_,
            pos.m_7096_(), pos.m_7098_() + 0.5, pos.m_7094_(),
            1,
            0.0, 0.0, 0.0,
            0.0
        );
        level.m_8767_(
            ParticleTypes.f_123777_,
            pos.m_7096_(), pos.m_7098_() + 0.6, pos.m_7094_(),
            12,
            0.45, 0.25, 0.45,
            0.02
        );
    }

    private void playSummonBurstSound(ServerLevel level) {
        level.m_5594_(null, this.f_58858_, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    private void spawnCountdownSmoke(ServerLevel level) {
        // Emits smoke only on even tick counts, so every other tick.
        if ((this.summonTicksRemaining & 1) != 0) {
            return;
        }
        RandomSource random = level.m_213780_();
        level.m_8767_(
            ParticleTypes.f_123777_,
            this.f_58858_.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.35,
            this.f_58858_.m_123342_() + 1.0,
            this.f_58858_.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.35,
            1,
            0.08, 0.05, 0.08,
            0.005
        );
    }

    private void noticeNearbyPlayers(Component message) {
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }
        // The box is 64 blocks wide and centered on the block; messages show in the action bar.
        AABB area = AABB.m_165882_(Vec3.m_82512_(this.f_58858_), 64.0, 64.0, 64.0);
        for (ServerPlayer player : serverLevel.m_45976_(ServerPlayer.class, area)) {
            player.m_5661_(message, true);
        }
    }

    private void clearSummoningState() {
        this.pendingEntityType = null;
        this.summonTicksRemaining = 0;
        this.summonCount = 0;
        this.candidatePositions.clear();
        m_6596_();
    }

    /**
     * Unlike clearSummoningState, this also stops the countdown sound and does not mark the block
     * dirty, since it runs during removal.
     */
    private void interruptSummoning(ServerLevel level) {
        if (!isSummoning()) {
            return;
        }
        stopCountdownSound(level);
        this.pendingEntityType = null;
        this.summonTicksRemaining = 0;
        this.summonCount = 0;
        this.candidatePositions.clear();
    }

    private void stopCountdownSound(ServerLevel level) {
        ResourceLocation soundId = ModSounds.SOUND_SIGNAL_SUMMONING_COUNTDOWN.get().m_11660_();
        ClientboundStopSoundPacket packet = new ClientboundStopSoundPacket(soundId, SoundSource.BLOCKS);
        AABB area = AABB.m_165882_(Vec3.m_82512_(this.f_58858_), 64.0, 64.0, 64.0);
        for (ServerPlayer player : level.m_45976_(ServerPlayer.class, area)) {
            player.f_8906_.m_9829_(packet);
        }
    }

    @Override
    public void m_7651_() {
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            interruptSummoning(serverLevel);
        }
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An idle block writes no summoning keys, and loading treats a missing type key as idle.
        if (this.isSummoning()) {
            tag.m_128359_("PendingEntityType", EntityType.m_20613_(this.pendingEntityType).toString());
            tag.m_128405_("SummonTicksRemaining", this.summonTicksRemaining);
            tag.m_128405_("SummonCount", this.summonCount);
            tag.m_128388_("CandidatePositions", this.candidatePositions.stream().mapToLong(BlockPos::m_121878_).toArray());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Every field is reset first so a tag without summoning data leaves the block idle.
        this.pendingEntityType = null;
        this.summonTicksRemaining = 0;
        this.summonCount = 0;
        this.candidatePositions.clear();
        if (!tag.m_128441_("PendingEntityType")) {
            return;
        }
        // If the saved id no longer resolves, the type stays null and the block stays idle.
        EntityType.m_20632_(tag.m_128461_("PendingEntityType"))
            .ifPresent(type -> this.pendingEntityType = (EntityType<? extends Mob>) type);
        this.summonTicksRemaining = tag.m_128451_("SummonTicksRemaining");
        this.summonCount = tag.m_128451_("SummonCount");
        // Positions are stored as packed longs and unpacked in the same order.
        for (long packed : tag.m_128467_("CandidatePositions")) {
            this.candidatePositions.add(BlockPos.m_122022_(packed));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller loops the idle animation permanently.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
