// Stand-in for Minecraft's Level (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;

/**
 * A world held in memory: entities in a list, blocks in a map from position to state (air where nothing is
 * set), block entities in a map (made when a block with an entity is set), game time, difficulty, game rules
 * and saved data. tick() runs one game tick: scheduled and random block ticks, entity ticks with the blocks
 * they stand in or on, and ticking block entities. Sound, particles, light and chunks are not rebuilt.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));

    public final RandomSource f_46441_ = RandomSource.create();
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Cell, BlockState> blocks = new LinkedHashMap<>();
    private final Map<Cell, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private RegistryAccess registryAccess = new RegistryAccess();
    @Nullable
    private DamageSources damageSources;
    @Nullable
    private MinecraftServer server;
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private long dayTime;

    public Level() {
        this(OVERWORLD, false);
    }

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    // ---- the level itself ----

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    @Nullable
    public MinecraftServer m_7654_() {
        return server;
    }

    public void setServer(@Nullable MinecraftServer server) {
        this.server = server;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        this.damageSources = null;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) {
            damageSources = new DamageSources(m_9598_());
        }
        return damageSources;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Built from the difficulty alone; Minecraft also weighs the day time, how long the chunk
        // has been inhabited and the moon phase.
        return new DifficultyInstance(difficulty);
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public DimensionDataStorage dataStorage() {
        return dataStorage;
    }

    @Override
    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    // ---- one game tick ----

    /** Runs one game tick (the server side does this twenty times a second). */
    public void tick() {
        gameTime++;
        // Day time advances every tick here; Minecraft advances it only while the doDaylightCycle
        // game rule is on.
        dayTime++;
        if (this instanceof ServerLevel serverLevel) {
            runScheduledTicks(serverLevel);
            runRandomTicks(serverLevel);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_()) {
                continue;
            }
            entity.m_8119_();
            if (!entity.m_213877_()) {
                touchBlocks(entity);
            }
        }
        entities.removeIf(Entity::m_213877_);
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockEntityTicker<BlockEntity> ticker = tickers.get(blockEntity);
            if (ticker != null && !blockEntity.isRemoved()) {
                ticker.tick(this, blockEntity.m_58899_(), blockEntity.m_58900_(), blockEntity);
            }
        }
    }

    private void runScheduledTicks(ServerLevel serverLevel) {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext();) {
            ScheduledTick scheduled = it.next();
            if (scheduled.dueTime <= gameTime) {
                due.add(scheduled);
                it.remove();
            }
        }
        for (ScheduledTick scheduled : due) {
            BlockState state = m_8055_(scheduled.pos);
            if (state.m_60713_(scheduled.block)) {
                scheduled.block.m_213897_(state, serverLevel, scheduled.pos, f_46441_);
            }
        }
    }

    /** Each randomly ticking block gets a random tick with chance 3 in 4096 per game tick. */
    private void runRandomTicks(ServerLevel serverLevel) {
        for (Map.Entry<Cell, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
            BlockState state = entry.getValue();
            // The chance is fixed here; Minecraft scales it by the randomTickSpeed game rule,
            // which this stub's GameRules does not have.
            if (state.m_60734_().isRandomlyTicking(state) && f_46441_.m_188503_(4096) < 3
                    && m_8055_(entry.getKey().pos()) == state) {
                state.m_60734_().m_213898_(state, serverLevel, entry.getKey().pos(), f_46441_);
            }
        }
    }

    /** entityInside for every block cell the entity's box overlaps, stepOn for the block under its feet. */
    private void touchBlocks(Entity entity) {
        AABB box = entity.m_20191_();
        int minX = floor(box.f_82288_ + 1.0E-7D);
        int minY = floor(box.f_82289_ + 1.0E-7D);
        int minZ = floor(box.f_82290_ + 1.0E-7D);
        int maxX = floor(box.f_82291_ - 1.0E-7D);
        int maxY = floor(box.f_82292_ - 1.0E-7D);
        int maxZ = floor(box.f_82293_ - 1.0E-7D);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockState state = blocks.get(new Cell(x, y, z));
                    if (state != null && !entity.m_213877_()) {
                        state.m_60734_().m_7892_(state, this, new BlockPos(x, y, z), entity);
                    }
                }
            }
        }
        if (entity.m_20096_() && !entity.m_213877_()) {
            BlockPos below = new BlockPos(floor(entity.m_20185_()), floor(entity.m_20186_() - 0.2D),
                    floor(entity.m_20189_()));
            BlockState state = m_8055_(below);
            if (!state.m_60795_()) {
                state.m_60734_().m_141947_(this, below, state, entity);
            }
        }
    }

    private static int floor(double value) {
        return (int) Math.floor(value);
    }

    // ---- entities ----

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity == null || entities.contains(entity)) {
            return false;
        }
        // Added at once with no event; Forge posts EntityJoinLevelEvent, which can cancel the add.
        entities.add(entity);
        return true;
    }

    /** Every entity in the level, in the order they were added. */
    public List<Entity> getAllEntities() {
        return entities;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (type.isInstance(entity) && !entity.m_213877_() && intersects(entity.m_20191_(), box)) {
                T typed = type.cast(entity);
                if (filter == null || filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = m_6443_(Entity.class, box, filter);
        found.remove(except);
        return found;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return getEntities(except, box, entity -> !entity.m_5833_());
    }

    public boolean m_45914_(double x, double y, double z, double range) {
        for (Player player : m_6907_()) {
            // A negative range gives a finite radius here; Minecraft treats a negative range as
            // unlimited, as getNearestPlayer below does.
            if (!player.m_5833_() && player.m_6084_() && player.m_20275_(x, y, z) < range * range) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double maxDistance,
            @Nullable Predicate<Entity> filter) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : m_6907_()) {
            if (filter != null && !filter.test(player)) {
                continue;
            }
            double distance = player.m_20275_(x, y, z);
            if ((maxDistance < 0.0D || distance < maxDistance * maxDistance) && distance < best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    @Nullable
    public Player getNearestPlayer(Entity entity, double maxDistance) {
        return getNearestPlayer(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), maxDistance,
                other -> !other.m_5833_());
    }

    /** Entity events go to clients only; the stand-in has none, so nothing happens. */
    public void m_7605_(Entity entity, byte event) {
    }

    static boolean intersects(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_
                && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(Cell.of(pos));
        return state == null ? Blocks.AIR.m_49966_() : state;
    }

    /**
     * Sets the state (flags are accepted and ignored). A changed block drops the old block entity, makes the
     * new block's one (when it has one) and calls the new block's onPlace.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        Cell cell = Cell.of(pos);
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(cell);
        } else {
            blocks.put(cell, state);
        }
        // onRemove and onPlace are called only when the block itself changes; Minecraft calls them
        // on every server-side state change and leaves that check to the block.
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().onRemove(old, this, cell.pos(), state, false);
            BlockEntity oldEntity = blockEntities.remove(cell);
            if (oldEntity != null) {
                oldEntity.m_7651_();
                tickers.remove(oldEntity);
            }
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.m_142194_(cell.pos(), state);
                if (created != null) {
                    setBlockEntity(created);
                }
            }
            state.m_60734_().m_6807_(state, this, cell.pos(), old, false);
        } else {
            BlockEntity kept = blockEntities.get(cell);
            if (kept != null) {
                kept.setBlockState(state);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always leaves air; Minecraft leaves the block's fluid, so a waterlogged block turns to
        // water.
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    /** Removes the block (drops and loot are not rebuilt). */
    @Override
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_46953_(pos, dropBlock, null);
    }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        if (m_8055_(pos).m_60795_()) {
            return false;
        }
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** Every non-air block set in the level, by position. */
    public Map<BlockPos, BlockState> getAllBlocks() {
        Map<BlockPos, BlockState> all = new LinkedHashMap<>();
        blocks.forEach((cell, state) -> all.put(cell.pos(), state));
        return all;
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        // Duplicates are kept and each one ticks; Minecraft ignores a second tick for the same
        // block and position while one is pending.
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    /** Whether a tick is scheduled for this block at this position. */
    public boolean hasScheduledTick(BlockPos pos, Block block) {
        for (ScheduledTick scheduled : scheduledTicks) {
            if (scheduled.block == block && Cell.of(scheduled.pos).equals(Cell.of(pos))) {
                return true;
            }
        }
        return false;
    }

    /** A block event goes straight to the block entity at the position. */
    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        // Minecraft instead queues block events until the end of the tick and hands each to the
        // block's triggerEvent.
        if (m_8055_(pos).m_60713_(block)) {
            BlockEntity blockEntity = m_7702_(pos);
            if (blockEntity != null) {
                blockEntity.m_7531_(id, param);
            }
        }
    }

    /**
     * Does nothing here; Minecraft passes the change on to clients.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Does nothing here; Minecraft sends the event to nearby clients.
     */
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    @Override
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // Only whole cells of colliding blocks count; Minecraft also checks block shapes, other
        // entities' collision boxes and the world border.
        int minX = floor(box.f_82288_);
        int minY = floor(box.f_82289_);
        int minZ = floor(box.f_82290_);
        int maxX = floor(box.f_82291_ - 1.0E-7D);
        int maxY = floor(box.f_82292_ - 1.0E-7D);
        int maxZ = floor(box.f_82293_ - 1.0E-7D);
        for (Map.Entry<Cell, BlockState> entry : blocks.entrySet()) {
            Cell cell = entry.getKey();
            if (cell.x >= minX && cell.x <= maxX && cell.y >= minY && cell.y <= maxY && cell.z >= minZ
                    && cell.z <= maxZ && entry.getValue().m_60734_().properties().hasCollision()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_46855_(AABB box) {
        for (Map.Entry<Cell, BlockState> entry : blocks.entrySet()) {
            Cell cell = entry.getKey();
            if (!entry.getValue().m_60819_().m_76178_()
                    && intersects(new AABB(cell.x, cell.y, cell.z, cell.x + 1, cell.y + 1, cell.z + 1), box)) {
                return true;
            }
        }
        return false;
    }

    /** Sky light is always full; block light is the brightest light a block gives within 15 blocks. */
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            return 15;
        }
        int best = 0;
        // Light passes through every block here; in Minecraft opaque blocks stop it.
        for (Map.Entry<Cell, BlockState> entry : blocks.entrySet()) {
            Cell cell = entry.getKey();
            int emission = entry.getValue().getLightEmission();
            if (emission > best) {
                int distance = Math.abs(cell.x - pos.m_123341_()) + Math.abs(cell.y - pos.m_123342_())
                        + Math.abs(cell.z - pos.m_123343_());
                best = Math.max(best, emission - distance);
            }
        }
        return best;
    }

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(Cell.of(pos));
    }

    @SuppressWarnings("unchecked")
    public void setBlockEntity(BlockEntity blockEntity) {
        Cell cell = Cell.of(blockEntity.m_58899_());
        BlockEntity old = blockEntities.put(cell, blockEntity);
        if (old != null && old != blockEntity) {
            old.m_7651_();
            tickers.remove(old);
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockState state = blockEntity.m_58900_();
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<?> ticker = entityBlock.m_142354_(this, state,
                    (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) {
                tickers.put(blockEntity, (BlockEntityTicker<BlockEntity>) ticker);
            }
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(Cell.of(pos));
        if (removed != null) {
            removed.m_7651_();
            tickers.remove(removed);
        }
    }

    // ---- ray casts and explosions ----

    /**
     * Walks the cells along the segment and stops at the first that the context counts as a hit (every hit
     * block is a full cube: shapes are not rebuilt).
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = floor(from.f_82479_);
        int y = floor(from.f_82480_);
        int z = floor(from.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tDeltaZ;
        Direction face = null;
        double t = 0.0D;
        while (t <= 1.0D) {
            BlockPos pos = new BlockPos(x, y, z);
            if (context.hits(m_8055_(pos))) {
                Vec3 at = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
                return new BlockHitResult(at, face == null ? Direction.UP : face, pos, face == null);
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY < tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, nearestFace(dx, dy, dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_,
                to.f_82481_));
    }

    private static Direction nearestFace(double dx, double dy, double dz) {
        double ax = Math.abs(dx);
        double ay = Math.abs(dy);
        double az = Math.abs(dz);
        if (ax >= ay && ax >= az) {
            return dx >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return dy >= 0 ? Direction.UP : Direction.DOWN;
        }
        return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
            ExplosionInteraction interaction) {
        return m_254877_(source, null, null, x, y, z, radius, fire, interaction);
    }

    /** Hurts and pushes the living entities in range; breaks blocks only as the interaction asks (see Explosion). */
    public Explosion m_254877_(@Nullable Entity source, @Nullable DamageSource damageSource,
            @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius,
            boolean fire, ExplosionInteraction interaction) {
        // MOB reads mobGriefing directly and BLOCK and TNT always destroy; Forge asks its
        // mob-griefing event, and Minecraft picks between destroying and destroying with decay
        // from the drop-decay game rules.
        Explosion.BlockInteraction blockInteraction = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case MOB -> gameRules.m_46207_(GameRules.RULE_MOBGRIEFING)
                    ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.KEEP;
            case BLOCK, TNT -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire,
                blockInteraction);
        // No ExplosionEvent.Start is posted here, where Forge posts one that can cancel the
        // explosion.
        if (!f_46443_) {
            explosion.explode();
            explosion.finalizeExplosion(true);
        }
        return explosion;
    }

    // ---- sound and particles: not rebuilt (a server-side sound posts Forge's PlayLevelSoundEvent) ----

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume,
                pitch);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        if (!f_46443_) {
            MinecraftForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z),
                    Holder.m_205709_(sound), source, volume, pitch));
        }
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }

    private record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }

    /** A block position as a map key (independent of BlockPos equality). */
    private record Cell(int x, int y, int z) {
        static Cell of(BlockPos pos) {
            return new Cell(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        }

        BlockPos pos() {
            return new BlockPos(x, y, z);
        }
    }
}
