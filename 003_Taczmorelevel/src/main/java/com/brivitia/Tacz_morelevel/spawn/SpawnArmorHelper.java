/*
 * Equips mobs that implement SpawnArmorConfigurableMob with a set drawn from a named armor pool,
 * and can add protection to single armor stacks. applyFromPool clears the mob's spawn armor slots,
 * gets a weighted choice from SoldierSpawnArmorCatalog.pick and passes the four pieces and the
 * same random source to equipSpawnArmorSet.
 */
package com.brivitia.Tacz_morelevel.spawn;

import com.brivitia.Tacz_morelevel.api.ModDifficulty;
import com.brivitia.Tacz_morelevel.api.SpawnArmorConfigurableMob;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class SpawnArmorHelper {
    /** Sum of the weights for protection levels I–IV; higher levels are rarer (linear decay in weight). */
    private static final int PROTECTION_WEIGHT_SUM = 10;
    private static final ResourceLocation PROTECTION_ID =
        ResourceLocation.fromNamespaceAndPath("minecraft", "protection");

    private SpawnArmorHelper() {
    }

    public static void applyFromPool(LivingEntity entity, String poolId, RandomSource random) {
        if (!(entity instanceof SpawnArmorConfigurableMob armorMob)) {
            return;
        }

        // Clearing comes before the pick so that an unknown pool, a blank id or a bare result
        // still leaves the mob without spawn armor instead of keeping earlier gear.
        armorMob.clearSpawnArmorSlots();

        SpawnArmorPick pick = SoldierSpawnArmorCatalog.pick(random, poolId);
        if (pick == null || pick.bare()) {
            return;
        }

        armorMob.equipSpawnArmorSet(
            pick.helmet(),
            pick.chestplate(),
            pick.leggings(),
            pick.boots(),
            random);
    }

    public static void maybeEnchantProtection(ItemStack stack, RandomSource random, ModDifficulty difficulty) {
        // One roll per call against the difficulty's per-piece chance; the stack is enchanted only
        // when the roll falls below that chance.
        if (random.m_188500_() >= difficulty.armorSpawnProtectionChancePerPiece()) {
            return;
        }

        Enchantment protection = BuiltInRegistries.f_256876_.m_7745_(PROTECTION_ID);
        if (protection == null) {
            return;
        }

        stack.m_41663_(protection, rollProtectionLevel(random));
    }

    /**
     * Rolls protection level 1–4 with linear decay in weight:
     * 40% I, 30% II, 20% III, 10% IV.
     */
    public static int rollProtectionLevel(RandomSource random) {
        // With a roll from 0 to 9, values 0-3 give I, 4-6 give II, 7-8 give III and 9 gives IV;
        // for example a roll of 5 yields level 2.
        int roll = random.m_188503_(PROTECTION_WEIGHT_SUM);
        if (roll < 4) {
            return 1;
        }
        if (roll < 7) {
            return 2;
        }
        if (roll < 9) {
            return 3;
        }
        return 4;
    }
}
