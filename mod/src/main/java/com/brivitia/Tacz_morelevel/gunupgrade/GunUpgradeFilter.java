/*
 * Decides which gun IDs get upgrade data. Null IDs, IDs in the tacz namespace and IDs whose path
 * already ends with a tier suffix are rejected, and isEligible is simply the negation of
 * isExcluded.
 */
package com.brivitia.Tacz_morelevel.gunupgrade;

import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/**
 * 过滤可升级枪（简单清单逻辑）：
 * <ul>
 *   <li>命名空间 {@code tacz} 为官方枪，一律不处理</li>
 *   <li>其他 mod 枪 ID 若已以 {@link #TIER_SUFFIXES} 结尾视为成品枪，跳过（避免 {@code _improved} 作新基础）</li>
 * </ul>
 */
public final class GunUpgradeFilter {
    /** 成品枪后缀 */
    public static final List<String> TIER_SUFFIXES = List.of(
            "_improved",
            "_refined",
            "_perfect",
            "_excellent",
            "_legendary"
    );

    private GunUpgradeFilter() {
    }

    public static boolean isExcluded(ResourceLocation gunId) {
        if (gunId == null) {
            return true;
        }
        // The namespace must match exactly.
        if ("tacz".equals(gunId.m_135827_())) {
            return true;
        }
        // The path is lower-cased with Locale.ROOT so letter case cannot avoid the check. For
        // example, mymod:AK47_Perfect becomes ak47_perfect and is excluded, while mymod:ak47
        // matches no suffix and is eligible.
        String path = gunId.m_135815_().toLowerCase(Locale.ROOT);
        for (String suffix : TIER_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** @see #isExcluded(ResourceLocation) */
    public static boolean isEligible(ResourceLocation gunId) {
        return gunId != null && !isExcluded(gunId);
    }
}
