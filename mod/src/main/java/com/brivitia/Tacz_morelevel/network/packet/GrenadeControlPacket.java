/*
 * Carries a grenade control action from a client and applies it to the sending player on the
 * server. START records in the player's persistent NBT that a grenade is primed and when. RELEASE
 * reads that record to spawn a thrown grenade whose fuse is shortened by the time held, and CANCEL
 * erases the record. The public isPrimed, getPrimeStart and clearPrimed methods expose the same
 * NBT record to other server code.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.item.custom.GrenadeItem;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public final class GrenadeControlPacket {

    public enum Action {
        START,//启燃
        RELEASE,
        CANCEL
    }

    /**
     * These keys live in the player's persistent data, and this record is the only state linking a
     * START to its later RELEASE.
     */
    private static final String TAG_PRIMED = "GrenadePrimed";
    private static final String TAG_PRIME_TIME = "GrenadePrimeGameTime";

    private final Action action;

    public GrenadeControlPacket(Action action) {
        this.action = action;
    }

    public static void encode(GrenadeControlPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
    }

    public static GrenadeControlPacket decode(FriendlyByteBuf buf) {
        return new GrenadeControlPacket(buf.m_130066_(Action.class));
    }

    public static void handle(GrenadeControlPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is deferred to the server thread. A null sender, meaning the packet did not
        // come from a player, is dropped.
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender != null) {
                handleServer(sender, msg.action);
            }
        });
        ctx.setPacketHandled(true);
    }

    public static void handleServer(ServerPlayer player, Action action) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        switch (action) {
            case START: {
                if (findGrenadeHand(player) == null) {
                    return;
                }

                // A repeated START while already primed keeps the first start time and plays no
                // second pin sound.
                if (!data.m_128471_(TAG_PRIMED)) {
                    data.m_128379_(TAG_PRIMED, true);
                    data.m_128356_(TAG_PRIME_TIME, level.m_46467_());
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            ModSounds.SOUND_GRENADE_PIN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

                }
                break;
            }
            case RELEASE: {
                InteractionHand hand = findGrenadeHand(player);
                if (!data.m_128471_(TAG_PRIMED) || hand == null) {
                    return;
                }

                long started = data.m_128454_(TAG_PRIME_TIME);
                // The held time is counted in game ticks since START, floored at zero. For
                // example, a start at 1000 and a release at 1040 give held 40 and a fuse of 60. A
                // held time of 250 clamps to 100, and the fuse then floors at 1.
                int held = (int) Math.max(0L, level.m_46467_() - started);

                int fuseTicks = 100;
                int clampedHeld = Math.min(100, held);
                int remainingFuse = Math.max(1, fuseTicks - clampedHeld);
                float speed = 1.0f;

                ItemStack sourceStack = player.m_21120_(hand);
                GrenadeEntity grenade = new GrenadeEntity(level, player);
                grenade.setFuseTicks(remainingFuse);
                // The grenade carries a new one-item stack of the held item type, not the held
                // stack itself, which is shrunk separately below.
                grenade.m_37446_(new ItemStack(sourceStack.m_41720_()));
                grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 1.0f);
                level.m_7967_(grenade);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.SOUND_GRENADE_THROW.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

                player.m_21011_(hand, true);
                // The held stack loses one item only when this ability flag is false.
                if (!player.m_150110_().f_35937_) {
                    sourceStack.m_41774_(1);
                }
                clearPrimed(data);
                break;
            }
            // CANCEL needs no grenade in hand and clears the record even if nothing was primed.
            case CANCEL:
                clearPrimed(data);
                break;
        }
    }

    public static boolean isPrimed(ServerPlayer player) {
        return player.getPersistentData().m_128471_(TAG_PRIMED);
    }

    public static long getPrimeStart(ServerPlayer player) {
        return player.getPersistentData().m_128454_(TAG_PRIME_TIME);
    }

    public static void clearPrimed(ServerPlayer player) {
        clearPrimed(player.getPersistentData());
    }

    /**
     * After clearing, the time key is gone, so getPrimeStart reads 0 until the next START.
     */
    private static void clearPrimed(CompoundTag data) {
        data.m_128379_(TAG_PRIMED, false);
        data.m_128473_(TAG_PRIME_TIME);
    }

    /**
     * Checks the hands in enum order, main hand before off hand. It returns the first hand holding
     * a GrenadeItem, or null when neither does.
     */
    private static InteractionHand findGrenadeHand(ServerPlayer player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof GrenadeItem) {
                return hand;
            }
        }
        return null;
    }
}
