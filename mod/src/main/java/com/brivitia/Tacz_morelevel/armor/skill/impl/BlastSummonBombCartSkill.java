/*
 * Registers a legendary skill that spawns a bomb cart for an entity in the full seventh-generation
 * blast set that is off cooldown. trySummon puts the requested direction in a thread-local and
 * goes through ArmorLegendarySkillRegistry.tryActivate; activate reads it back on the same thread.
 * The finally block clears it so a later activation does not reuse a stale direction.
 * summonBombCart checks the set and cooldown again, places a cart 1.2 blocks ahead facing a
 * horizontal direction with a 200-tick TTL and the entity as owner, and passes on a mob's live
 * target. It starts the cooldown on the chest only after the level accepts the cart.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;
import com.brivitia.Tacz_morelevel.item.custom.BlastSeventhBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 第七代防爆套装 —— 召唤炸弹车。
 */
public final class BlastSummonBombCartSkill implements ArmorLegendarySkill {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            "tacz_morelevel", "blast_summon_bomb_cart");

    /**
     * Passed with the level's current time value to the chest item, which keeps the cooldown
     * state.
     */
    public static final int COOLDOWN_TICKS = 100;

    /** 释放方向的线程局部变量（由 trySummon 写入，供 activate 读取）。 */
    private static final ThreadLocal<Vec3> PENDING_DIRECTION = new ThreadLocal<>();

    private static final BlastSummonBombCartSkill INSTANCE = new BlastSummonBombCartSkill();

    private BlastSummonBombCartSkill() {
    }

    public static void register() {
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return BlastSeventhBulletproofArmorItem.hasFullSet(entity);
    }

    public static boolean trySummon(LivingEntity entity, @Nullable Vec3 direction) {
        PENDING_DIRECTION.set(direction);
        try {
            return ArmorLegendarySkillRegistry.tryActivate(entity, ID);
        } finally {
            PENDING_DIRECTION.remove();
        }
    }

    public static boolean isOnCooldown(LivingEntity entity) {
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        return BlastSeventhBulletproofArmorItem.isSummonOnCooldown(chest, entity.m_9236_().m_46467_());
    }

    public static void startCooldown(LivingEntity entity) {
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        BlastSeventhBulletproofArmorItem.startSummonCooldown(chest, entity.m_9236_().m_46467_(), COOLDOWN_TICKS);
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canActivate(LivingEntity entity) {
        if (entity instanceof Player player && player.m_5833_()) {
            return false;
        }
        if (!hasFullSet(entity)) {
            return false;
        }
    return !isOnCooldown(entity);
}

@Override
public boolean activate(LivingEntity entity) {
    // Null when activate is reached outside trySummon; summonBombCart then falls back to the
    // entity's facing.
    Vec3 direction = PENDING_DIRECTION.get();
    return summonBombCart(entity, direction);
}

public static boolean summonBombCart(LivingEntity entity, @Nullable Vec3 direction) {
    // Only a server level spawns the cart; on the client this returns false.
    if (!(entity.m_9236_() instanceof ServerLevel level)) {
        return false;
    }

    // Checked again because this method is public and can be called without going through
    // canActivate.
    if (!hasFullSet(entity) || isOnCooldown(entity)) {
        return false;
    }

    BombCartEntity cart = ModEntities.BOMB_CART.get().m_20615_(level);
    if (cart == null) {
        return false;
    }

    Vec3 dir = normalizeHorizontal(direction);
    if (dir == null) {
        // 未给出有效水平方向时，退化为实体朝向
        float yawRad = entity.m_146908_() * (float) (Math.PI / 180.0);
        dir = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad));
    }
    // 57.295776 converts the radian angle to degrees, so the cart body and head face along dir.
    float yRot = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.295776F);

    // The cart spawns 1.2 blocks out along dir at the entity's own height.
    cart.m_7678_(entity.m_20185_() + dir.f_82479_ * 1.2, entity.m_20186_(), entity.m_20189_() + dir.f_82481_ * 1.2, yRot, 0f);
    cart.m_5618_(yRot);
    cart.m_5616_(yRot);
    cart.setTtl(200);
    cart.setOwner(entity);

    // Only a Mob owner passes on a target, and only one that is still alive.
    if (entity instanceof Mob mob) {
        LivingEntity target = mob.m_5448_();
        if (target != null && target.m_6084_()) {
            cart.m_6710_(target);
        }
    }

    // If the level refuses the cart, no cooldown is started.
    if (!level.m_7967_(cart)) {
        return false;
    }

    startCooldown(entity);
    return true;
}

@Nullable
private static Vec3 normalizeHorizontal(@Nullable Vec3 direction) {
    // Keeps only the horizontal part. A squared length under 1.0E-6, such as straight up, returns
    // null so the caller uses the facing instead.
    if (direction == null) {
        return null;
    }
    Vec3 flat = new Vec3(direction.f_82479_, 0, direction.f_82481_);
    double len2 = flat.m_82556_();
    if (len2 < 1.0E-6D) {
        return null;
    }
    // Scaling by 1/sqrt(len2) gives unit length; (3, 5, 4) becomes (0.6, 0, 0.8).
    return flat.m_82490_(1.0D / Math.sqrt(len2));
}
}
