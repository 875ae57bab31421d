/*
 * Runs a mob spawner that fires only a limited number of times, with its own tick, spawn and NBT
 * code rather than extending the vanilla spawner. On the server, serverTick counts spawnDelay down
 * and then runs a batch of up to spawnCount attempts. Each attempt picks a position through
 * resolveSpawnPosition under the vanilla, random or fixed offset mode, checks placement and the
 * nearby-entity cap in trySpawnOne, and adds the entity. Each batch ends in delay, which draws a
 * new delay and new spawn data and calls the subclass's broadcastEvent. A batch that spawned
 * anything lowers spawnsRemaining, and at zero serverTick does nothing; load and save round-trip
 * all settings through one compound tag.
 */
package com.brivitia.Tacz_morelevel.spawner;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

import org.slf4j.Logger;

/**
 * Subclasses must supply broadcastEvent, the only abstract member; setNextSpawnData may be
 * overridden to observe each new spawn data.
 */
public abstract class LimitedBaseSpawner {
    public static final String SPAWN_DATA_TAG = "SpawnData";
    public static final String TAG_SPAWNS_REMAINING = "SpawnsRemaining";
    public static final String TAG_SPAWN_IN_PEACEFUL = "SpawnInPeaceful";
    public static final String TAG_SPAWN_OFFSET_MODE = "SpawnOffsetMode";
    public static final String TAG_SPAWN_MIN_RANGE = "SpawnMinRange";
    public static final String TAG_SPAWN_MAX_RANGE = "SpawnMaxRange";
    public static final String TAG_SPAWN_Y_OFFSET = "SpawnYOffset";
    public static final String TAG_SPAWN_OFFSET_X = "SpawnOffsetX";
    public static final String TAG_SPAWN_OFFSET_Y = "SpawnOffsetY";
    public static final String TAG_SPAWN_OFFSET_Z = "SpawnOffsetZ";
    public static final String TAG_SPAWN_ATTEMPT_COUNT = "SpawnAttemptCount";
    public static final String MODE_VANILLA = "vanilla";
    public static final String MODE_RANDOM = "random";
    public static final String MODE_FIXED = "fixed";
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int EVENT_SPAWN = 1;
    /**
     * Anonymous BaseSpawner handed to the Forge spawner hooks in trySpawnOne, which expect that
     * type; its two overrides forward to this object's broadcastEvent and setNextSpawnData, so
     * those hooks act on this spawner's state.
     */
    private final BaseSpawner forgeBridge = new BaseSpawner() {
        @Override
        public void m_142523_(Level level, BlockPos pos, int eventId) {
            LimitedBaseSpawner.this.broadcastEvent(level, pos, eventId);
        }

        @Override
        public void m_142667_(@Nullable Level level, BlockPos pos, SpawnData spawnData) {
            LimitedBaseSpawner.this.setNextSpawnData(level, pos, spawnData);
        }
    };
    /**
     * Ticks left before the next batch; -1 makes serverTick draw a fresh delay first. It starts at
     * 20, so the first batch comes 20 counted ticks after a player is in range.
     */
    private int spawnDelay = 20;
    /**
     * Weighted pool from which delay and getOrCreateNextSpawnData draw the next spawn data.
     */
    private SimpleWeightedRandomList<SpawnData> spawnPotentials = SimpleWeightedRandomList.m_185864_();
    @Nullable
    private SpawnData nextSpawnData;
    /**
     * Display rotation in degrees advanced by clientTick; oSpin holds the value from the tick
     * before.
     */
    private double spin;
    private double oSpin;
    private int minSpawnDelay = 200;
    private int maxSpawnDelay = 800;
    private int spawnCount = 4;
    @Nullable
    private Entity displayEntity;
    private int maxNearbyEntities = 6;
    /**
     * A negative value turns off the player-proximity check in isNearPlayer.
     */
    private int requiredPlayerRange = 16;
    private int spawnRange = 4;
    /**
     * Successful batches left; a batch counts once however many entities it spawned.
     */
    private int spawnsRemaining = 1;
    private boolean spawnInPeaceful;
    private String spawnOffsetMode = MODE_VANILLA;
    /**
     * Random-mode ring radii; a negative spawnMaxRange means spawnRange is used as the outer
     * radius.
     */
    private double spawnMinRange;
    private double spawnMaxRange = -1.0D;
    private double spawnYOffset;
    /**
     * Fixed-mode offsets, measured from the block centre in X and Z and from the block's base in
     * Y.
     */
    private double spawnOffsetX;
    private double spawnOffsetY;
    private double spawnOffsetZ;
    /**
     * Negative selects one position per entity; zero or more selects that many candidate positions
     * followed by a fallback at the cage.
     */
    private int spawnAttemptCount = -1;

