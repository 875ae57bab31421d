// Stand-in for Minecraft's AreaEffectCloud (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A lingering cloud: after its wait time it gives its effects every 5 ticks to living entities
 * within its radius (each entity again only after 20 ticks), grows by radiusPerTick, and ends
 * after waitTime + duration ticks or when the radius drops below 0.5.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private float radius = 3.0F;
    private float radiusPerTick;
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private int fixedColor = -1;
    private ParticleOptions particle;
    private LivingEntity owner;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        this.m_6034_(x, y, z);
    }

    /** setRadius */
    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return this.radius;
    }

    /** setRadiusPerTick */
    public void m_19738_(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    /** setDuration */
    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    /** setWaitTime */
    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getWaitTime() {
        return this.waitTime;
    }

    public void setReapplicationDelay(int delay) {
        this.reapplicationDelay = delay;
    }

    /** setFixedColor */
    public void m_19714_(int color) {
        this.fixedColor = color;
    }

    public int getColor() {
        return this.fixedColor;
    }

    /** setParticle */
    public void m_19724_(ParticleOptions particle) {
        this.particle = particle;
    }

    public ParticleOptions getParticle() {
        return this.particle;
    }

    /** addEffect */
    public void m_19716_(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    public List<MobEffectInstance> getEffects() {
        return this.effects;
    }

    /** setOwner */
    public void m_19718_(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (this.f_19797_ >= this.waitTime + this.duration) {
            this.m_146870_();
            return;
        }
        boolean waiting = this.f_19797_ < this.waitTime;
        if (waiting) {
            return;
        }
        if (this.radiusPerTick != 0.0F) {
            this.radius += this.radiusPerTick;
            if (this.radius < 0.5F) {
                this.m_146870_();
                return;
            }
        }
        if (this.f_19797_ % 5 != 0) {
            return;
        }
        this.victims.entrySet().removeIf(entry -> this.f_19797_ >= entry.getValue());
        if (this.effects.isEmpty()) {
            this.victims.clear();
            return;
        }
        AABB box = new AABB(this.m_20185_() - this.radius, this.m_20186_() - 0.5D, this.m_20189_() - this.radius,
                this.m_20185_() + this.radius, this.m_20186_() + 0.5D + this.radius, this.m_20189_() + this.radius);
        // The game searches the cloud's own bounding box, which is only half a block tall; this
        // box reaches half a block below the cloud and radius + 0.5 above it.
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            // The game skips entities that potions do not affect, not dead ones.
            if (this.victims.containsKey(living) || !living.m_6084_()) {
                continue;
            }
            double dx = living.m_20185_() - this.m_20185_();
            double dz = living.m_20189_() - this.m_20189_();
            if (dx * dx + dz * dz > this.radius * this.radius) {
                continue;
            }
            this.victims.put(living, this.f_19797_ + this.reapplicationDelay);
            for (MobEffectInstance effect : this.effects) {
                // Unlike the game, instant effects are added as ordinary effects, no potion's
                // effects are mixed in, and the radius and duration do not change per use.
                living.m_147207_(new MobEffectInstance(effect), this.owner);
            }
        }
    }
}
