/*
 * Boots a fresh client-side game before each test and adds a player at x 10020.5 to the overworld.
 * useFor puts a stack in the main hand, starts its use, and ticks only the player for a given
 * count. listen registers Forge listeners that record or change medicine and sound events, and
 * tearDown unregisters them. The tests check when a heal lands, the order in which events report,
 * which items refuse at full health, and how listeners can cancel a use or change the heal.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.event.medicine.MedicineApplyEvent;
import com.brivitia.Tacz_morelevel.event.medicine.MedicineUseEvent;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Medicine heals or grants its effect when the use time runs out, and tells other mods through events. */
class ChannelMedicineItemTest {
    private Game game;
    private ServerPlayer player;
    /**
     * Kept so tearDown can remove each listener that listen added.
     */
    private final List<Consumer<?>> listeners = new ArrayList<>();

    @BeforeEach
    void setUp() {
        // Booted in @BeforeEach, so each test gets its own game and player.
        game = Launcher.boot(Dist.CLIENT);
        player = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "medic"));
        player.m_6034_(10020.5, 64.0, 0.5);
        game.overworld().m_7967_(player);
    }

    @AfterEach
    void tearDown() {
        listeners.forEach(game.forgeBus()::unregister);
        player.m_146870_();
    }

    private <T extends Event> void listen(Class<T> type, Consumer<T> listener) {
        listeners.add(listener);
        // Registered at NORMAL priority, for the given event class only, and not called for events
        // already cancelled.
        game.forgeBus().addListener(EventPriority.NORMAL, false, type, listener);
    }

    /** What the server does on a use-item packet, then the ticks of the use. */
    private void useFor(Item item, int count, int ticks) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        player.m_21120_(InteractionHand.MAIN_HAND).use(game.overworld(), player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) {
            player.m_8119_();
        }
    }

    @Test
    void bandageHealsWhenItsUseTimeRunsOut() {
        List<String> seen = new ArrayList<>();
        listen(MedicineUseEvent.class, e -> seen.add(e.getClass().getSimpleName()));
        listen(MedicineApplyEvent.class, e -> seen.add(e.getApplyPhase() + (e.isPost() ? " post " : " pre ") + e.getHealAmount()));
        listen(PlayLevelSoundEvent.AtPosition.class, e -> seen.add("sound " + e.getSound().m_203334_().m_11660_()));
        // Health starts at 10, so the heal has room to show.
        player.m_21153_(10.0F);

        // After 39 ticks the bandage is one tick short: health is unchanged and the use is still
        // running.
        useFor(ModItems.BANDAGE.get(), 2, 39);
        assertEquals(10.0F, player.m_21223_());
        assertTrue(player.m_6117_());
        // The 40th tick ends the use: 4 is added to the 10, giving 14, and one of the two bandages
        // is used up.
        player.m_8119_();

        // 10% of 20 max health plus 2.
        assertEquals(14.0F, player.m_21223_(), 1e-4);
        assertFalse(player.m_6117_());
        assertEquals(1, player.m_21205_().m_41613_());
        assertFalse(player.m_21205_().m_41782_(), "the use's tags outlive it");
        // Expected order: start event, bandage sound, finish event, then the apply event before
        // and after the heal, both carrying 4.
        assertEquals(List.of("Start", "sound " + ModSounds.MEDICINE_BANDAGE.get().m_11660_(), "Finish",
                "FINISH_HEAL pre 4.0", "FINISH_HEAL post 4.0"), seen);
    }

    @Test
    void needlesGrantTheirEffectEvenAtFullHealthWhileHealItemsRefuse() {
        // The player is at full health, so the first aid kit must refuse to start, and its single
        // item stays in hand after 60 ticks.
        useFor(ModItems.FIRST_AID_KIT.get(), 1, 60);
        assertEquals(1, player.m_21205_().m_41613_(), "a heal item started at full health");

        // The medium hardening needle works at full health: it grants the effect at level 1, as
        // read back, for 1200 ticks and uses up its stack.
        useFor(ModItems.HARDENING_NEEDLE_MEDIUM.get(), 1, 60);
        MobEffectInstance hardening = player.m_21124_(ModMobEffects.HARDENING.get());
        assertNotNull(hardening);
        assertEquals(1, hardening.m_19564_());
        assertEquals(1200, hardening.getDuration());
        assertTrue(player.m_21205_().m_41619_());

        // The advanced immunity needle is checked for its level, 2, only.
        useFor(ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_ADVANCED.get(), 1, 60);
        assertEquals(2, player.m_21124_(ModMobEffects.COMPREHENSIVE_IMMUNITY.get()).m_19564_());
    }

    @Test
    void otherModsCanVetoTheUseOrChangeTheHeal() {
        player.m_21153_(5.0F);
        // Cancels only bandage starts, so other medicine still runs.
        listen(MedicineUseEvent.Start.class, e -> e.setCanceled(e.getStack().m_41720_() == ModItems.BANDAGE.get()));
        // Only the pre phase is rewritten, so the heal that gets applied is 1.
        listen(MedicineApplyEvent.class, e -> {
            if (!e.isPost()) {
                e.setHealAmount(1.0F);
            }
        });

        // The cancelled bandage heals nothing and is not used up.
        useFor(ModItems.BANDAGE.get(), 1, 40);
        assertEquals(5.0F, player.m_21223_());
        assertEquals(1, player.m_21205_().m_41613_());

        // Medical box: 75% of 20 plus 5 would be 20; the listener leaves 1, and regeneration still comes.
        useFor(ModItems.MEDICAL_BOX.get(), 1, 80);
        assertEquals(6.0F, player.m_21223_(), 1e-4);
        // Changing the heal does not stop the medical box's regeneration, and the box grants no
        // hardening.
        assertNotNull(player.m_21124_(net.minecraft.world.effect.MobEffects.f_19605_));
        assertNull(player.m_21124_(ModMobEffects.HARDENING.get()));
    }
}
