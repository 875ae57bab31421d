// Stand-in for Minecraft's DamageSources (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Makes the damage sources of a level. The vanilla damage types (and their explosion and fall tags) are
 * put into the damage type registry of the level's registries the first time, as the built-in data pack
 * does in a real game.
 */
public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.m_175515_(Registries.f_268580_);
        // Only fall and the two explosion types get a tag in this stub; in the game in_fire,
        // on_fire and lava are also in the is_fire tag, so a tag check for fire misses them here.
        register(DamageTypes.IN_FIRE, "inFire", 0.1F);
        register(DamageTypes.ON_FIRE, "onFire", 0.0F);
        register(DamageTypes.LAVA, "lava", 0.1F);
        register(DamageTypes.DROWN, "drown", 0.0F);
        register(DamageTypes.FALL, "fall", 0.0F, DamageTypeTags.f_268549_);
        register(DamageTypes.FELL_OUT_OF_WORLD, "outOfWorld", 0.0F);
        register(DamageTypes.GENERIC, "generic", 0.0F);
        register(DamageTypes.GENERIC_KILL, "genericKill", 0.0F);
        register(DamageTypes.MAGIC, "magic", 0.0F);
        register(DamageTypes.INDIRECT_MAGIC, "indirectMagic", 0.0F);
        register(DamageTypes.WITHER, "wither", 0.0F);
        register(DamageTypes.MOB_ATTACK, "mob", 0.1F);
        register(DamageTypes.PLAYER_ATTACK, "player", 0.1F);
        register(DamageTypes.ARROW, "arrow", 0.1F);
        register(DamageTypes.MOB_PROJECTILE, "mob", 0.1F);
        register(DamageTypes.EXPLOSION, "explosion", 0.1F, DamageTypeTags.f_268415_);
        register(DamageTypes.PLAYER_EXPLOSION, "explosion.player", 0.1F, DamageTypeTags.f_268415_);
        register(DamageTypes.FREEZE, "freeze", 0.0F);
    }

    @SafeVarargs
    private void register(ResourceKey<DamageType> key, String msgId, float exhaustion, TagKey<DamageType>... tags) {
        // In the game the damage types come from data packs and DamageSources only reads the
        // registry; this stub writes them in itself, and a key already present keeps its entry and
        // gets no tags.
        if (this.damageTypes.m_203636_(key).isPresent()) {
            return;
        }
        this.damageTypes.register(key.m_135782_(), new DamageType(msgId, exhaustion));
        for (TagKey<DamageType> tag : tags) {
            this.damageTypes.bindTag(tag, key.m_135782_());
        }
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.damageTypes.m_246971_(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.damageTypes.m_246971_(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(this.damageTypes.m_246971_(key), directEntity, causingEntity);
    }

    /** inFire */
    public DamageSource m_269387_() {
        return this.source(DamageTypes.IN_FIRE);
    }

    public DamageSource onFire() {
        return this.source(DamageTypes.ON_FIRE);
    }

    public DamageSource lava() {
        return this.source(DamageTypes.LAVA);
    }

    public DamageSource drown() {
        return this.source(DamageTypes.DROWN);
    }

    public DamageSource fall() {
        return this.source(DamageTypes.FALL);
    }

    public DamageSource fellOutOfWorld() {
        return this.source(DamageTypes.FELL_OUT_OF_WORLD);
    }

    /** generic */
    public DamageSource m_269264_() {
        return this.source(DamageTypes.GENERIC);
    }

    public DamageSource genericKill() {
        return this.source(DamageTypes.GENERIC_KILL);
    }

    public DamageSource magic() {
        return this.source(DamageTypes.MAGIC);
    }

    public DamageSource indirectMagic(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return this.source(DamageTypes.INDIRECT_MAGIC, directEntity, causingEntity);
    }

    public DamageSource wither() {
        return this.source(DamageTypes.WITHER);
    }

    public DamageSource freeze() {
        return this.source(DamageTypes.FREEZE);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return this.source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return this.source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return this.source(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity owner) {
        return this.source(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }

    /** explosion(direct, causing): a player explosion when someone is responsible. */
    public DamageSource m_269036_(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        // The game picks the player explosion only when both entities are given; this stub needs
        // only the causing one.
        return this.source(causingEntity != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION,
                directEntity, causingEntity);
    }
}