    /**
     * Replaces both the next spawn data and the whole pool with one entry holding only the entity
     * type's registry key under "id", so every later draw yields that type; the display entity is
     * dropped so it is rebuilt.
     */
    public void setEntityId(EntityType<?> entityType, @Nullable Level level, RandomSource random, BlockPos pos) {
        SpawnData spawnData = new SpawnData();
        spawnData.m_186567_().m_128359_("id", BuiltInRegistries.f_256780_.m_7981_(entityType).toString());
        setNextSpawnData(level, pos, spawnData);
        spawnPotentials = SimpleWeightedRandomList.m_185862_(spawnData);
        displayEntity = null;
    }

    /**
     * Returns x, y, z for one spawn. A Pos list with at least three entries in the spawn tag
     * overrides every mode. Fixed mode adds the configured offsets to the block centre. Random
     * mode places the entity on a ring at a random angle: with spawnMinRange 6, spawnMaxRange -1
     * and spawnRange 4, max falls back to 4, the pair is swapped to 4 and 6, and the distance
     * lands between 4 and 6. Any other mode uses the vanilla spread.
     */
    private double[] resolveSpawnPosition(BlockPos pos, CompoundTag spawnTag, RandomSource random) {
        ListTag posList = spawnTag.m_128437_("Pos", 6);
        if (posList.size() >= 3) {
            return new double[]{posList.m_128772_(0), posList.m_128772_(1), posList.m_128772_(2)};
        }
        if (MODE_FIXED.equals(spawnOffsetMode)) {
            return new double[]{pos.m_123341_() + 0.5D + spawnOffsetX, pos.m_123342_() + spawnOffsetY,
                    pos.m_123343_() + 0.5D + spawnOffsetZ};
        }
        if (MODE_RANDOM.equals(spawnOffsetMode)) {
            // A negative minimum radius is treated as zero before the swap.
            double min = Math.max(0.0D, spawnMinRange);
            double max = spawnMaxRange >= 0.0D ? spawnMaxRange : (double) spawnRange;
            if (max < min) {
                double tmp = min;
                min = max;
                max = tmp;
            }
            // When both radii are equal the distance is exactly that radius, with no random draw
            // needed.
            double distance = min >= max ? min : min + random.m_188500_() * (max - min);
            double angle = random.m_188500_() * (Math.PI * 2.0D);
            return new double[]{pos.m_123341_() + 0.5D + Math.cos(angle) * distance,
                    pos.m_123342_() + spawnYOffset,
                    pos.m_123343_() + 0.5D + Math.sin(angle) * distance};
        }
        // Each horizontal offset is the difference of two unit draws times spawnRange, so it stays
        // inside plus or minus spawnRange and clusters toward the centre; Y is the block's Y
        // shifted by -1, 0 or +1.
        return new double[]{pos.m_123341_() + (random.m_188500_() - random.m_188500_()) * spawnRange + 0.5D,
                pos.m_123342_() + random.m_188503_(3) - 1,
                pos.m_123343_() + (random.m_188500_() - random.m_188500_()) * spawnRange + 0.5D};
    }

