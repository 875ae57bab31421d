/*
 * Arms a freshly spawned mob from a named armor pool and can add Protection to individual pieces.
 * applyFromPool acts only on mobs that implement the configurable armor interface. It clears their
 * slots, asks the catalog for a pick and equips all four pieces unless there is no pick or the
 * pick is bare. maybeEnchantProtection gives each stack a separate 60 percent chance and a
 * weighted level.
 */
package com.brivitia.Tacz_morelevel.spawn;

import com.brivitia.Tacz_morelevel.api.SpawnArmorConfigurableMob;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class SpawnArmorHelper {

    private static final int PROTECTION_WEIGHT_SUM = 10;
    private static final double PROTECTION_CHANCE_PER_PIECE = 0.6;
    private static final ResourceLocation PROTECTION_ID = ResourceLocation.fromNamespaceAndPath("minecraft", "protection");

    private SpawnArmorHelper() {
    }

    public static void applyFromPool(LivingEntity entity, String poolId, RandomSource random) {
        if (!(entity instanceof SpawnArmorConfigurableMob armorMob)) {
            return;
        }
        armorMob.clearSpawnArmorSlots();
        SpawnArmorPick pick = SoldierSpawnArmorCatalog.pick(random, poolId);
        // The slots were cleared first, so a null or bare pick leaves the mob with no armor.
        if (pick == null || pick.bare()) {
            return;
        }
        armorMob.equipSpawnArmorSet(pick.helmet(), pick.chestplate(), pick.leggings(), pick.boots(), random);
    }


    public static void maybeEnchantProtection(ItemStack stack, RandomSource random) {
        // Only draws below 0.6 continue, so a draw of 0.7 leaves the stack unenchanted.
        if (random.m_188500_() >= PROTECTION_CHANCE_PER_PIECE) {
            return;
        }
        Enchantment protection = BuiltInRegistries.f_256876_.m_7745_(PROTECTION_ID);
        if (protection == null) {
            return;
        }
        stack.m_41663_(protection, rollProtectionLevel(random));
    }

    // Weighted level roll out of 10: I=4, II=3, III=2, IV=1.
    public static int rollProtectionLevel(RandomSource random) {
        // Example: a roll of 5 fails the first check and passes roll < 7, giving level 2.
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
