/*
 * Checks once whether Superb Warfare is loaded and, only in that case, registers the bulletproof
 * damage bridge. bootstrap() stores the result in present, which isPresent() reports; it reads
 * false until bootstrap has run.
 */
package com.brivitia.Tacz_morelevel.integration.superbwarfare;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * Superb Warfare 软依赖：仅在模组加载时注册防弹伤害转发。
 */
public final class SuperbWarfareCompat {
	public static final String MOD_ID = "superbwarfare";

	private static final Logger LOGGER = LogUtils.getLogger();

	private static boolean present;
	private static boolean initialized;

	private SuperbWarfareCompat() {
	}

	public static boolean isPresent() {
		return present;
	}

	public static void bootstrap() {
		// The initialized guard stops repeated calls from registering the bridge on the Forge bus
		// a second time.
		if (initialized) {
			return;
		}
		initialized = true;
		if (!ModList.get().isLoaded(MOD_ID)) {
			LOGGER.debug("[{}] Superb Warfare not present; soft compat skipped.", "tacz_morelevel");
			present = false;
			return;
		}
		present = true;
		initWhenPresent();
		LOGGER.info("[{}] Superb Warfare soft compat enabled.", "tacz_morelevel");
	}

	private static void initWhenPresent() {
		SuperbWarfareBulletproofBridge.register();
	}
}
