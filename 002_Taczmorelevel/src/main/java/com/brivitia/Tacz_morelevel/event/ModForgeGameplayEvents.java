/*
 * Cuts incoming damage from TACZ bullets by the summed bulletproof level of the target's armor,
 * capped so some damage always lands. onLivingHurt filters out cancelled events and targets whose
 * level reports m_5776_, then asks isTaczBulletDamage, which tries the damage tag first and falls
 * back to the damage type's registry id found by damageTypeKey. The level sum from
 * BulletproofArmor becomes a fraction of damage removed, and the event amount is scaled in place.
 */
package com.brivitia.Tacz_morelevel.event;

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
     * Damage types in this tag count as bullets without any id check.
     */
    private static final TagKey<DamageType> TACZ_BULLETS = TagKey
            .m_203882_(Registries.f_268580_, ResourceLocation.parse("tacz:bullets"));

    /**
     * Upper limit on the fraction removed, so at least 10% of bullet damage always gets through.
     */
    private static final float MAX_BULLETPROOF_REDUCTION = 0.9f;

    private ModForgeGameplayEvents() {
    }

    /**
     * LOW priority lets normal-priority handlers change or cancel the hurt first, so the reduction
     * applies to their final amount.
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
        float sum = BulletproofArmor.sumBulletproofLevel(target);
        // A zero or negative sum means no bulletproof gear, so the amount is left as is.
        if (sum <= 0f) {
            return;
        }
        // For example, a sum of 0.5 keeps half of the damage, while a sum of 1.4 is limited to 0.9
        // and keeps 10%.
        float reduction = Mth.m_14036_(sum, 0f, MAX_BULLETPROOF_REDUCTION);
        float multiplier = 1f - reduction;
        event.setAmount(event.getAmount() * multiplier);
    }

    /**
     * Fallback match: any damage type whose id has namespace tacz and a path starting with bullet,
     * such as tacz:bullet_x, counts even if the tag lacks it; no key found gives false.
     */
    private static boolean isTaczBulletDamage(DamageSource source, LivingEntity target) {
        if (source.m_269150_().m_203656_(TACZ_BULLETS)) {
            return true;
        }
        Optional<ResourceKey<DamageType>> key = damageTypeKey(source, target);
        return key.map(k -> {
            ResourceLocation id = k.m_135782_();
            return "tacz".equals(id.m_135827_()) && id.m_135815_().startsWith("bullet");
        }).orElse(false);
    }

    /**
     * The key from the source's holder is preferred; otherwise the id is looked up in the damage
     * type registry of the target's level.
     */
    private static Optional<ResourceKey<DamageType>> damageTypeKey(DamageSource source, LivingEntity target) {
        Optional<ResourceKey<DamageType>> fromHolder = source.m_269150_().m_203543_();
        if (fromHolder.isPresent()) {
            return fromHolder;
        }
        return target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_7854_(source.m_269415_());
    }
}