    /**
     * Horizontal half-size of the box that counts nearby entities, widened so the box reaches
     * entities spawned at the configured offsets. Example: fixed mode with spawnRange 4 and
     * offsets X 6 and Z 8 gives hypot 10 plus 1, so 11 blocks on each side.
     */
    private double getHorizontalScanRange() {
        if (MODE_FIXED.equals(spawnOffsetMode)) {
            return Math.max(spawnRange, Math.hypot(spawnOffsetX, spawnOffsetZ) + 1.0D);
        }
        if (MODE_RANDOM.equals(spawnOffsetMode)) {
            double max = spawnMaxRange >= 0.0D ? spawnMaxRange : (double) spawnRange;
            return Math.max(spawnRange, Math.max(max, spawnMinRange));
        }
        return spawnRange;
    }

    /**
     * Vertical counterpart, never below spawnRange: fixed mode with offset Y -3 and spawnRange 4
     * gives max(4, 3 + 1) = 4.
     */
    private double getVerticalScanRange() {
        if (MODE_FIXED.equals(spawnOffsetMode)) {
            return Math.max(spawnRange, Math.abs(spawnOffsetY) + 1.0D);
        }
        if (MODE_RANDOM.equals(spawnOffsetMode)) {
            return Math.max(spawnRange, Math.abs(spawnYOffset) + 1.0D);
        }
        return spawnRange;
    }

