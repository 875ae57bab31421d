/*
 * Checks the Superb Warfare bulletproof bridge while Superb Warfare is absent. It builds a damage
 * source keyed superbwarfare:projectile and gives a militia two bulletproof pieces. It first posts
 * a hurt event on the Forge bus to show the amount is left alone there. It then calls the bridge
 * handler directly to check the scaled reduction, the cap, and the cases the bridge leaves
 * unchanged. Config's static scale is changed for one assertion and restored in a finally block,
 * so later tests keep the configured value.
 */
package com.brivitia.Tacz_morelevel.integration.superbwarfare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmor;
import com.tacz.guns.init.ModDamageTypes;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/**
 * Without Superb Warfare the start's bootstrap leaves the bridge off the game bus; the bridge's rule
 * (bulletproof sum times scale, capped) is reached through its handler.
 */
class SuperbWarfareCompatTest {
    /**
     * The holder is built directly from a superbwarfare resource key, without a registry lookup,
     * so this source exists even though the mod is absent.
     */
    private static final DamageSource SW_SHELL = new DamageSource(new Holder.Reference<>(
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("superbwarfare", "projectile")),
            new DamageType("projectile")));
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void bridgeStaysOffWithoutTheModAndItsRuleScalesAndCaps() {
        LivingEntity armored = ModEntities.MILITIA.get().m_20615_(game.overworld());
        armored.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get()));
        armored.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.FIFTH_BULLETPROOF_HELMET.get()));
        // The helmet and chestplate together give the summed level used in every expected amount
        // below.
        float sum = BulletproofArmor.sumBulletproofLevel(armored);
        // A precondition for the uncapped check: the sum must be positive and its scaled value
        // below the cap. For example, a scaled value of 0.3 makes 10 damage become 7.
        assertTrue(sum > 0f && sum * Config.superbWarfareBulletproofScale < Config.maxBulletproofReduction);

        assertFalse(SuperbWarfareCompat.isPresent());
        // Posting on the bus keeps the full 10, so no handler on the bus changes this source while
        // the mod is absent.
        assertEquals(10f, post(armored, SW_SHELL).getAmount(), 1e-5);

        // Uncapped rule: the amount is 10 times one minus the summed level times the scale.
        assertEquals(10f * (1f - sum * Config.superbWarfareBulletproofScale), bridge(armored, SW_SHELL).getAmount(), 1e-4);
        float scale = Config.superbWarfareBulletproofScale;
        try {
            // A scale of 100 pushes the product past the cap, so the reduction is clamped to
            // maxBulletproofReduction.
            Config.superbWarfareBulletproofScale = 100f;
            assertEquals(10f * (1f - Config.maxBulletproofReduction), bridge(armored, SW_SHELL).getAmount(), 1e-4);
        } finally {
            Config.superbWarfareBulletproofScale = scale;
        }

        // Other damage, unarmored targets, client copies and cancelled hurts stay as they are.
        DamageSource bullet = new DamageSource(ModDamageTypes.holder(game.overworld().m_9598_(), ModDamageTypes.BULLET));
        assertEquals(10f, bridge(armored, bullet).getAmount(), 1e-5);
        // A fresh militia with no armor keeps the full amount.
        assertEquals(10f, bridge(ModEntities.MILITIA.get().m_20615_(game.overworld()), SW_SHELL).getAmount(), 1e-5);
        // A militia in a client level is left unchanged even while wearing the chestplate.
        LivingEntity clientCopy = ModEntities.MILITIA.get().m_20615_(new ClientLevel());
        clientCopy.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get()));
        assertEquals(10f, bridge(clientCopy, SW_SHELL).getAmount(), 1e-5);
        // The hurt event is cancelled before the handler runs, and its amount must stay at 10.
        LivingHurtEvent cancelled = new LivingHurtEvent(armored, SW_SHELL, 10f);
        cancelled.setCanceled(true);
        SuperbWarfareBulletproofBridge.onLivingHurt(cancelled);
        assertEquals(10f, cancelled.getAmount(), 1e-5);
    }

    /**
     * Goes through the Forge event bus, so only handlers registered on the bus take part.
     */
    private static LivingHurtEvent post(LivingEntity target, DamageSource source) {
        LivingHurtEvent event = new LivingHurtEvent(target, source, 10f);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /**
     * Calls the bridge handler directly, without going through the bus; like post, it starts from
     * 10 damage.
     */
    private static LivingHurtEvent bridge(LivingEntity target, DamageSource source) {
        LivingHurtEvent event = new LivingHurtEvent(target, source, 10f);
        SuperbWarfareBulletproofBridge.onLivingHurt(event);
        return event;
    }
}
