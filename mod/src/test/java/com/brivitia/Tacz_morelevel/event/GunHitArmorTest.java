/*
 * Measures how bulletproof armor changes simulated TACZ AK-47 hits on a militia target with its AI
 * off. A lowest-priority hurt listener records the amount left after all other listeners, plus the
 * bullet and its armorIgnore during the hit. shoot() restores health and clears the hurt cooldown
 * before each hit. The first test checks damage scaled by the set's summed level, lowered
 * penetration during the hit, and a lowered Config cap; the second compares headshot multipliers
 * of two helmets.
 */
package com.brivitia.Tacz_morelevel.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmor;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Bulletproof armor scales TACZ bullet damage and penetration; the Joker helmet blunts headshots. */
class GunHitArmorTest {
    private static final ResourceLocation AK47 = ResourceLocation.m_135820_("tacz:ak47");
    private static Game game;
    /** What the last hit on the target left after every listener, and the bullet's armorIgnore meanwhile. */
    private static float hurtAmount;
    /**
     * Read inside the listener because armorIgnore is lowered during the hit and reads 0.2 again
     * afterwards.
     */
    private static float armorIgnoreDuringHit;
    private static EntityKineticBullet bullet;
    private MilitiaEntity target;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
        // LOWEST priority runs after the mod's own listeners, so hurtAmount holds the final
        // amount.
        game.forgeBus().addListener(EventPriority.LOWEST, (LivingHurtEvent event) -> {
            // Matches the target by its exact x of 60070.5, so hits on anything else in the shared
            // level are ignored.
            if (event.getSource().m_7640_() instanceof EntityKineticBullet hitBy && event.getEntity().m_20185_() == 60070.5) {
                bullet = hitBy;
                hurtAmount = event.getAmount();
                armorIgnoreDuringHit = hitBy.getArmorIgnore();
            }
        });
    }

    @BeforeEach
    void spawn() {
        target = ModEntities.MILITIA.get().m_20615_(game.overworld());
        target.m_6034_(60070.5, 64, 0.5);
        // With AI off the target stays on the x the listener filters on.
        target.setNoAi(true);
        game.overworld().m_7967_(target);
    }

    @AfterEach
    void discard() {
        target.m_146870_();
    }

    @Test
    void bulletproofSetCutsBulletDamageUpToTheCapAndOffsetsPenetration() {
        wear(ModItems.FIFTH_BULLETPROOF_HELMET.get(), ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get(),
                ModItems.FIFTH_BULLETPROOF_LEGGINGS.get(), ModItems.FIFTH_BULLETPROOF_BOOTS.get());
        float level = BulletproofArmor.sumBulletproofLevel(target);
        // The level must lie strictly between zero and the cap so that halving the cap below
        // changes the result.
        assertTrue(level > 0.0F && level < Config.maxBulletproofReduction);
        shoot(false);
        // A 7.0 body hit is cut by the summed level: a level of 0.3 would leave 7.0 × 0.7 = 4.9.
        assertEquals(7.0F * (1.0F - level), hurtAmount, 1e-5);
        // During the hit the 0.2 armorIgnore is lowered by the set's penetration reduction,
        // floored at zero; afterwards the bullet reads 0.2 again.
        assertEquals(Math.max(0.0F, 0.2F - BulletproofArmor.sumPenetrationReduction(target)), armorIgnoreDuringHit, 1e-6);
        assertEquals(0.2F, bullet.getArmorIgnore(), 1e-6);

        float cap = Config.maxBulletproofReduction;
        // A cap of half the level is now below the set's level, so the reduction becomes level /
        // 2; finally restores the shared static for other tests.
        Config.maxBulletproofReduction = level / 2.0F;
        try {
            shoot(false);
            assertEquals(7.0F * (1.0F - level / 2.0F), hurtAmount, 1e-5);
        } finally {
            Config.maxBulletproofReduction = cap;
        }
    }

    @Test
    void jokerHelmetTakesAQuarterOffHeadshotsOnly() {
        wear(ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get());
        shoot(false);
        float body = hurtAmount;
        shoot(true);
        // The AK-47's 2× headshot comes down to 1.5×.
        assertEquals(body * 1.5F, hurtAmount, 1e-5);

        // Only the head slot is replaced, and the plain seventh helmet keeps the full 2× headshot.
        wear(ModItems.SEVENTH_BULLETPROOF_HELMET.get());
        shoot(false);
        body = hurtAmount;
        shoot(true);
        assertEquals(body * 2.0F, hurtAmount, 1e-5);
    }

    private void wear(Item... pieces) {
        // Pieces go on in head, chest, legs, feet order; fewer pieces fill only the first slots
        // and leave the rest unchanged.
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < pieces.length; i++) {
            target.m_8061_(slots[i], new ItemStack(pieces[i]));
        }
    }

    private void shoot(boolean headShot) {
        // Full health and no hurt cooldown let every shot land in full; -1 marks a shot the
        // listener never saw.
        target.m_21153_(target.m_21233_());
        target.invulnerableTime = 0;
        hurtAmount = -1.0F;
        EntityKineticBullet.simulateHit(null, target, AK47, headShot);
    }
}
