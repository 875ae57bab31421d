// Stand-in for Forge's SimpleChannel (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sending encodes the message into a FriendlyByteBuf, decodes a fresh copy and hands it to the
 * handler in the same process. Packets to the server carry the local player as sender; packets
 * to clients are handled only when the launcher runs the client dist, and are always logged.
 */
public class SimpleChannel {
    private static volatile Supplier<ServerPlayer> localPlayer = () -> null;

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new ConcurrentHashMap<>();
    private final Map<Integer, Class<?>> ids = new ConcurrentHashMap<>();
    private final List<Sent> sent = Collections.synchronizedList(new ArrayList<>());

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (ids.putIfAbsent(index, messageType) != null) {
            throw new IllegalArgumentException("Duplicate packet index " + index + " on " + name);
        }
        codecs.put(messageType, new Codec<>(encoder, decoder, messageConsumer));
    }

    public <MSG> void sendToServer(MSG message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, localPlayer.get());
        sent.add(new Sent(PacketDistributor.SERVER.noArg(), message));
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        sent.add(new Sent(target, message));
        if (FMLEnvironment.dist == Dist.CLIENT) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    public ResourceLocation getName() {
        return name;
    }

    /** Stand-in only: every message sent, in order, with its target. */
    public List<Sent> getSent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Stand-in only: the player whose client sends sendToServer packets (the in-process client). */
    public static void setLocalPlayer(ServerPlayer player) {
        localPlayer = () -> player;
    }

    /** Stand-in only: where the local player is looked up at each send (the launcher: the server's first player). */
    public static void setLocalPlayer(Supplier<ServerPlayer> player) {
        localPlayer = player;
    }

    public static ServerPlayer getLocalPlayer() {
        return localPlayer.get();
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        Codec<MSG> codec = (Codec<MSG>) codecs.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder.accept(message, buf);
        MSG copy = codec.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.handler.accept(copy, () -> context);
    }

    public record Sent(PacketDistributor.PacketTarget target, Object message) {
    }

    private record Codec<MSG>(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }
}
