/*
 * Applies bonuses from equipped Abyss Seventh armor pieces: a boost to vertical velocity on each
 * jump and a movement-speed attribute modifier. refreshAbyssSpeedModifier rebuilds the modifier
 * whenever an armor slot changes, on login and after a clone. It removes the old modifier first,
 * so the bonus matches the current piece count.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.AbyssSeventhBulletproofArmorItem;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AbyssSeventhArmorAttributeEvents {

    /**
     * Fixed id, so removal by UUID reaches the modifier added by an earlier refresh.
     */
    private static final UUID ABYSS_SPEED_MODIFIER_UUID = UUID.fromString("2d2c1e00-9a00-4f00-a000-0000000ab701");
    private static final String ABYSS_SPEED_MODIFIER_NAME = "tacz_morelevel.abyss_seventh_speed";
    /**
     * Added to vertical velocity for each equipped piece on a jump: four pieces give 4 × 0.08 =
     * 0.32 on top of the jump's own velocity.
     */
    private static final double JUMP_DELTA_VY_PER_PIECE = 0.08;

    private AbyssSeventhArmorAttributeEvents() {
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        // There is no side check here, so the boost applies wherever the jump event fires, and to
        // any living entity wearing the pieces, not only players.
        LivingEntity entity = event.getEntity();
        int pieces = AbyssSeventhBulletproofArmorItem.countEquippedPieces(entity);
        if (pieces <= 0) {
            return;
        }
        double extra = pieces * JUMP_DELTA_VY_PER_PIECE;
        net.minecraft.world.phys.Vec3 velocity = entity.m_20184_();
        entity.m_20334_(velocity.f_82479_, velocity.f_82480_ + extra, velocity.f_82481_);
    }

    @SubscribeEvent
    public static void onArmorChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        net.minecraft.world.entity.EquipmentSlot slot = event.getSlot();
        // Only the four armor slots count; a change in a hand slot returns before any attribute
        // work.
        if (slot != net.minecraft.world.entity.EquipmentSlot.HEAD
                && slot != net.minecraft.world.entity.EquipmentSlot.CHEST
                && slot != net.minecraft.world.entity.EquipmentSlot.LEGS
                && slot != net.minecraft.world.entity.EquipmentSlot.FEET) {
            return;
        }
        refreshAbyssSpeedModifier(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        refreshAbyssSpeedModifier(event.getEntity());
    }

    /**
     * Death / respawn / dimension-change clone. The refresh is deferred to the server executor.
     */
    @SubscribeEvent
    public static void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        LivingEntity neo = event.getEntity();
        if (neo.m_9236_().m_5776_() || neo.m_9236_().m_7654_() == null) {
            return;
        }
        neo.m_9236_().m_7654_().execute(() -> refreshAbyssSpeedModifier(neo));
    }

    static void refreshAbyssSpeedModifier(LivingEntity entity) {
        // The check is repeated inside the method, so a direct call from elsewhere in the package
        // is covered too.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }
        speedAttribute.m_22120_(ABYSS_SPEED_MODIFIER_UUID); // 先移除旧值（避免重复叠加）
        int pieces = AbyssSeventhBulletproofArmorItem.countEquippedPieces(entity);
        // With no pieces the method ends after the removal, leaving no modifier in place.
        if (pieces <= 0) {
            return;
        }
        double amount = pieces * 0.25; // 25% per piece
        // MULTIPLY_BASE adds amount times the base value: four pieces give 1.0, which adds the
        // full base speed once more.
        speedAttribute.m_22118_(new AttributeModifier(
                ABYSS_SPEED_MODIFIER_UUID,
                ABYSS_SPEED_MODIFIER_NAME,
                amount,
                AttributeModifier.Operation.MULTIPLY_BASE
        ));
    }
}
