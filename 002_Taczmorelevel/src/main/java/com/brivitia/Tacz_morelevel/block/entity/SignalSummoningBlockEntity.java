/*
 * Runs a block that takes an offered item from a player, counts down, and then summons several
 * mobs of the type the item selects onto nearby open ground. tryStartSummoning checks the item and
 * searches the area once, then stores the mob type, tick countdown, head count and candidate
 * spots. serverTick uses that stored state each tick until spawnPendingEntities consumes the spots
 * and clearSummoningState resets everything. The same fields are written to and read from NBT only
 * while a summoning is active, so a countdown survives a reload. Removing the block entity cancels
 * the run and stops the countdown sound for nearby players.
 */
package com.brivitia.Tacz_morelevel.block.entity;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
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
import net.minecraft.world.item.Items;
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
     * Half-width of the square search: dx and dz run from -32 to 31, so each layer is 64 by 64
     * (4096 positions), which is why the no-space message reports SEARCH_RADIUS * 2.
     */
    private static final int SEARCH_RADIUS = 32;
    /**
     * Layers dy = 0..4 are tried, so at most five layers are scanned.
     */
    private static final int SEARCH_UP_BLOCKS = 4;
    /**
     * A spawn spot needs this many stacked air blocks, starting at the spot itself.
     */
    private static final int AIR_BLOCKS = 2;
    /**
     * 200 ticks, which is ten seconds at 20 ticks per second.
     */
    private static final int SUMMON_COUNTDOWN_TICKS = 10 * 20;
    private static final int NOTICE_INTERVAL_TICKS = 20;
    /**
     * Together with MAX_SUMMON gives 3 + nextInt(3), so 3 to 5 mobs per run.
     */
    private static final int MIN_SUMMON = 3;
    private static final int MAX_SUMMON = 5;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Filled once when a run starts and drained as mobs spawn; it is also saved, so a reload keeps
     * the same spots.
     */
    private final List<BlockPos> candidatePositions = new ArrayList<>();

    /**
     * Non-null only during a run; isSummoning needs this and a positive tick count.
     */
    private EntityType<? extends Mob> pendingEntityType;
    private int summonTicksRemaining;
    private int summonCount;

    public SignalSummoningBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Returns PASS for items that are not offerings so other handling of the click can go ahead,
     * and CONSUME for every server-side outcome once an offering is held, including the busy and
     * no-space refusals.
     */
    public InteractionResult tryStartSummoning(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Optional<EntityType<? extends Mob>> entityType = entityTypeForOffering(stack);
        if (entityType.isEmpty()) {
            return InteractionResult.PASS;
        }
        // The client gets SUCCESS without touching state; only the server searches, counts down
        // and spawns.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (isSummoning()) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.signal_summoning.busy"), true);
            return InteractionResult.CONSUME;
        }

        // The list is cleared before searching so spots from an earlier run cannot mix in.
        this.candidatePositions.clear();
        this.collectCandidatePositions((ServerLevel)this.f_58857_);
        if (this.candidatePositions.isEmpty()) {
            player.m_5661_(Component.m_237110_(
                "message.tacz_morelevel.signal_summoning.no_space",
                SEARCH_RADIUS * 2,
                SEARCH_RADIUS * 2,
                SEARCH_UP_BLOCKS,
                AIR_BLOCKS
            ), true);
            return InteractionResult.CONSUME;
        }

        RandomSource random = this.f_58857_.m_213780_();
        this.pendingEntityType = entityType.get();
        this.summonTicksRemaining = SUMMON_COUNTDOWN_TICKS;
        // For example, a random value of 2 gives 3 + 2 = 5 mobs.
        this.summonCount = MIN_SUMMON + random.m_188503_(MAX_SUMMON - MIN_SUMMON + 1);
        this.m_6596_();

        // One item is taken only after every check has passed, and only when this player flag is
        // not set, so a refused offering keeps the item.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        this.noticeNearbyPlayers(Component.m_237110_(
            "message.tacz_morelevel.signal_summoning.started",
            countdownSeconds(),
            this.summonCount
        ));
        this.playCountdownSound((ServerLevel)this.f_58857_);
        return InteractionResult.CONSUME;
    }

    /**
     * Each call first sends a countdown notice if due, then smoke, then decrements; spawning
     * happens on the call that brings the count to zero.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SignalSummoningBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel) || !blockEntity.isSummoning()) {
            return;
        }

        // With 200 ticks this fires at 200, 180, ..., 20, before the decrement, showing 10, 9,
        // ..., 1 seconds; Math.max keeps the value at least 1.
        if (blockEntity.summonTicksRemaining % NOTICE_INTERVAL_TICKS == 0) {
            int seconds = Math.max(1, blockEntity.summonTicksRemaining / 20);
            blockEntity.noticeNearbyPlayers(Component.m_237110_("message.tacz_morelevel.signal_summoning.countdown", seconds));
        }
        blockEntity.spawnCountdownSmoke(serverLevel);
        blockEntity.summonTicksRemaining--;
        if (blockEntity.summonTicksRemaining <= 0) {
            blockEntity.spawnPendingEntities(serverLevel);
            blockEntity.clearSummoningState();
        }
    }

    private boolean isSummoning() {
        return this.pendingEntityType != null && this.summonTicksRemaining > 0;
    }

    private static int countdownSeconds() {
        return Math.max(1, SUMMON_COUNTDOWN_TICKS / 20);
    }

    /**
     * Checks the item against five fixed offerings in order and maps each to one mob type;
     * anything else yields empty.
     */
    private static Optional<EntityType<? extends Mob>> entityTypeForOffering(ItemStack stack) {
        if (stack.m_150930_(Items.f_42416_)) {
            return Optional.of(ModEntities.MILITIA.get());
        }
        if (stack.m_150930_(Items.f_42417_)) {
            return Optional.of(ModEntities.MERCENARY.get());
        }
        if (stack.m_150930_(Items.f_42415_)) {
            return Optional.of(ModEntities.ASSAULT_SOLDIER.get());
        }
        if (stack.m_150930_(Items.f_42418_)) {
            return Optional.of(ModEntities.SPECIAL_FORCES.get());
        }
        if (stack.m_150930_(ModItems.OBSIDIAN_ITEM.get())) {
            return Optional.of(ModEntities.SUPER_SPECIAL_SOLDIER.get());
        }
        return Optional.empty();
    }

    // Scans layer by layer upwards and stops at the first layer that has any free spot.
    private void collectCandidatePositions(ServerLevel level) {
        BlockPos origin = this.f_58858_;
        for (int dy = 0; dy <= SEARCH_UP_BLOCKS; dy++) {
            for (int dx = -SEARCH_RADIUS; dx < SEARCH_RADIUS; dx++) {
                for (int dz = -SEARCH_RADIUS; dz < SEARCH_RADIUS; dz++) {
                    BlockPos candidate = origin.m_7918_(dx, dy, dz);
                    // Skips spots whose base is below the world floor or whose top air block (y +
                    // AIR_BLOCKS - 1) reaches the level's height limit, so hasRequiredAirSpace
                    // only checks in-range blocks.
                    if (candidate.m_123342_() < level.m_141937_() || candidate.m_123342_() + AIR_BLOCKS - 1 >= level.m_151558_()) {
                        continue;
                    }
                    if (hasRequiredAirSpace(level, candidate)) {
                        this.candidatePositions.add(candidate.m_7949_());
                    }
                }
            }
            // Only the lowest layer with any free spot is kept; higher layers are never added
            // alongside it.
            if (!this.candidatePositions.isEmpty()) {
                return;
            }
        }
    }

    /**
     * Draws spots at random without reuse until the head count is met, the attempt budget runs out
     * or the list is empty.
     */
    private void spawnPendingEntities(ServerLevel level) {
        if (this.pendingEntityType == null || this.candidatePositions.isEmpty()) {
            return;
        }

        RandomSource random = level.m_213780_();
        int spawned = 0;
        // The budget is the larger of the spot count and eight per mob; for 5 mobs and 4096 spots
        // that is 4096 tries, for 5 mobs and 10 spots it is 40.
        int attempts = Math.max(this.candidatePositions.size(), this.summonCount * 8);
        while (spawned < this.summonCount && attempts-- > 0 && !this.candidatePositions.isEmpty()) {
            // The spot is removed whether or not a mob ends up there, so a rejected spot is never
            // tried twice.
            BlockPos spawnPos = this.candidatePositions.remove(random.m_188503_(this.candidatePositions.size()));
            // Air is checked again because blocks may have changed during the ten-second
            // countdown.
            if (!hasRequiredAirSpace(level, spawnPos)) {
                continue;
            }

            Mob mob = this.pendingEntityType.m_20615_(level);
            if (mob == null) {
                continue;
            }

            // Centres the mob on the block in x and z, with a random yaw and zero pitch.
            mob.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            // If this level check on the placed mob fails, the mob is dropped and the next spot is
            // tried.
            if (!level.m_45786_(mob)) {
                continue;
            }
            // Initialises the mob with the SPAWNER spawn type before it is added to the level.
            mob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.SPAWNER, null, null);
            level.m_47205_(mob);
            spawnSummonSmoke(level, mob.m_20182_());
            spawned++;
        }

        if (spawned > 0) {
            playSummonBurstSound(level);
        }
        // Sent even when nothing spawned, so players learn that the run ended with a count of 0.
        this.noticeNearbyPlayers(Component.m_237110_("message.tacz_morelevel.signal_summoning.finished", spawned));
    }

    /**
     * Needs AIR_BLOCKS consecutive air blocks going up from pos itself.
     */
    private static boolean hasRequiredAirSpace(ServerLevel level, BlockPos pos) {
        for (int airOffset = 0; airOffset < AIR_BLOCKS; airOffset++) {
            if (!level.m_46859_(pos.m_6630_(airOffset))) {
                return false;
            }
        }
        return true;
    }

    private void playCountdownSound(ServerLevel level) {
        level.m_5594_(
            null,
            this.f_58858_,
            ModSounds.SOUND_SIGNAL_SUMMONING_COUNTDOWN.get(),
            SoundSource.BLOCKS,
            1.0F,
            1.0F
        );
    }

    private void spawnSummonSmoke(ServerLevel level, Vec3 pos) {
        level.m_8767_(ParticleTypes.f_123812_, pos.m_7096_(), pos.m_7098_() + 0.5D, pos.m_7094_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_8767_(ParticleTypes.f_123777_, pos.m_7096_(), pos.m_7098_() + 0.6D, pos.m_7094_(), 12, 0.45D, 0.25D, 0.45D, 0.02D);
    }

    private void playSummonBurstSound(ServerLevel level) {
        level.m_5594_(
            null,
            this.f_58858_,
            SoundEvents.f_11913_,
            SoundSource.BLOCKS,
            1.0F,
            1.0F
        );
    }

    private void spawnCountdownSmoke(ServerLevel level) {
        // Only even remaining-tick values emit smoke, giving one puff every other tick.
        if ((this.summonTicksRemaining & 1) != 0) {
            return;
        }
        RandomSource random = level.m_213780_();
        level.m_8767_(
            ParticleTypes.f_123777_,
            this.f_58858_.m_123341_() + 0.5D + (random.m_188500_() - 0.5D) * 0.35D,
            this.f_58858_.m_123342_() + 1.0D,
            this.f_58858_.m_123343_() + 0.5D + (random.m_188500_() - 0.5D) * 0.35D,
            1,
            0.08D,
            0.05D,
            0.08D,
            0.005D
        );
    }

    private void noticeNearbyPlayers(Component message) {
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        // Messages reach players inside a box built around the block centre with 64.0 given for
        // each axis; stopCountdownSound uses the same box.
        AABB area = AABB.m_165882_(Vec3.m_82512_(this.f_58858_), 64.0D, 64.0D, 64.0D);
        for (ServerPlayer player : serverLevel.m_45976_(ServerPlayer.class, area)) {
            player.m_5661_(message, true);
        }
    }

    /**
     * Used after a normal finish; it marks the block entity changed so the cleared state is saved,
     * unlike interruptSummoning.
     */
    private void clearSummoningState() {
        this.pendingEntityType = null;
        this.summonTicksRemaining = 0;
        this.summonCount = 0;
        this.candidatePositions.clear();
        this.m_6596_();
    }

    /**
     * Does nothing when idle; otherwise stops the countdown sound for nearby players and drops all
     * run state so nothing spawns later.
     */
    private void interruptSummoning(ServerLevel level) {
        if (!isSummoning()) {
            return;
        }
        this.stopCountdownSound(level);
        this.pendingEntityType = null;
        this.summonTicksRemaining = 0;
        this.summonCount = 0;
        this.candidatePositions.clear();
    }

    private void stopCountdownSound(ServerLevel level) {
        // The stop packet names the countdown sound and the BLOCKS source, so other sounds keep
        // playing.
        var soundId = ModSounds.SOUND_SIGNAL_SUMMONING_COUNTDOWN.get().m_11660_();
        ClientboundStopSoundPacket packet = new ClientboundStopSoundPacket(soundId, SoundSource.BLOCKS);
        AABB area = AABB.m_165882_(Vec3.m_82512_(this.f_58858_), 64.0D, 64.0D, 64.0D);
        for (ServerPlayer player : level.m_45976_(ServerPlayer.class, area)) {
            player.f_8906_.m_9829_(packet);
        }
    }

    @Override
    public void m_7651_() {
        // The interruption runs before the base removal logic and only on the server, since the
        // stop packets need server players.
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            this.interruptSummoning(serverLevel);
        }
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An idle block writes no summoning keys, which is what m_142466_ relies on to start idle.
        if (this.isSummoning()) {
            tag.m_128359_("PendingEntityType", EntityType.m_20613_(this.pendingEntityType).toString());
            tag.m_128405_("SummonTicksRemaining", this.summonTicksRemaining);
            tag.m_128405_("SummonCount", this.summonCount);
            // Positions are written as one long each and restored through BlockPos.m_122022_.
            tag.m_128388_("CandidatePositions", this.candidatePositions.stream().mapToLong(BlockPos::m_121878_).toArray());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // All fields are reset first so state from a previous load or run never survives a load.
        this.pendingEntityType = null;
        this.summonTicksRemaining = 0;
        this.summonCount = 0;
        this.candidatePositions.clear();
        if (!tag.m_128441_("PendingEntityType")) {
            return;
        }
        // If the saved id no longer resolves, the type stays null and isSummoning is false, so the
        // restored timer and spots are ignored.
        EntityType.m_20632_(tag.m_128461_("PendingEntityType"))
            .ifPresent(type -> this.pendingEntityType = (EntityType<? extends Mob>) type);
        this.summonTicksRemaining = tag.m_128451_("SummonTicksRemaining");
        this.summonCount = tag.m_128451_("SummonCount");
        for (long packed : tag.m_128467_("CandidatePositions")) {
            this.candidatePositions.add(BlockPos.m_122022_(packed));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller loops the idle animation with no transition time and never stops.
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