    /**
     * Uses the block centre as the origin for the level's player-range query.
     */
    private boolean isNearPlayer(Level level, BlockPos pos) {
        if (requiredPlayerRange < 0) {
            return true;
        }
        return level.m_45914_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, requiredPlayerRange);
    }

    /**
     * Display-side tick. Particles and spin advance only while a display entity exists and a
     * player is in range; otherwise oSpin catches up to spin, so the rotation holds still.
     */
    public void clientTick(Level level, BlockPos pos) {
        if (!isNearPlayer(level, pos)) {
            oSpin = spin;
            return;
        }
        if (displayEntity != null) {
            RandomSource random = level.m_213780_();
            double px = pos.m_123341_() + random.m_188500_();
            double py = pos.m_123342_() + random.m_188500_();
            double pz = pos.m_123343_() + random.m_188500_();
            level.m_7106_(ParticleTypes.f_123762_, px, py, pz, 0.0D, 0.0D, 0.0D);
            level.m_7106_(ParticleTypes.f_123744_, px, py, pz, 0.0D, 0.0D, 0.0D);
            // The client's copy of the delay counts down locally; onEventTriggered resets it to
            // minSpawnDelay on each spawn event.
            if (spawnDelay > 0) {
                spawnDelay--;
            }
            oSpin = spin;
            // Spin speed rises as the delay nears zero: 1000 / (200 + 200) = 2.5 degrees per tick
            // at delay 200, and 5 at delay 0.
            spin = (spin + 1000.0F / (spawnDelay + 200.0F)) % 360.0D;
        }
    }

    /**
     * The gates run in order: no uses left, peaceful difficulty unless allowed, and no player in
     * range. Each returns before the delay is touched, so the countdown pauses while any gate
     * fails.
     */
    public void serverTick(ServerLevel level, BlockPos pos) {
        if (spawnsRemaining <= 0) {
            return;
        }
        if (!spawnInPeaceful && level.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        if (!isNearPlayer(level, pos)) {
            return;
        }

        // -1 means no delay has been chosen yet; delay picks a real one, which is then counted
        // down below.
        boolean delayed = spawnDelay == -1;
        if (delayed) {
            delay(level, pos);
        }

        if (spawnDelay > 0) {
            spawnDelay--;
            return;
        }

        boolean spawnedAnyAttempt = false;
        RandomSource random = level.m_213780_();
        // One spawn data serves the whole batch; delay replaces it only after the batch ends.
        SpawnData nextSpawn = getOrCreateNextSpawnData(level, random, pos);
        double scanRange = getHorizontalScanRange();
        // The cap box is the cage block grown by the scan ranges. It is computed once, so every
        // attempt in the batch counts against the same area.
        AABB nearbyScanArea =
                new AABB(
                        (double) pos.m_123341_(),
                        (double) pos.m_123342_(),
                        (double) pos.m_123343_(),
                        (double) (pos.m_123341_() + 1),
                        (double) (pos.m_123342_() + 1),
                        (double) (pos.m_123343_() + 1))
                        .m_82377_(scanRange, getVerticalScanRange(), scanRange);

        // A missing entity type or a stop result of -1 ends the batch early. finishBatchAttempt
        // still runs, so a new delay is drawn and any earlier success in the batch is still
        // counted.
        for (int i = 0; i < spawnCount; i++) {
            CompoundTag spawnTag = nextSpawn.m_186567_();
            Optional<EntityType<?>> optionalType = EntityType.m_20637_(spawnTag);
            if (optionalType.isEmpty()) {
                finishBatchAttempt(level, pos, spawnedAnyAttempt);
                return;
            }

            int spawnResult = trySpawnWithAttempts(level, pos, nextSpawn, spawnTag, optionalType.get(), nearbyScanArea, random);
            if (spawnResult < 0) {
                finishBatchAttempt(level, pos, spawnedAnyAttempt);
                return;
            }
            if (spawnResult > 0) {
                spawnedAnyAttempt = true;
            }
        }

        finishBatchAttempt(level, pos, spawnedAnyAttempt);
    }

    /**
     * Always resets the delay, so a batch that spawned nothing waits a full delay too;
     * spawnsRemaining drops only when at least one entity appeared.
     */
    private void finishBatchAttempt(ServerLevel level, BlockPos pos, boolean spawnedAnyAttempt) {
        delay(level, pos);
        if (spawnedAnyAttempt) {
            onSpawnBatchSuccess();
        }
    }

    /**
     * Returns the same codes as trySpawnOne. With spawnAttemptCount 3 and two draws landing in one
     * block, only two distinct candidates are tried, in draw order, and the first non-zero result
     * wins. If every candidate returns 0, or the count is 0, a last attempt at the cage centre
     * runs with cageFallback set. That attempt skips the position checks but not the nearby cap.
     */
    private int trySpawnWithAttempts(ServerLevel level, BlockPos cagePos, SpawnData nextSpawn, CompoundTag spawnTag,
                                     EntityType<?> entityType, AABB nearbyScanArea, RandomSource random) {
        // A negative count tries one position with no fallback, and a 0 result simply skips this
        // entity.
        if (spawnAttemptCount < 0) {
            double[] p = resolveSpawnPosition(cagePos, spawnTag, random);
            return trySpawnOne(level, cagePos, nextSpawn, spawnTag, entityType, p[0], p[1], p[2], nearbyScanArea, random, false);
        }

        ArrayDeque<double[]> candidates = new ArrayDeque<>();
        Set<BlockPos> seen = new HashSet<>();
        int attempts = spawnAttemptCount;
        for (int a = 0; a < attempts; a++) {
            double[] p = resolveSpawnPosition(cagePos, spawnTag, random);
            // Candidates are deduplicated by containing block so the same block is not tested
            // twice.
            BlockPos key = BlockPos.m_274561_(p[0], p[1], p[2]);
            if (seen.add(key)) {
                candidates.addLast(p);
            }
        }

        while (!candidates.isEmpty()) {
            double[] p = candidates.removeFirst();
            int result = trySpawnOne(level, cagePos, nextSpawn, spawnTag, entityType, p[0], p[1], p[2], nearbyScanArea, random, false);
            if (result != 0) {
                return result;
            }
        }

        return trySpawnOne(level, cagePos, nextSpawn, spawnTag, entityType,
                cagePos.m_123341_() + 0.5D, cagePos.m_123342_(), cagePos.m_123343_() + 0.5D,
                nearbyScanArea, random, true);
    }

    /**
     * @return -1 stop the whole spawn loop, 0 retry another position, positive spawned successfully
     */
    private int trySpawnOne(ServerLevel level, BlockPos cagePos, SpawnData nextSpawn, CompoundTag spawnTag,
                            EntityType<?> entityType, double sx, double sy, double sz,
                            AABB nearbyScanArea, RandomSource random, boolean cageFallback) {
        // Checks the entity's bounding box at the candidate against the level; the cage fallback
        // skips this.
        if (!cageFallback && !level.m_45772_(entityType.m_20585_(sx, sy, sz))) {
            return 0;
        }

        BlockPos finalPos = BlockPos.m_274561_(sx, sy, sz);
        if (!cageFallback) {
            // Spawn data with custom rules is checked against its block-light and sky-light ranges
            // instead of the type's placement rules. In peaceful it is refused unless
            // spawnInPeaceful is set or the type's category check passes.
            if (nextSpawn.m_186574_().isPresent()) {
                if (!spawnInPeaceful && !entityType.m_20674_().m_21609_() && level.m_46791_() == Difficulty.PEACEFUL) {
                    return 0;
                }
                SpawnData.CustomSpawnRules customRules = nextSpawn.m_186574_().get();
                if (!customRules.f_186584_().m_184578_(level.m_45517_(LightLayer.BLOCK, finalPos))
                        || !customRules.f_186585_().m_184578_(level.m_45517_(LightLayer.SKY, finalPos))) {
                    return 0;
                }
            } else if (!spawnInPeaceful || level.m_46791_() != Difficulty.PEACEFUL) {
                if (!SpawnPlacements.m_217074_(entityType, level, MobSpawnType.SPAWNER, finalPos, level.m_213780_())) {
                    return 0;
                }
            }
        }

        // Builds the entity from the spawn tag and moves it to the candidate coordinates, keeping
        // its loaded rotation; a null result stops the batch.
        Entity entity = EntityType.m_20645_(spawnTag, level, defaultPos -> {
            defaultPos.m_7678_(sx, sy, sz, defaultPos.m_146908_(), defaultPos.m_146909_());
            return defaultPos;
        });
        if (entity == null) {
            return -1;
        }

        int nearbyCount = level.m_45976_(entity.getClass(), nearbyScanArea).size();
        // The cap counts entities of the same class inside the scan area, which already includes
        // those spawned in this batch. With cap 6 and 6 nearby, the batch stops.
        if (nearbyCount >= maxNearbyEntities) {
            return -1;
        }

        // Keeps the position and sets a random yaw between 0 and 360 degrees.
        entity.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), random.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            // Forge's spawner position check can veto the candidate, returning 0 so another is
            // tried; the cage fallback bypasses it.
            if (!cageFallback && !ForgeEventFactory.checkSpawnPositionSpawner(mob, level, MobSpawnType.SPAWNER, nextSpawn, forgeBridge)) {
                return 0;
            }
            MobSpawnEvent.FinalizeSpawn event = ForgeEventFactory.onFinalizeSpawnSpawner(mob, level, level.m_6436_(entity.m_20183_()), null, spawnTag, forgeBridge);
            // The event's finalize values are applied only when the spawn tag holds a single key,
            // the string id, so fuller spawn tags keep their stored data.
            if (event != null && nextSpawn.m_186567_().m_128440_() == 1 && nextSpawn.m_186567_().m_128425_("id", 8)) {
                mob.m_6518_(level, event.getDifficulty(), event.getSpawnType(), event.getSpawnData(), event.getSpawnTag());
            }
        }

        // If the entity cannot be added to the level, the batch stops.
        if (!level.m_8860_(entity)) {
            return -1;
        }

        level.m_46796_(2004, cagePos, 0);
        level.m_142346_(entity, GameEvent.f_157810_, finalPos);
        if (entity instanceof Mob mobx) {
            mobx.m_21373_();
        }
        return 1;
    }

    /**
     * Called once per batch that spawned anything, and never goes below zero. Example: with
     * spawnsRemaining 1, a batch spawning three mobs leaves 0, and serverTick stops for good.
     * Overridable to react to a batch.
     */
    protected void onSpawnBatchSuccess() {
        if (spawnsRemaining > 0) {
            spawnsRemaining--;
        }
    }

    /**
     * Draws the next delay: min 200 and max 800 give 200 to 799, and a max not above min gives
     * exactly min. It then picks new spawn data from the pool, keeping the current one if the pool
     * yields nothing. Last, it broadcasts EVENT_SPAWN, which resets the client's countdown.
     */
    private void delay(Level level, BlockPos pos) {
        RandomSource random = level.f_46441_;
        if (maxSpawnDelay <= minSpawnDelay) {
            spawnDelay = minSpawnDelay;
        } else {
            spawnDelay = minSpawnDelay + random.m_188503_(maxSpawnDelay - minSpawnDelay);
        }

        spawnPotentials.m_216829_(random).ifPresent(wrapper -> setNextSpawnData(level, pos, wrapper.m_146310_()));
        broadcastEvent(level, pos, EVENT_SPAWN);
    }

    /**
     * Reads the keys save writes. Delay and SpawnInPeaceful are always read; when absent, offset
     * mode becomes vanilla and attempt count becomes -1, and other missing keys leave the current
     * value. level may be null, since it is only passed on to setNextSpawnData.
     */
    public void load(@Nullable Level level, BlockPos pos, CompoundTag compoundTag) {
        spawnDelay = compoundTag.m_128448_("Delay");
        if (compoundTag.m_128425_(SPAWN_DATA_TAG, 10)) {
            // Invalid spawn data is logged and replaced by an empty SpawnData rather than failing
            // the load.
            SpawnData currentSpawnData = SpawnData.f_186559_.parse(NbtOps.f_128958_, compoundTag.m_128469_(SPAWN_DATA_TAG))
                    .resultOrPartial(error -> LOGGER.warn("Invalid SpawnData: {}", error))
                    .orElseGet(SpawnData::new);
            setNextSpawnData(level, pos, currentSpawnData);
        }

        if (compoundTag.m_128425_("SpawnPotentials", 9)) {
            ListTag spawnPotentialList = compoundTag.m_128437_("SpawnPotentials", 10);
            spawnPotentials = SpawnData.f_186560_.parse(NbtOps.f_128958_, spawnPotentialList)
                    .resultOrPartial(error -> LOGGER.warn("Invalid SpawnPotentials list: {}", error))
                    .orElseGet(SimpleWeightedRandomList::m_185864_);
        } else {
            // Without a stored pool, a one-entry pool is built from the spawn data just read, so
            // this step must follow the SpawnData step.
            spawnPotentials = SimpleWeightedRandomList.m_185862_(nextSpawnData != null ? nextSpawnData : new SpawnData());
        }

        // The presence of MinSpawnDelay alone gates reading MaxSpawnDelay and SpawnCount too.
        if (compoundTag.m_128425_("MinSpawnDelay", 99)) {
            minSpawnDelay = compoundTag.m_128448_("MinSpawnDelay");
            maxSpawnDelay = compoundTag.m_128448_("MaxSpawnDelay");
            spawnCount = compoundTag.m_128448_("SpawnCount");
        }

        if (compoundTag.m_128425_("MaxNearbyEntities", 99)) {
            maxNearbyEntities = compoundTag.m_128448_("MaxNearbyEntities");
        }
        if (compoundTag.m_128425_("RequiredPlayerRange", 99)) {
            requiredPlayerRange = compoundTag.m_128448_("RequiredPlayerRange");
        }
        if (compoundTag.m_128425_("SpawnRange", 99)) {
            spawnRange = compoundTag.m_128448_("SpawnRange");
        }
        if (compoundTag.m_128425_(TAG_SPAWN_OFFSET_MODE, 8)) {
            // The mode is trimmed and lower-cased, so " Random " becomes "random"; any other text
            // becomes vanilla.
            String mode = compoundTag.m_128461_(TAG_SPAWN_OFFSET_MODE).trim().toLowerCase();
            if (!MODE_RANDOM.equals(mode) && !MODE_FIXED.equals(mode) && !MODE_VANILLA.equals(mode)) {
                spawnOffsetMode = MODE_VANILLA;
            } else {
                spawnOffsetMode = mode;
            }
        } else {
            spawnOffsetMode = MODE_VANILLA;
        }
        if (compoundTag.m_128425_(TAG_SPAWN_MIN_RANGE, 99)) {
            spawnMinRange = compoundTag.m_128459_(TAG_SPAWN_MIN_RANGE);
        }
        if (compoundTag.m_128425_(TAG_SPAWN_MAX_RANGE, 99)) {
            spawnMaxRange = compoundTag.m_128459_(TAG_SPAWN_MAX_RANGE);
        }
        if (compoundTag.m_128425_(TAG_SPAWN_Y_OFFSET, 99)) {
            spawnYOffset = compoundTag.m_128459_(TAG_SPAWN_Y_OFFSET);
        }
        if (compoundTag.m_128425_(TAG_SPAWN_OFFSET_X, 99)) {
            spawnOffsetX = compoundTag.m_128459_(TAG_SPAWN_OFFSET_X);
        }
        if (compoundTag.m_128425_(TAG_SPAWN_OFFSET_Y, 99)) {
            spawnOffsetY = compoundTag.m_128459_(TAG_SPAWN_OFFSET_Y);
        }
        if (compoundTag.m_128425_(TAG_SPAWN_OFFSET_Z, 99)) {
            spawnOffsetZ = compoundTag.m_128459_(TAG_SPAWN_OFFSET_Z);
        }
        if (compoundTag.m_128425_(TAG_SPAWN_ATTEMPT_COUNT, 99)) {
            spawnAttemptCount = compoundTag.m_128451_(TAG_SPAWN_ATTEMPT_COUNT);
        } else {
            spawnAttemptCount = -1;
        }
        if (compoundTag.m_128425_(TAG_SPAWNS_REMAINING, 99)) {
            // Negative stored counts are clamped to zero.
            spawnsRemaining = Math.max(0, compoundTag.m_128451_(TAG_SPAWNS_REMAINING));
        }
        spawnInPeaceful = compoundTag.m_128471_(TAG_SPAWN_IN_PEACEFUL);
        displayEntity = null;
    }

    /**
     * Writes every setting under the keys load reads. The delay and vanilla-style settings go in
     * as shorts; the limited-use and offset settings go in as int, boolean, string and doubles.
     * Throws IllegalStateException if the next spawn data cannot be encoded.
     */
    public CompoundTag save(CompoundTag compoundTag) {
        compoundTag.m_128376_("Delay", (short) spawnDelay);
        compoundTag.m_128376_("MinSpawnDelay", (short) minSpawnDelay);
        compoundTag.m_128376_("MaxSpawnDelay", (short) maxSpawnDelay);
        compoundTag.m_128376_("SpawnCount", (short) spawnCount);
        compoundTag.m_128376_("MaxNearbyEntities", (short) maxNearbyEntities);
        compoundTag.m_128376_("RequiredPlayerRange", (short) requiredPlayerRange);
        compoundTag.m_128376_("SpawnRange", (short) spawnRange);
        compoundTag.m_128405_(TAG_SPAWNS_REMAINING, spawnsRemaining);
        compoundTag.m_128379_(TAG_SPAWN_IN_PEACEFUL, spawnInPeaceful);
        compoundTag.m_128359_(TAG_SPAWN_OFFSET_MODE, spawnOffsetMode);
        compoundTag.m_128347_(TAG_SPAWN_MIN_RANGE, spawnMinRange);
        compoundTag.m_128347_(TAG_SPAWN_MAX_RANGE, spawnMaxRange);
        compoundTag.m_128347_(TAG_SPAWN_Y_OFFSET, spawnYOffset);
        compoundTag.m_128347_(TAG_SPAWN_OFFSET_X, spawnOffsetX);
        compoundTag.m_128347_(TAG_SPAWN_OFFSET_Y, spawnOffsetY);
        compoundTag.m_128347_(TAG_SPAWN_OFFSET_Z, spawnOffsetZ);
        compoundTag.m_128405_(TAG_SPAWN_ATTEMPT_COUNT, spawnAttemptCount);

        if (nextSpawnData != null) {
            compoundTag.m_128365_(SPAWN_DATA_TAG, SpawnData.f_186559_.encodeStart(NbtOps.f_128958_, nextSpawnData).result()
                    .orElseThrow(() -> new IllegalStateException("Invalid SpawnData")));
        }

        // The pool is always written, even when empty, so the next load takes the stored-pool
        // branch.
        compoundTag.m_128365_("SpawnPotentials", SpawnData.f_186560_.encodeStart(NbtOps.f_128958_, spawnPotentials).result().orElseThrow());
        return compoundTag;
    }

    /**
     * Builds the preview entity lazily from the next spawn data and caches it; returns null when
     * the spawn tag has no string id. clientTick shows particles and spin only once this has
     * produced an entity.
     */
    @Nullable
    public Entity getOrCreateDisplayEntity(Level level, RandomSource random, BlockPos pos) {
        if (displayEntity == null) {
            CompoundTag spawnTag = getOrCreateNextSpawnData(level, random, pos).m_186567_();
            if (!spawnTag.m_128425_("id", 8)) {
                return null;
            }
            displayEntity = EntityType.m_20645_(spawnTag, level, Function.identity());
        }
        return displayEntity;
    }

    /**
     * Returns true only for EVENT_SPAWN. On a level whose f_46443_ flag is set, it also resets the
     * local countdown to minSpawnDelay.
     */
    public boolean onEventTriggered(Level level, int eventId) {
        if (eventId == EVENT_SPAWN) {
            if (level.f_46443_) {
                spawnDelay = minSpawnDelay;
            }
            return true;
        }
        return false;
    }

    /**
     * Every new spawn data passes through here, including data set by the Forge bridge; level may
     * be null.
     */
    protected void setNextSpawnData(@Nullable Level level, BlockPos pos, SpawnData nextData) {
        nextSpawnData = nextData;
    }

    /**
     * Draws from the pool only when nothing is set yet and stores the result, so later calls
     * return the same data; an empty pool yields an empty SpawnData.
     */
    private SpawnData getOrCreateNextSpawnData(@Nullable Level level, RandomSource random, BlockPos pos) {
        if (nextSpawnData != null) {
            return nextSpawnData;
        }

        setNextSpawnData(level, pos, (SpawnData) spawnPotentials.m_216829_(random)
                .map(WeightedEntry.Wrapper::m_146310_)
                .orElseGet(SpawnData::new));
        return nextSpawnData;
    }

    /**
     * Implemented by subclasses; delay calls it with EVENT_SPAWN, and the Forge bridge forwards
     * its events here.
     */
    public abstract void broadcastEvent(Level level, BlockPos pos, int eventId);

    public double getSpin() {
        return spin;
    }

    public double getoSpin() {
        return oSpin;
    }

    public int getSpawnsRemaining() {
        return spawnsRemaining;
    }

    /**
     * Negative input is stored as zero, matching load.
     */
    public void setSpawnsRemaining(int spawnsRemaining) {
        this.spawnsRemaining = Math.max(0, spawnsRemaining);
    }

    public boolean isSpawnInPeaceful() {
        return spawnInPeaceful;
    }

    public void setSpawnInPeaceful(boolean spawnInPeaceful) {
        this.spawnInPeaceful = spawnInPeaceful;
    }

    public int getRequiredPlayerRange() {
        return requiredPlayerRange;
    }
}
