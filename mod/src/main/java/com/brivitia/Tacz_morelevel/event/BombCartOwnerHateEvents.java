/*
 * Handles hurt events involving bomb carts. A high-priority listener cancels any hit where the
 * damage source's m_7639_() or m_7640_() entity is a BombCartEntity owned by the victim. A
 * normal-priority listener makes the resolved attacker record its victim through m_21335_. Forge
 * does not pass cancelled events to listeners that don't ask for them, so a cart hurting its owner
 * never reaches the second listener.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;
import com.tacz.guns.entity.EntityKineticBullet;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BombCartOwnerHateEvents {

    private BombCartOwnerHateEvents() {
    }

    /**
     * HIGH priority makes this cancel happen before the normal- and low-priority hurt listeners
     * record or scale the same damage.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurtCancelOwnCart(LivingHurtEvent event) {
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        if (isOwnBombCart(source.m_7639_(), victim) || isOwnBombCart(source.m_7640_(), victim)) {
            // 炸弹车伤到自己的主人时只取消伤害。
            event.setCanceled(true);
        }
    }

    private static boolean isOwnBombCart(@Nullable Entity entity, LivingEntity victim) {
        return entity instanceof BombCartEntity cart && cart.isOwnedBy(victim);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Zero or negative damage leaves m_21335_ uncalled, and so does a hit with no living
        // attacker, a self-hit, or an attacker for which m_6084_() is false.
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0.0F) {
            return;
        }

        LivingEntity victim = event.getEntity();
        LivingEntity attacker = resolveAttacker(event.getSource());
        if (attacker == null || attacker == victim || !attacker.m_6084_()) {
            return;
        }

        if (victim instanceof BombCartEntity cart && cart.isOwnedBy(attacker)) {
            // 主人打自己的炸弹车时不记录目标。
            return;
        }

        // 把受害者记为攻击者的 lastHurtByMob。
        attacker.m_21335_(victim);
    }

    @Nullable
    private static LivingEntity resolveAttacker(DamageSource source) {
        // Bullets are checked before plain entities, so a bullet's living m_19749_() is returned
        // even when m_7639_() is also living. If neither bullet check matches, it falls back to a
        // living m_7639_(), then a living m_7640_(), else null.
        Entity direct = source.m_7640_();
        if (direct instanceof EntityKineticBullet bullet
                && bullet.m_19749_() instanceof LivingEntity directShooter) {
            return directShooter;
        }

        Entity causing = source.m_7639_();
        if (causing instanceof EntityKineticBullet bullet
                && bullet.m_19749_() instanceof LivingEntity causingShooter) {
            return causingShooter;
        }

        if (causing instanceof LivingEntity living) {
            return living;
        }
        if (direct instanceof LivingEntity living) {
            return living;
        }
        return null;
    }
}
