// Stand-in for Forge's NetworkHooks (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    /**
     * Opens the provider's menu on the server side: the menu becomes player.containerMenu. The
     * extra data is written as it would be for the client (the stand-in draws no screen).
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        int id = nextContainerId();
        AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;
    }

    private static synchronized int nextContainerId() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
