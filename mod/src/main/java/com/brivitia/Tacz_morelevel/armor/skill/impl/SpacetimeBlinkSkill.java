/*
 * Keeps one waypoint on the spacetime chest ItemStack, holding a dimension id and a position, and
 * lets a non-spectator player with at least four equipped pieces set it or return to it. activate
 * chooses recording or teleporting from m_6144_ and reports each outcome through translated
 * messages. Recording stores the landing spot that SpacetimeBlinkHelper resolves from the look
 * ray. Teleporting resolves the saved dimension on the server, checks the spot again in that
 * level, moves the player, and then sets a 100 blink cooldown.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 时空闪现：记录/跳转到单个坐标。
 * 需装备整套（4 件）时空护甲才能激活。
 * 默认（未潜行）：记录准星坐标（最远128格），目标为禁止方块或无安全落点时拒绝。
 * 潜行：跳转到上次记录的坐标，之后进入冷却。
 */
public final class SpacetimeBlinkSkill implements ArmorLegendarySkill {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "spacetime_blink");

    private static final SpacetimeBlinkSkill INSTANCE = new SpacetimeBlinkSkill();

    private SpacetimeBlinkSkill() {
    }

    public static void register() {
        ArmorLegendarySkillRegistry.register(INSTANCE);
    }

    /**
     * Counts equipped pieces rather than inspecting the chest; recording checks the chest item
     * separately.
     */
    public static boolean hasFullSet(LivingEntity entity) {
        return SpacetimeBulletproofArmorItem.countEquippedPieces(entity) >= 4;
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    /**
     * Recording has no cooldown, so only the m_6144_ branch consults it.
     */
    @Override
    public boolean canActivate(LivingEntity entity) {
        if (!(entity instanceof Player player) || player.m_5833_()) {
            return false;
        }
        if (!hasFullSet(player)) {
            return false;
        }
        if (player.m_6144_()) {
            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            return !SpacetimeBulletproofArmorItem.isBlinkOnCooldown(chest);
        }
        return true;
    }

    @Override
    public boolean activate(LivingEntity entity) {
        // Works only when the player's level is a ServerLevel, and repeats the set check since
        // activate can be called without canActivate.
        if (!(entity instanceof Player player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        if (!hasFullSet(player)) {
            return false;
        }
        if (player.m_6144_()) {
            return tryTeleportToWaypoint(player);
        } else {
            return tryRecordLookWaypoint(player, level);
        }
    }

    /**
     * Writes nothing when the target is rejected, so a failed record leaves any earlier waypoint
     * in place. A success overwrites the single waypoint with the centered landing spot, not the
     * raw ray hit.
     */
    private static boolean tryRecordLookWaypoint(Player player, ServerLevel level) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (!(chest.m_41720_() instanceof SpacetimeBulletproofArmorItem)) {
            return false;
        }

        Optional<Vec3> dest = SpacetimeBlinkHelper.resolvePlayerLookBlink(level, player);
        if (dest.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.spacetime.record_invalid")
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        Vec3 pos = dest.get();
        ResourceLocation dim = level.m_46472_().m_135782_();
        SpacetimeBulletproofArmorItem.writeWaypoint(chest, dim, pos.f_82479_, pos.f_82480_, pos.f_82481_);

        player.m_5661_(
                Component.m_237110_("message.tacz_morelevel.spacetime.record_success",
                                formatCoord(pos.f_82479_),
                                formatCoord(pos.f_82480_),
                                formatCoord(pos.f_82481_))
                        .m_130940_(ChatFormatting.AQUA),
                true
        );
        return true;
    }

    private static boolean tryTeleportToWaypoint(Player player) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (SpacetimeBulletproofArmorItem.isBlinkOnCooldown(chest)) {
            return false;
        }

        Optional<SpacetimeBulletproofArmorItem.Waypoint> waypoint = SpacetimeBulletproofArmorItem.readWaypoint(chest);
        if (waypoint.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.spacetime.no_waypoint")
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        SpacetimeBulletproofArmorItem.Waypoint wp = waypoint.get();
        // A missing server reference and a dimension the server does not know both give
        // targetLevel null. The message then shows the stored id as text.
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, wp.dimension());
        ServerLevel targetLevel = player.m_20194_() != null ? player.m_20194_().m_129880_(dimKey) : null;
        if (targetLevel == null) {
            player.m_5661_(Component.m_237110_(
                            "message.tacz_morelevel.spacetime.invalid_dimension", wp.dimension().toString())
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        // The spot is checked against the target level as it is now, not as it was when recorded.
        if (!SpacetimeBlinkHelper.canStandAtSaved(targetLevel, player, wp.x(), wp.y(), wp.z())) {
            player.m_5661_(Component.m_237115_("message.tacz_morelevel.spacetime.unsafe_waypoint")
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        Vec3 dest = new Vec3(wp.x(), wp.y(), wp.z());
        if (!SpacetimeBlinkHelper.teleportPlayer(player, targetLevel, dest)) {
            return false;
        }

        // The cooldown is written to the same chest stack that was read before the move, and only
        // after a teleport succeeds.
        SpacetimeBulletproofArmorItem.setBlinkCooldownTtl(chest, 100);
        player.m_5661_(
                Component.m_237110_("message.tacz_morelevel.spacetime.teleport_success",
                                formatCoord(wp.x()),
                                formatCoord(wp.y()),
                                formatCoord(wp.z()))
                        .m_130940_(ChatFormatting.AQUA),
                true
        );
        return true;
    }

    /**
     * Uses one decimal place and the default locale, so 64.0 prints as 64.0, 10.25 as 10.3, and
     * the decimal separator can differ.
     */
    private static String formatCoord(double v) {
        return String.format("%.1f", v);
    }
}
