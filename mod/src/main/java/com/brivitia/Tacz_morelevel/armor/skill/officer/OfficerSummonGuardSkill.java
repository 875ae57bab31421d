/*
 * Exposes guard summoning as a legendary armor skill for officer uniform wearers and hands the
 * roster work to OfficerGuardRosterHelper. canActivate checks that the skill could succeed, and
 * activate calls trySummonGuard, which checks the same conditions again before spawning. Only
 * players can use it.
 */
package com.brivitia.Tacz_morelevel.armor.skill.officer;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class OfficerSummonGuardSkill implements ArmorLegendarySkill {
    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "officer_summon_guard");

    private static final OfficerSummonGuardSkill INSTANCE = new OfficerSummonGuardSkill();

    private OfficerSummonGuardSkill() {
    }

    public static void register() {
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    public static boolean hasFullSet(LivingEntity living) {
        return OfficerUniformArmorItem.hasFullSet(living);
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canActivate(LivingEntity living) {
        // Non-players are rejected outright, and so are players for whom m_5833_ is true.
        if (!(living instanceof Player player) || player.m_5833_()) {
            return false;
        }
        if (!hasFullSet(player)) {
            return false;
        }
        ItemStack chest = OfficerGuardRosterHelper.getEquippedChest(player);
        if (chest == null) {
            return false;
        }
        // Writes default roster data onto the chest if it is missing, so a new chestplate reports
        // 4 free slots and a full reserve of 10 instead of failing.
        OfficerGuardRosterHelper.ensureInitialized(chest);
        return OfficerGuardRosterHelper.firstEmptySlot(chest) >= 0
            && OfficerGuardRosterHelper.getReserve(chest) > 0;
    }

    @Override
    public boolean activate(LivingEntity living) {
        if (!(living instanceof Player player)) {
            return false;
        }
        // Unlike canActivate, this path has no m_5833_ check of its own; success means a guard was
        // actually spawned and put in a slot.
        return OfficerGuardRosterHelper.trySummonGuard(player);
    }
}
