/*
 * Plays a militia's combat voice when it picks a new mob target. The handler passes only
 * uncancelled MOB_TARGET changes, on entities that are both a Mob and a MilitiaAcquireTargetVoice,
 * where the level does not report m_5776_. A null or unchanged target is dropped.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.api.MilitiaAcquireTargetVoice;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 民兵获得新目标时的战斗语音：在 {@link LivingChangeTargetEvent} 于 {@link LivingChangeTargetEvent.LivingTargetType#MOB_TARGET}
 * 最低优先级阶段触发，使其它依赖该事件取消或修改目标的逻辑可先执行，保证声音不依赖前置订阅顺序。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MilitiaAcquireTargetVoiceEvents {

    private MilitiaAcquireTargetVoiceEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (event.isCanceled()) {
            return;
        }
        if (event.getTargetType() != LivingChangeTargetEvent.LivingTargetType.MOB_TARGET) {
            return;
        }
        LivingEntity entity = event.getEntity();
        // Both types are needed because the voice callback receives the entity as a Mob.
        if (!(entity instanceof MilitiaAcquireTargetVoice voice) || !(entity instanceof Mob mob)) {
            return;
        }
        if (mob.m_9236_().m_5776_()) {
            return;
        }

        LivingEntity newTarget = event.getNewTarget();
        // A null new target clears the target, so there is nothing to announce.
        if (newTarget == null) {
            return;
        }

        // Read before the change takes effect, so it still holds the old target; re-choosing the
        // same entity stays silent.
        LivingEntity previous = mob.m_5448_();
        if (newTarget == previous) {
            return;
        }

        voice.playAcquireTargetCombatVoice(mob, newTarget, previous);
    }
}
