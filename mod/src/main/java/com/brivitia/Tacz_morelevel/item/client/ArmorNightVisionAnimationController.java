/*
 * Drives a GeckoLib animation controller for a helmet based on whether night vision is switched on
 * in the stack the wearer has on the head slot. Each call picks the "_on" or "_off" looping clip
 * built at construction and holds it at speed 0. It compares the current switch state with the
 * value stored per entity in ArmorNightVisionAnimState. A reset and a clip change happen only on
 * first sight or on a flip. Clearing that state when the helmet no longer qualifies makes the next
 * qualifying tick count as a first entry.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorNightVisionHandler;
import com.brivitia.Tacz_morelevel.item.custom.ArmorNightVisionAnimState;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * 夜视头盔 GeckoLib 动画控制器。
 * <p>
 * 按头盔夜视开关状态选择 on/off 片段，播放速度固定为 0；
 * 首次进入或开关状态变化时记录状态并重置到目标片段。
 * <p>
 * 可变状态通过 {@link ArmorNightVisionAnimState} 按实体记录，
 * 实体从 {@link AnimationState#getData DataTickets.ENTITY} 取，无 {@code static} 可变字段。
 */
public final class ArmorNightVisionAnimationController {
    /**
     * Derived once from clipBase, so each call avoids rebuilding strings or RawAnimation objects;
     * for "armor_nv" these hold "armor_nv_on" and "armor_nv_off".
     */
    private final String onClipName;
    private final String offClipName;
    private final RawAnimation onAnimation;
    private final RawAnimation offAnimation;

    private ArmorNightVisionAnimationController(String clipBase) {
        this.onClipName = clipBase + "_on";
        this.offClipName = clipBase + "_off";
        this.onAnimation = RawAnimation.begin().thenLoop(onClipName);
        this.offAnimation = RawAnimation.begin().thenLoop(offClipName);
    }

    /** 工厂方法：clipBase 如 {@code "armor_nv"}，自动生成 {@code armor_nv_on}/{@code armor_nv_off} 两段 clip。 */
    public static ArmorNightVisionAnimationController forClip(String clipBase) {
        return new ArmorNightVisionAnimationController(clipBase);
    }

    /**
     * Returns STOP when the animatable isn't an armor item, isn't a helmet, when the entity in the
     * data ticket isn't a living entity, or when the worn head stack isn't eligible. Otherwise it
     * always returns a continuing state on the chosen clip.
     */
    public <T extends GeoItem> PlayState tick(AnimationState<T> state) {
        if (!(state.getAnimatable() instanceof ArmorItem armor)) {
            return PlayState.STOP;
        }
        if (armor.m_266204_() != ArmorItem.Type.HELMET) {
            return PlayState.STOP;
        }
        Entity cameraEntity = state.getData(DataTickets.ENTITY);
        if (!(cameraEntity instanceof LivingEntity livingEntity)) {
            return PlayState.STOP;
        }
        ItemStack helmet = livingEntity.m_6844_(EquipmentSlot.HEAD);
        // Clearing here means that re-equipping an eligible helmet later goes through the
        // initialization branch and forces a fresh reset. Speed is put back to 1.0 so the shared
        // controller isn't left frozen.
        if (!ArmorNightVisionHandler.isEligibleHelmet(helmet)) {
            ArmorNightVisionAnimState.clear(livingEntity);
            state.getController().setAnimationSpeed(1.0);
            return PlayState.STOP;
        }
        boolean nvOn = ArmorNightVisionHandler.isEnabled(helmet);
        boolean lastSeen = ArmorNightVisionAnimState.wasEnabled(livingEntity);
        // Requiring the initialized flag stops a first tick from matching a default wasEnabled
        // value and skipping the reset. For example, an unseen entity with night vision off would
        // otherwise read as unchanged.
        boolean unchanged = ArmorNightVisionAnimState.isInitialized(livingEntity) && nvOn == lastSeen;

        AnimationController<T> controller = state.getController();
        RawAnimation target = nvOn ? onAnimation : offAnimation;
        String targetClip = nvOn ? onClipName : offClipName;

        if (unchanged) {
            // The switch state hasn't moved, but the controller is on another clip. The target is
            // reapplied without touching the stored state.
            if (!state.isCurrentAnimationStage(targetClip)) {
                controller.forceAnimationReset();
                controller.setAnimationSpeed(0);
                return state.setAndContinue(target);
            }
            controller.setAnimationSpeed(0);
            return PlayState.CONTINUE;
        }

        // The new state is recorded before resetting. The next tick with the same switch value
        // then takes the unchanged path and no longer resets every frame.
        ArmorNightVisionAnimState.setInitialized(livingEntity, true);
        ArmorNightVisionAnimState.setWasEnabled(livingEntity, nvOn);
        controller.forceAnimationReset();
        controller.setAnimationSpeed(0);
        return state.setAndContinue(target);
    }
}
