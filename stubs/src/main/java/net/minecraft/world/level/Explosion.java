// Stand-in for Minecraft's Explosion (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An explosion, by plain rules (no rays, nothing shields):
 * - every living entity whose centre lies within 2 x radius is hurt by damageAt(i), by default
 *   ((i*i + i) / 2 * 7 * 2 x radius + 1),
 *   where i = 1 - distance / (2 x radius), and pushed away from the centre by i;
 * - when blocks may break, every block within the radius whose remaining power
 *   (radius - 0.225 x distance - 0.3 x (resistance + 0.3)) stays above zero, and that the calculator lets go,
 *   is removed; with fire, air cells above a solid block among them may catch fire (1 in 3).
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator calculator;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();
    private final List<LivingEntity> hitEntities = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource,
            @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire,
            BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource != null ? damageSource : level.m_269111_().m_269036_(source, source);
        this.calculator = calculator != null ? calculator : new ExplosionDamageCalculator();
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
    }

    /** Hurts and pushes the entities in range and collects the blocks to break. */
    public void explode() {
        double reach = radius * 2.0F;
        AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, e -> !e.m_6128_())) {
            double distance = Math.sqrt(entity.m_20275_(x, y, z)) / reach;
            if (distance > 1.0D) {
                continue;
            }
            double dx = entity.m_20185_() - x;
            double dy = entity.m_20186_() - y;
            double dz = entity.m_20189_() - z;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double impact = 1.0D - distance;
            entity.m_6469_(damageSource, damageAt(impact));
            hitEntities.add(entity);
            if (length > 0.0D) {
                Vec3 push = new Vec3(dx / length * impact, dy / length * impact, dz / length * impact);
                entity.m_20256_(entity.m_20184_().m_82549_(push));
                if (entity instanceof Player player && !player.m_5833_() && !player.m_7500_()) {
                    hitPlayers.put(player, push);
                }
            }
        }
        if (blockInteraction == BlockInteraction.KEEP) {
            return;
        }
        int r = (int) Math.ceil(radius);
        BlockPos centre = BlockPos.m_274561_(x, y, z);
        for (Map.Entry<BlockPos, BlockState> entry : level.getAllBlocks().entrySet()) {
            BlockPos pos = entry.getKey();
            if (Math.abs(pos.m_123341_() - centre.m_123341_()) > r || Math.abs(pos.m_123342_() - centre.m_123342_()) > r
                    || Math.abs(pos.m_123343_() - centre.m_123343_()) > r) {
                continue;
            }
            double ddx = pos.m_123341_() + 0.5D - x;
            double ddy = pos.m_123342_() + 0.5D - y;
            double ddz = pos.m_123343_() + 0.5D - z;
            double distance = Math.sqrt(ddx * ddx + ddy * ddy + ddz * ddz);
            if (distance > radius) {
                continue;
            }
            BlockState state = entry.getValue();
            Optional<Float> resistance = calculator.getBlockExplosionResistance(this, level, pos, state);
            float power = (float) (radius - 0.225D * distance - resistance.map(res -> (res + 0.3F) * 0.3F).orElse(0.0F));
            if (power > 0.0F && calculator.m_6714_(this, level, pos, state, power)) {
                toBlow.add(pos);
            }
        }
    }

    /** What an entity takes at this impact (1 at the centre, 0 at twice the radius). */
    protected float damageAt(double impact) {
        return (float) (int) ((impact * impact + impact) / 2.0D * 7.0D * (radius * 2.0F) + 1.0D);
    }

    /** Breaks the collected blocks (when allowed) and sets fires. */
    public void finalizeExplosion(boolean spawnParticles) {
        if (blockInteraction != BlockInteraction.KEEP) {
            for (BlockPos pos : toBlow) {
                level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
            }
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(pos).m_60795_()
                        && level.m_8055_(pos.m_7495_()).m_280555_()) {
                    level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                }
            }
        }
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    public void clearToBlow() {
        toBlow.clear();
    }

    public Map<Player, Vec3> getHitPlayers() {
        return hitPlayers;
    }

    public List<LivingEntity> getHitEntities() {
        return hitEntities;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    @Nullable
    public Entity getDirectSourceEntity() {
        return source;
    }

    public Vec3 getPosition() {
        return new Vec3(x, y, z);
    }

    public float getRadius() {
        return radius;
    }

    public BlockInteraction getBlockInteraction() {
        return blockInteraction;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY
    }
}
