/*
 * Provides the seventh stealth set as a legendary armor skill that switches stealth on and off for
 * the wearer. It has the same shape as the cloak skill, but uses ArmorStealthSeventhHandler for
 * the toggle, eligibility and invisibility, and StealthSeventhArmorItem for the set check and
 * cooldown. The single private instance is registered through register. canActivate mirrors
 * activate's gates without side effects, and activate either switches stealth off, refuses during
 * cooldown, or switches it on.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthSeventhHandler;
import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class StealthSeventhSkill implements ArmorLegendarySkill {
    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "stealth_seventh");

    /**
     * The only instance, built once; the constructor is private so no other copy can be
     * registered.
     */
    private static final StealthSeventhSkill INSTANCE = new StealthSeventhSkill();

    private StealthSeventhSkill() {
    }

    public static void register() {
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    public static boolean hasFullSet(LivingEntity living) {
        return StealthSeventhArmorItem.hasFullSet(living);
    }

    /**
     * Reports no cooldown when the set is incomplete; otherwise the cooldown stored on the chest
     * piece is compared with the level's game time.
     */
    public static boolean isOnCooldown(LivingEntity living) {
        if (!hasFullSet(living)) {
            return false;
        }
        return StealthSeventhArmorItem.isStealthOnCooldown(
            StealthSeventhArmorItem.chest(living),
            living.m_9236_().m_46467_());
    }

    /**
     * Only players can be blocked this way, namely when m_5833_ is true for them.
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
        if (isSpectatorBlocked(living) || !ArmorStealthSeventhHandler.isStealthEligible(living)) {
            return false;
        }
        // Turning active stealth off is always allowed, even during cooldown
        if (ArmorStealthSeventhHandler.isToggled(living)) {
            return true;
        }
        return !isOnCooldown(living);
    }

    @Override
    public boolean activate(LivingEntity living) {
        if (isSpectatorBlocked(living) || !ArmorStealthSeventhHandler.isStealthEligible(living)) {
            return false;
        }

        // An active stealth is switched off before the cooldown is checked, so turning it off
        // works even while the cooldown runs and returns true.
        if (ArmorStealthSeventhHandler.isToggled(living)) {
            ArmorStealthSeventhHandler.setToggled(living, false);
            if (living instanceof Player player) {
                player.m_5661_(Component.m_237115_("message.tacz_morelevel.stealth_seventh.off")
                    .m_130940_(ChatFormatting.GRAY), true);
            }
            return true;
        }

        // On cooldown nothing is toggled; players get a red action-bar notice and the method
        // returns false.
        if (isOnCooldown(living)) {
            if (living instanceof Player player) {
                player.m_5661_(Component.m_237115_("message.tacz_morelevel.stealth_seventh.cooldown")
                    .m_130940_(ChatFormatting.RED), true);
            }
            return false;
        }

        // Switching on sets the toggle, applies invisibility at once and marks persistent data
        // under a key that differs from the cloak skill's, so the two skills keep separate flags.
        ArmorStealthSeventhHandler.setToggled(living, true);
        ArmorStealthSeventhHandler.applyInvisibility(living);
        living.getPersistentData().m_128379_("TaczMorelevelStealthSeventhWasActive", true);

        if (living instanceof Player player) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.stealth_seventh.on")
                .m_130940_(ChatFormatting.DARK_GRAY), true);
        }
        return true;
    }
}
