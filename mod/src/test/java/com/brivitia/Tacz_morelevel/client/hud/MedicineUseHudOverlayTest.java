/*
 * Checks the medicine-use HUD overlay by putting a new client level and local player into the
 * Minecraft singleton, starting the medical box's use and ticking the player 20 times. It then
 * posts RenderGuiEvent.Post on the Forge bus and inspects what the GuiGraphics recorded: only the
 * label key and "25%" as text, the bar texture clipped to 16 px and the frame texture drawn. The
 * finally block puts back the player, level and screen that were there before, so later tests that
 * share the singleton do not see this test's state.
 */
package com.brivitia.Tacz_morelevel.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** While the local player uses a medicine item, the HUD draws its progress. */
class MedicineUseHudOverlayTest {
    @Test
    void hudShowsTheUseProgress() {
        Game game = Launcher.boot(Dist.CLIENT);
        Minecraft mc = Minecraft.m_91087_();
        // The previous values are saved before anything is replaced, so finally can restore them
        // even if the test fails partway.
        LocalPlayer oldPlayer = mc.f_91074_;
        ClientLevel oldLevel = mc.f_91073_;
        Screen oldScreen = mc.f_91080_;
        try {
            mc.f_91080_ = null;
            ClientLevel level = new ClientLevel();
            LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "local"));
            mc.f_91073_ = level;
            mc.f_91074_ = player;
            player.m_21153_(10.0F);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MEDICAL_BOX.get()));
            player.m_21120_(InteractionHand.MAIN_HAND).use(level, player, InteractionHand.MAIN_HAND);
            // 20 ticks out of the medical box's 80 put the use at 25%, the value the text and the
            // bar width are checked against.
            for (int i = 0; i < 20; i++) {
                player.m_8119_();
            }

            GuiGraphics graphics = new GuiGraphics();
            // Partial tick 0.0 is passed with the window the singleton holds, so the overlay draws
            // from the state reached after the ticks above.
            game.forgeBus().post(new RenderGuiEvent.Post(mc.m_91268_(), graphics, 0.0F));
            // 20 of the medical box's 80 ticks.
            List<String> texts = graphics.getDrawn().stream().filter(d -> "string".equals(d.kind)).map(d -> d.text).toList();
            assertEquals(List.of("message.tacz_morelevel.medicine.use_label", "25%"), texts);
            // The bar is found by its texture path, and orElseThrow fails the test when the bar
            // texture was never drawn at all.
            GuiGraphics.Drawn bar = graphics.getDrawn().stream().filter(d -> d.texture != null
                    && d.texture.m_135815_().equals("textures/hud/medicine_use_bar.png")).findFirst().orElseThrow();
            // The bar is clipped to a quarter of its 62 px.
            assertEquals(16, bar.scissor[2] - bar.scissor[0]);
            // The frame only has to appear once; its size and position are not checked.
            assertTrue(graphics.getDrawn().stream().anyMatch(d -> d.texture != null
                    && d.texture.m_135815_().equals("textures/hud/medicine_use_frame.png")));
        } finally {
            mc.f_91074_ = oldPlayer;
            mc.f_91073_ = oldLevel;
            mc.f_91080_ = oldScreen;
        }
    }
}
