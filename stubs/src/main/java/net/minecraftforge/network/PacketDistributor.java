// Stand-in for Forge's PacketDistributor (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who a packet goes to. With one client in the process, every client target reaches that client once. */
public class PacketDistributor<T> {
    /**
     * Forge defines further targets such as NEAR and DIMENSION; this stub keeps only these five.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER", NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER", NetworkDirection.PLAY_TO_SERVER);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL", NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("TRACKING_ENTITY", NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF", NetworkDirection.PLAY_TO_CLIENT);

    private final String name;
    private final NetworkDirection direction;

    private PacketDistributor(String name, NetworkDirection direction) {
        this.name = name;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    public NetworkDirection getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Forge's PacketTarget holds the code that sends the packet. This stub's only records the
     * distributor and its argument and sends nothing itself.
     */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object argument;

        PacketTarget(PacketDistributor<?> distributor, Object argument) {
            this.distributor = distributor;
            this.argument = argument;
        }

        public PacketDistributor<?> getDistributor() {
            return distributor;
        }

        /** The player or entity given to with(); null for noArg(). */
        public Object getArgument() {
            return argument;
        }

        public NetworkDirection getDirection() {
            return distributor.getDirection();
        }

        @Override
        public String toString() {
            return distributor + (argument == null ? "" : "(" + argument + ")");
        }
    }
}
