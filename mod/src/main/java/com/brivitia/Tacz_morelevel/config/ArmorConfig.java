/*
 * Declares the Forge config spec for armor balance and copies its values into static float fields
 * on Config. The spec holds eight bulletproof tiers, each with a full-set bulletproof total and a
 * pen-reduction total, plus a per-piece explosion reduction for five armor sets, a bulletproof
 * reduction cap and a Superb Warfare scale t. Static initialisation defines the sections in order
 * and then builds SPEC. initDefaultCaches fills Config from the hard-coded defaults.
 * applyLoadedValues later overwrites those fields from the loaded spec, writing tier values into
 * the stats objects that initDefaultCaches created.
 */
package com.brivitia.Tacz_morelevel.config;

import com.brivitia.Tacz_morelevel.Config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ArmorConfig {
    /** 防弹护甲档位数（1-8）。 */
    public static final int BULLETPROOF_TIER_COUNT = 8;

    /**
     * Shared by defineBulletproofArmorTiers and the static block. It must stay declared above
     * BULLETPROOF_ARMOR_TIERS: static fields initialise in textual order, and that field's
     * initializer already pushes onto this builder.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** 默认全身总量：{ 防弹, 穿透减免 }。 */
    private static final float[][] DEFAULT_BULLETPROOF_TIER_TOTALS = {
            {0.32F, 0.1F},
            {0.4F, 0.2F},
            {0.48F, 0.3F},
            {0.56F, 0.4F},
            {0.64F, 0.5F},
            {0.74F, 0.6F},
            {0.84F, 0.72F},
            {0.87F, 0.8F}
    };

    /**
     * These doubles serve as spec defaults in the static block, and initDefaultCaches casts them
     * to float.
     */
    public static final double DEFAULT_BLAST_EXPLOSION_REDUCTION = 0.1;
    public static final double DEFAULT_BLAZEFLAME_EXPLOSION_REDUCTION = 0.2;
    public static final double DEFAULT_POWER_MECH_EXPLOSION_REDUCTION = 0.08;
    public static final double DEFAULT_SPECIAL_OPS_EXPLOSION_REDUCTION = 0.08;
    public static final double DEFAULT_SHOCKWAVE_EXPLOSION_REDUCTION = 0.08;
    public static final double DEFAULT_MAX_BULLETPROOF_REDUCTION = 0.98;
    public static final double DEFAULT_SUPERB_WARFARE_BULLETPROOF_SCALE = 1.0;

    /**
     * 每档一对可配置项，加载后写入 {@code Config.bulletproofTierByLevel[level-1]}。
     */
    private record BulletproofTierConfigEntry(ForgeConfigSpec.DoubleValue totalBulletproof,
                                              ForgeConfigSpec.DoubleValue totalPenReduction) {
    }

    /**
     * This initializer runs before the static block, so the bulletproofArmorTiers section is
     * defined ahead of the bulletproof, explosionReductionPerPiece and superbWarfare sections.
     */
    private static final BulletproofTierConfigEntry[] BULLETPROOF_ARMOR_TIERS = defineBulletproofArmorTiers();

    private static final ForgeConfigSpec.DoubleValue BLAST_EXPLOSION_REDUCTION_PER_PIECE;
    private static final ForgeConfigSpec.DoubleValue BLAZEFLAME_EXPLOSION_REDUCTION_PER_PIECE;
    private static final ForgeConfigSpec.DoubleValue POWER_MECH_EXPLOSION_REDUCTION_PER_PIECE;
    private static final ForgeConfigSpec.DoubleValue SPECIAL_OPS_EXPLOSION_REDUCTION_PER_PIECE;
    private static final ForgeConfigSpec.DoubleValue SHOCKWAVE_EXPLOSION_REDUCTION_PER_PIECE;
    private static final ForgeConfigSpec.DoubleValue MAX_BULLETPROOF_REDUCTION;
    private static final ForgeConfigSpec.DoubleValue SUPERB_WARFARE_BULLETPROOF_SCALE;
    public static final ForgeConfigSpec SPEC;

    static {
        // Every push must be matched by a pop before the next section starts, or the later keys
        // would nest inside this one.
        BUILDER.push("bulletproof");
        BUILDER.comment(
                "Combat clamp for BulletproofArmor damage reduction (TaCZ and Superb Warfare).",
                "Effective reduction = clamp(sum [* superbWarfare.t], 0, maxReduction)."
        );
        // The range stops at 0.999, so the cap copied into Config stays below 1.0.
        MAX_BULLETPROOF_REDUCTION = BUILDER
                .comment("Max bulletproof reduction ratio (default 0.98).")
                .defineInRange("maxReduction", DEFAULT_MAX_BULLETPROOF_REDUCTION, 0.0D, 0.999D);
        BUILDER.pop();

        BUILDER.push("explosionReductionPerPiece");
        BUILDER.comment(
                "Explosion damage reduction per equipped armor piece (IS_EXPLOSION).",
                "Pieces stack; total clamped to 1.0 in combat."
        );
        BLAST_EXPLOSION_REDUCTION_PER_PIECE = BUILDER
                .comment("Blast seventh set (blast): default 0.10 → 40% full set.")
                .defineInRange("blast", DEFAULT_BLAST_EXPLOSION_REDUCTION, 0.0D, 1.0D);
        BLAZEFLAME_EXPLOSION_REDUCTION_PER_PIECE = BUILDER
                .comment("Blazeflame seventh set: default 0.20 → 80% full set.")
                .defineInRange("blazeflame", DEFAULT_BLAZEFLAME_EXPLOSION_REDUCTION, 0.0D, 1.0D);
        POWER_MECH_EXPLOSION_REDUCTION_PER_PIECE = BUILDER
                .comment("Power Mech set: default 0.08 → 32% full set.")
                .defineInRange("powerMech", DEFAULT_POWER_MECH_EXPLOSION_REDUCTION, 0.0D, 1.0D);
        SPECIAL_OPS_EXPLOSION_REDUCTION_PER_PIECE = BUILDER
                .comment("Special Ops set: default 0.08 → 32% full set.")
                .defineInRange("specialOps", DEFAULT_SPECIAL_OPS_EXPLOSION_REDUCTION, 0.0D, 1.0D);
        SHOCKWAVE_EXPLOSION_REDUCTION_PER_PIECE = BUILDER
                .comment("Shockwave set: default 0.08 → 32% full set.")
                .defineInRange("shockwave", DEFAULT_SHOCKWAVE_EXPLOSION_REDUCTION, 0.0D, 1.0D);
        BUILDER.pop();

        BUILDER.push("superbWarfare");
        BUILDER.comment(
                "Superb Warfare soft-compat: scales bulletproof reduction against SBW damage only.",
                "Effective reduction = clamp(sumBulletproof * t, 0, bulletproof.maxReduction).",
                "Smaller t = weaker reduction; larger t = stronger (still capped by maxReduction)."
        );
        // Allowed range is 0–10. By the section comment's formula, t = 0 makes the scaled sum 0
        // and the default 1.0 leaves it unchanged, with maxReduction still capping the result.
        SUPERB_WARFARE_BULLETPROOF_SCALE = BUILDER
                .comment("Multiplier t for bulletproof reduction vs Superb Warfare (default 1.0).")
                .defineInRange("t", DEFAULT_SUPERB_WARFARE_BULLETPROOF_SCALE, 0.0D, 10.0D);
        BUILDER.pop();

        // Built only after all sections above are popped.
        SPEC = BUILDER.build();
    }

    private ArmorConfig() {
    }

    /**
     * Defines the subsections level1 to level8 under bulletproofArmorTiers, each holding
     * totalBulletproof and totalPenReduction. Returns the entries indexed by level - 1.
     */
    private static BulletproofTierConfigEntry[] defineBulletproofArmorTiers() {
        BUILDER.push("bulletproofArmorTiers");
        BUILDER.comment(
                "Full-set totals for BulletproofArmor#setLevel (1-8); each value is divided by 4 per piece.",
                "Both fields must be in (0, 1): full-set bulletproof reduction sum cap ~0.9 in combat."
        );
        BulletproofTierConfigEntry[] out = new BulletproofTierConfigEntry[BULLETPROOF_TIER_COUNT];
        for (int i = 0; i < BULLETPROOF_TIER_COUNT; i++) {
            // Keys are 1-based while the array is 0-based. For example, i = 2 builds level3 with
            // defaults 0.48 and 0.3.
            int level = i + 1;
            BUILDER.push("level" + level);
            float[] defaults = DEFAULT_BULLETPROOF_TIER_TOTALS[i];
            // A lower bound of 0.001 instead of 0 keeps both totals strictly positive.
            ForgeConfigSpec.DoubleValue bulletproof = BUILDER
                    .comment("Full-set bulletproof damage reduction total for tier " + level + ".")
                    .defineInRange("totalBulletproof", (double) defaults[0], 0.001D, 0.999D);
            ForgeConfigSpec.DoubleValue penReduction = BUILDER
                    .comment("Full-set armorIgnore reduction total for tier " + level + ".")
                    .defineInRange("totalPenReduction", (double) defaults[1], 0.001D, 0.999D);
            BUILDER.pop();
            out[i] = new BulletproofTierConfigEntry(bulletproof, penReduction);
        }
        BUILDER.pop();
        return out;
    }

    /**
     * Resets every Config cache from the constants without calling get() on SPEC, so it does not
     * depend on the file being loaded. Each tier slot receives a new BulletproofTierStats, which
     * requires Config.bulletproofTierByLevel to have at least BULLETPROOF_TIER_COUNT slots.
     */
    public static void initDefaultCaches() {
        for (int i = 0; i < BULLETPROOF_TIER_COUNT; i++) {
            float[] d = DEFAULT_BULLETPROOF_TIER_TOTALS[i];
            Config.bulletproofTierByLevel[i] = new Config.BulletproofTierStats(d[0], d[1]);
        }
        Config.blastExplosionReductionPerPiece = (float) DEFAULT_BLAST_EXPLOSION_REDUCTION;
        Config.blazeflameExplosionReductionPerPiece = (float) DEFAULT_BLAZEFLAME_EXPLOSION_REDUCTION;
        Config.powerMechExplosionReductionPerPiece = (float) DEFAULT_POWER_MECH_EXPLOSION_REDUCTION;
        Config.specialOpsExplosionReductionPerPiece = (float) DEFAULT_SPECIAL_OPS_EXPLOSION_REDUCTION;
        Config.shockwaveExplosionReductionPerPiece = (float) DEFAULT_SHOCKWAVE_EXPLOSION_REDUCTION;
        Config.maxBulletproofReduction = (float) DEFAULT_MAX_BULLETPROOF_REDUCTION;
        Config.superbWarfareBulletproofScale = (float) DEFAULT_SUPERB_WARFARE_BULLETPROOF_SCALE;
    }

    /**
     * Reads each value with get() and narrows it to float, so it belongs after Forge has loaded
     * SPEC. It also needs initDefaultCaches to have run first, because it writes into the existing
     * stats object at each index instead of creating one.
     */
    public static void applyLoadedValues() {
        for (int i = 0; i < BULLETPROOF_ARMOR_TIERS.length; i++) {
            // The stats object is mutated in place, so anything holding a reference to it sees the
            // new totals.
            Config.BulletproofTierStats stats = Config.bulletproofTierByLevel[i];
            BulletproofTierConfigEntry entry = BULLETPROOF_ARMOR_TIERS[i];
            stats.totalBulletproof = entry.totalBulletproof().get().floatValue();
            stats.totalPenReduction = entry.totalPenReduction().get().floatValue();
        }
        Config.blastExplosionReductionPerPiece = BLAST_EXPLOSION_REDUCTION_PER_PIECE.get().floatValue();
        Config.blazeflameExplosionReductionPerPiece = BLAZEFLAME_EXPLOSION_REDUCTION_PER_PIECE.get().floatValue();
        Config.powerMechExplosionReductionPerPiece = POWER_MECH_EXPLOSION_REDUCTION_PER_PIECE.get().floatValue();
        Config.specialOpsExplosionReductionPerPiece = SPECIAL_OPS_EXPLOSION_REDUCTION_PER_PIECE.get().floatValue();
        Config.shockwaveExplosionReductionPerPiece = SHOCKWAVE_EXPLOSION_REDUCTION_PER_PIECE.get().floatValue();
        Config.maxBulletproofReduction = MAX_BULLETPROOF_REDUCTION.get().floatValue();
        Config.superbWarfareBulletproofScale = SUPERB_WARFARE_BULLETPROOF_SCALE.get().floatValue();
    }
}
