/*
 * Plays a sound when a mob gains a new attack target; implementers override either the whole play
 * method or just the sound getter.
 */
package com.brivitia.Tacz_morelevel.api;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Mob 获得攻击目标时的「发现目标」语音扩展点。
 * 实现类在具体实体上重写默认行为即可接入；默认实现仅播放占位音效。
 */
public interface MilitiaAcquireTargetVoice {

    /**
     * 获得新目标时调用；仅在服务端播放音效。
     */
    default void playAcquireTargetCombatVoice(Mob mob, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        if (mob.m_9236_().m_5776_()) {
            return;
        }
        // The sound comes from the overridable getter, so a subclass that swaps only the sound
        // still keeps the early return above.
        SoundEvent sound = getAcquireTargetPlaceholderSound();
        mob.m_5496_(sound, 1.0F, mob.m_6100_());
    }

    /**
     * 占位音源；各子类可直接覆盖本方法为自家语音。
     */
    default SoundEvent getAcquireTargetPlaceholderSound() {
        return SoundEvents.f_12598_;
    }
}
