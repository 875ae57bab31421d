/*
 * Provides the stealth cloak as a legendary armor skill that switches stealth on and off for the
 * wearer. One private instance exists, and register adds it to ArmorLegendarySkillRegistry.
 * canActivate runs the same gates as activate but changes nothing, so a caller can query before
 * acting. The toggle flag, eligibility and invisibility live in ArmorStealthHandler, while the
 * cooldown is read from the equipped cloak stack through StealthCloakArmorItem.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthHandler;
import com.brivitia.Tacz_morelevel.item.custom.StealthCloakArmorItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class StealthCloakSkill implements ArmorLegendarySkill {
    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "stealth_cloak");

    /**
     * The only instance; the private constructor keeps the registry holding exactly this object.
     */
    private static final StealthCloakSkill INSTANCE = new StealthCloakSkill();

    private StealthCloakSkill() {
    }

    public static void register() {
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    public static boolean hasFullSet(LivingEntity living) {
        return StealthCloakArmorItem.hasFullSet(living);
    }

    /**
     * Without the full set there is no cloak stack to read, so this reports no cooldown; otherwise
     * the cloak stack's cooldown is checked against the level's current game time.
     */
    public static boolean isOnCooldown(LivingEntity living) {
        if (!hasFullSet(living)) {
            return false;
        }
        return StealthCloakArmorItem.isStealthOnCooldown(
            StealthCloakArmorItem.cloak(living),
            living.m_9236_().m_46467_());
    }

    /**
     * True only for players for whom m_5833_ holds; non-player entities are never blocked here.
     */
    private static boolean isSpectatorBlocked(LivingEntity living) {
        return living instanceof Player player && player.m_5833_();
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canActivate(LivingEntity living) {
        if (isSpectatorBlocked(living) || !ArmorStealthHandler.isStealthEligible(living)) {
            return false;
        }
        // Turning an active cloak off is always allowed, even during cooldown
        if (ArmorStealthHandler.isToggled(living)) {
            return true;
        }
        return !isOnCooldown(living);
    }

    @Override
    public boolean activate(LivingEntity living) {
        if (isSpectatorBlocked(living) || !ArmorStealthHandler.isStealthEligible(living)) {
            return false;
        }

        // Switching off is handled before the cooldown check, so an active cloak can always be
        // dropped, and that counts as a successful activation.
        if (ArmorStealthHandler.isToggled(living)) {
            ArmorStealthHandler.setToggled(living, false);
            if (living instanceof Player player) {
                player.m_5661_(Component.m_237115_("message.tacz_morelevel.stealth_cloak.off")
                    .m_130940_(ChatFormatting.GRAY), true);
            }
            return true;
        }

        // A refusal tells players why in the action bar; the false return lets the caller know
        // nothing changed.
        if (isOnCooldown(living)) {
            if (living instanceof Player player) {
                player.m_5661_(Component.m_237115_("message.tacz_morelevel.stealth_cloak.cooldown")
                    .m_130940_(ChatFormatting.RED), true);
            }
            return false;
        }

        // Turning on sets the toggle, applies invisibility right away and stores a persistent
        // boolean under a key that only this skill uses in the code here.
        ArmorStealthHandler.setToggled(living, true);
        ArmorStealthHandler.applyInvisibility(living);
        living.getPersistentData().m_128379_("TaczMorelevelStealthWasActive", true);

        if (living instanceof Player player) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.stealth_cloak.on")
                .m_130940_(ChatFormatting.AQUA), true);
        }
        return true;
    }
}
