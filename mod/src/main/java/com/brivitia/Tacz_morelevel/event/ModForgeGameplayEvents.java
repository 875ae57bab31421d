/*
 * Scales TACZ bullet damage down by the bulletproof level summed over the target's armor. The
 * low-priority hurt listener runs after the higher-priority ones, identifies bullet damage by tag
 * or else by damage-type id, and multiplies the amount once.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmor;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModForgeGameplayEvents {
    /**
     * A damage type carrying the tacz:bullets tag passes without the id-based check.
     */
    private static final TagKey<DamageType> TACZ_BULLETS = TagKey.m_203882_(
            Registries.f_268580_,
            ResourceLocation.parse("tacz:bullets"));

    private ModForgeGameplayEvents() {
    }

    /**
     * Reduces TACZ bullet damage by the target's summed bulletproof level, capped by the config.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled()) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }

        DamageSource source = event.getSource();
        if (!isTaczBulletDamage(source, target)) {
            return;
        }

        float bulletproofLevel = BulletproofArmor.sumBulletproofLevel(target);
        if (bulletproofLevel <= 0.0F) {
            return;
        }

        // The multiplier is 1 minus what m_14036_ returns for the level with the bounds 0 and
        // Config.maxBulletproofReduction. For example, a reduction of 0.3 turns 10 damage into 7,
        // and a reduction of 1 leaves 0.
        float reduction = Mth.m_14036_(bulletproofLevel, 0.0F, Config.maxBulletproofReduction);
        float multiplier = 1.0F - reduction;
        event.setAmount(event.getAmount() * multiplier);
    }

    private static boolean isTaczBulletDamage(DamageSource source, LivingEntity target) {
        if (source.m_269150_().m_203656_(TACZ_BULLETS)) {
            return true;
        }

        // Used when the tag misses: the damage type's id must have m_135827_() equal to "tacz" and
        // an m_135815_() starting with "bullet", so "bullet_x" passes and "explosion" does not. An
        // empty key gives false.
        Optional<ResourceKey<DamageType>> key = damageTypeKey(source, target);
        return key.map(k -> {
            var id = k.m_135782_();
            return "tacz".equals(id.m_135827_()) && id.m_135815_().startsWith("bullet");
        }).orElse(false);
    }

    private static Optional<ResourceKey<DamageType>> damageTypeKey(DamageSource source, LivingEntity target) {
        // Prefers the key already held by the source's holder. Only otherwise does it look up the
        // m_269415_() value in the level's damage-type registry, which can also give an empty
        // Optional.
        Optional<ResourceKey<DamageType>> fromHolder = source.m_269150_().m_203543_();
        if (fromHolder.isPresent()) {
            return fromHolder;
        }

        return target.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_7854_(source.m_269415_());
    }
}
