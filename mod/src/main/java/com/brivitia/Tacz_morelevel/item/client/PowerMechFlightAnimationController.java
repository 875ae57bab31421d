/*
 * Drives the power mech armor's "fly" animation from per-entity flight state. When flight starts,
 * the animation is reset and held at speed 0. When flight ends, it plays forward once at speed 1,
 * and the controller stops once it finishes. PowerMechFlightAnimState keeps wasFlying and a phase
 * per entity, and each tick compares these with PowerMechFlightState to detect flight starting or
 * ending. Entities without the chestplate, and players matching either of two player checks, have
 * that state cleared.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightAnimState;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightState;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * 飞行动画展开/收回保持逻辑。
 */
public final class PowerMechFlightAnimationController {
    /**
     * Played once rather than looped, so hasAnimationFinished can become true during retraction.
     */
    private static final RawAnimation FLY = RawAnimation.begin().thenPlay("fly");

    private PowerMechFlightAnimationController() {
    }

    public static PlayState tick(AnimationState<PowerMechBulletproofArmorItem> state) {
        Entity entity = state.getData(DataTickets.ENTITY);
        // A missing or non-living entity also lands here, since instanceof is false for null.
        if (!(entity instanceof LivingEntity living)) {
            return PlayState.STOP;
        }

        if (living instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            resetController(state);
            PowerMechFlightAnimState.clear(living);
            return PlayState.STOP;
        }

        if (!PowerMechFlightState.hasChestplate(living)) {
            resetController(state);
            PowerMechFlightAnimState.clear(living);
            return PlayState.STOP;
        }

        boolean flying = PowerMechFlightState.isPowerMechFlying(living);
        boolean wasFlying = PowerMechFlightAnimState.wasFlying(living);
        PowerMechFlightAnimState.Phase phase = PowerMechFlightAnimState.getPhase(living);
        AnimationController<PowerMechBulletproofArmorItem> controller = state.getController();

        // Start of flight: restart from the beginning and freeze at speed 0.
        if (flying && !wasFlying) {
            PowerMechFlightAnimState.setWasFlying(living, true);
            PowerMechFlightAnimState.setPhase(living, PowerMechFlightAnimState.Phase.DEPLOYED);
            controller.forceAnimationReset();
            controller.setAnimationSpeed(0.0D);
            return state.setAndContinue(FLY);
        }

        // End of flight: if "fly" is already the current stage, it resumes at speed 1 from where
        // it was held; otherwise it is restarted.
        if (!flying && wasFlying) {
            PowerMechFlightAnimState.setWasFlying(living, false);
            PowerMechFlightAnimState.setPhase(living, PowerMechFlightAnimState.Phase.RETRACTING);
            controller.setAnimationSpeed(1.0D);
            if (!state.isCurrentAnimationStage("fly")) {
                controller.forceAnimationReset();
                return state.setAndContinue(FLY);
            }
            return PlayState.CONTINUE;
        }

        // Keeps playing until the one-shot animation ends, then returns to DEFAULT with normal
        // speed restored.
        if (phase == PowerMechFlightAnimState.Phase.RETRACTING) {
            if (controller.hasAnimationFinished()) {
                resetController(state);
                PowerMechFlightAnimState.setPhase(living, PowerMechFlightAnimState.Phase.DEFAULT);
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        }

        if (flying && phase == PowerMechFlightAnimState.Phase.DEPLOYED) {
            controller.setAnimationSpeed(0.0D);
            return PlayState.CONTINUE;
        }

        // Any other combination, such as not flying in DEFAULT, stops.
        return PlayState.STOP;
    }

    /**
     * Only restores normal speed; it does not reset or change the current animation.
     */
    private static void resetController(AnimationState<PowerMechBulletproofArmorItem> state) {
        state.getController().setAnimationSpeed(1.0D);
    }
}
