/*
 * Scales down damage to living entities when the damage type's key is in the superbwarfare
 * namespace, using the summed bulletproof level of the target's armor. SuperbWarfareCompat calls
 * register() to put the static handler on the Forge bus. onLivingHurt then filters on event state
 * and damage source before it rewrites the amount.
 */
package com.brivitia.Tacz_morelevel.integration.superbwarfare;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmor;
import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * 将盔甲 Bulletproof 等级映射为 Superb Warfare 伤害的减免。
 */
public final class SuperbWarfareBulletproofBridge {
	private static final Logger LOGGER = LogUtils.getLogger();

	private SuperbWarfareBulletproofBridge() {
	}

	static void register() {
		MinecraftForge.EVENT_BUS.register(SuperbWarfareBulletproofBridge.class);
		LOGGER.debug("[{}] Registered Superb Warfare bulletproof LivingHurt bridge.", "tacz_morelevel");
	}

	/**
	 * LOW priority runs this after higher-priority listeners, so it sees the amount they leave and
	 * skips events they cancel.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onLivingHurt(LivingHurtEvent event) {
		if (event.isCanceled()) {
			return;
		}
		LivingEntity target = event.getEntity();
		if (target.m_9236_().m_5776_() || !isSuperbWarfareDamage(event.getSource(), target)) {
			return;
		}
		float sum = BulletproofArmor.sumBulletproofLevel(target);
		if (sum <= 0f) {
			return;
		}
		// Example: a level sum of 4 with a scale of 0.05 gives 0.2. If 0.2 lies inside the bounds
		// passed to Mth.m_14036_, a 10-point hit becomes 10 × (1 − 0.2) = 8.
		float reduction = Mth.m_14036_(sum * Config.superbWarfareBulletproofScale, 0f, Config.maxBulletproofReduction);
		event.setAmount(event.getAmount() * (1f - reduction));
	}

	private static boolean isSuperbWarfareDamage(DamageSource source, LivingEntity target) {
		Optional<ResourceKey<DamageType>> key = source.m_269150_().m_203543_();
		if (key.isEmpty()) {
			// When the source's holder carries no key, the key is looked up in the registry
			// reached through the target's level. A key that is still absent yields false.
			key = target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_7854_(source.m_269415_());
		}
		return key.map(k -> {
			ResourceLocation id = k.m_135782_();
			return SuperbWarfareCompat.MOD_ID.equals(id.m_135827_());
		}).orElse(false);
	}
}
