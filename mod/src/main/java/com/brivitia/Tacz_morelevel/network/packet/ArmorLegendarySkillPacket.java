/*
 * Carries a legendary armor skill id from client to server and asks the skill registry to activate
 * it for the sending player.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** 客户端请求激活套装传奇技能。 */
public final class ArmorLegendarySkillPacket {
    private final ResourceLocation skillId;

    public ArmorLegendarySkillPacket(ResourceLocation skillId) {
        this.skillId = skillId;
    }

    /**
     * Writes only the skill id, and decode must read that same single field.
     */
    public static void encode(ArmorLegendarySkillPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.skillId);
    }

    public static ArmorLegendarySkillPacket decode(FriendlyByteBuf buf) {
        return new ArmorLegendarySkillPacket(buf.m_130281_());
    }

    public static void handle(ArmorLegendarySkillPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Activation runs on the main thread through enqueueWork. A null sender, as when this
        // packet is received client-side, is ignored.
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender != null) {
                ArmorLegendarySkillRegistry.tryActivate(sender, msg.skillId);
            }
        });
        ctx.setPacketHandled(true);
    }
}
