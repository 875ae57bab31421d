// Stand-in for Minecraft's DamageSource (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * One cause of damage: its type (a registry holder, so tags and key are known), the entity that dealt
 * it directly (a bullet, a mob), the entity responsible (the shooter) and where it came from.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity,
            @Nullable Vec3 damageSourcePosition) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = damageSourcePosition;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 damageSourcePosition) {
        this(type, null, null, damageSourcePosition);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    /** getEntity: the entity responsible. */
    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
    }

    /** getDirectEntity: the entity that dealt the damage. */
    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    /** typeHolder */
    public Holder<DamageType> m_269150_() {
        return this.type;
    }

    /** type */
    public DamageType m_269415_() {
        return this.type.m_203334_();
    }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.type.m_203656_(tag);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return this.type.m_203565_(key);
    }

    public String getMsgId() {
        return this.m_269415_().msgId();
    }

    public boolean isIndirect() {
        return this.causingEntity != this.directEntity;
    }

    /** Where the damage came from: the given position, else the direct entity's. */
    @Nullable
    public Vec3 getSourcePosition() {
        if (this.damageSourcePosition != null) {
            return this.damageSourcePosition;
        }
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    /** "death.attack.<msgId>" with the victim's name, plus ".player" and the killer's name when known. */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + this.getMsgId();
        Entity killer = this.causingEntity != null ? this.causingEntity : this.directEntity;
        if (killer == null) {
            return Component.m_237110_(key, victim.m_5446_());
        }
        return Component.m_237110_(key + ".player", victim.m_5446_(), killer.m_5446_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.getMsgId() + ")";
    }
}
