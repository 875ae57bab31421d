// Stand-in for Minecraft's ServerLevel (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A server-side level of the stand-in server. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private int particlesSent;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        setServer(server);
        setRegistryAccess(server.m_206579_());
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getLevel */
    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage();
    }

    /** players: the server players in this level. */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player player : super.m_6907_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                players.add(serverPlayer);
            }
        }
        return players;
    }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : getAllEntities()) {
            if (!entity.m_213877_() && entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** addFreshEntityWithPassengers: true when the entity was added. */
    public boolean m_8860_(Entity entity) {
        boolean added = m_7967_(entity);
        for (Entity passenger : entity.getPassengers()) {
            m_8860_(passenger);
        }
        return added;
    }

    /** tryAddFreshEntityWithPassengers: false when an entity of the same UUID is already here. */
    public boolean m_47205_(Entity entity) {
        if (m_8791_(entity.m_20148_()) != null) {
            return false;
        }
        m_8860_(entity);
        return true;
    }

    /**
     * sendParticles: answers how many players could see them. When the launcher runs the client
     * dist, the in-process client makes them (count of them, at least one) at the point, without
     * scatter or motion; nothing is drawn.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        particlesSent += count;
        if (FMLEnvironment.dist == Dist.CLIENT) {
            for (int i = 0; i < Math.max(count, 1); i++) {
                Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, 0.0D, 0.0D, 0.0D);
            }
        }
        return m_6907_().size();
    }

    /** How many particles were sent in all (nothing is drawn). */
    public int getParticlesSent() {
        return particlesSent;
    }

    /** gameEvent: vibrations are not rebuilt. */
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }

    /** getBlockCollisions: a full cube for every non-air block the box touches. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        int minX = (int) Math.floor(box.f_82288_);
        int minY = (int) Math.floor(box.f_82289_);
        int minZ = (int) Math.floor(box.f_82290_);
        int maxX = (int) Math.floor(box.f_82291_);
        int maxY = (int) Math.floor(box.f_82292_);
        int maxZ = (int) Math.floor(box.f_82293_);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockState state = m_8055_(new BlockPos(x, y, z));
                    if (!state.m_60795_()) {
                        shapes.add(Shapes.m_83144_().m_83216_(x, y, z));
                    }
                }
            }
        }
        return shapes;
    }
}
