/*
 * Cancelable player event describing one heal or effect application: it carries the item stack,
 * its spec, the hand, a phase, the use context, an effect spec and a heal amount, plus a post flag
 * fixed at construction. Every field is read-only except the heal amount, which listeners may
 * rewrite before whoever posted the event reads it back.
 */
package com.brivitia.Tacz_morelevel.event.medicine;

import com.brivitia.Tacz_morelevel.item.medicine.MedicineContext;
import com.brivitia.Tacz_morelevel.item.medicine.MedicineEffectSpec;
import com.brivitia.Tacz_morelevel.item.medicine.MedicineSpec;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * 治疗/效果应用时触发；phase 区分持续治疗、完成治疗、效果。
 */
@Cancelable
public class MedicineApplyEvent extends PlayerEvent {
    /**
     * The phase is reported through getApplyPhase; nothing here checks that effectSpec or
     * healAmount fit the chosen phase.
     */
    public enum Phase { CHANNEL_HEAL, FINISH_HEAL, EFFECT }

    private final ItemStack stack;
    private final MedicineSpec spec;
    private final InteractionHand hand;
    private final Phase phase;
    private final MedicineContext context;
    private final MedicineEffectSpec effectSpec;
    /**
     * This is the only non-final field, so a listener's change through setHealAmount is visible to
     * any code reading the event after it is posted.
     */
    private float healAmount;
    private final boolean post;

    public MedicineApplyEvent(
            Player player,
            ItemStack stack,
            MedicineSpec spec,
            InteractionHand hand,
            Phase phase,
            MedicineContext context,
            MedicineEffectSpec effectSpec,
            float healAmount,
            boolean post
    ) {
        super(player);
        this.stack = stack;
        this.spec = spec;
        this.hand = hand;
        this.phase = phase;
        this.context = context;
        this.effectSpec = effectSpec;
        this.healAmount = healAmount;
        this.post = post;
    }

    public ItemStack getStack() { return stack; }
    public MedicineSpec getSpec() { return spec; }
    public InteractionHand getHand() { return hand; }
    public Phase getApplyPhase() { return phase; }
    public MedicineContext getContext() { return context; }
    public MedicineEffectSpec getEffectSpec() { return effectSpec; }
    public float getHealAmount() { return healAmount; }
    /**
     * Negative values clamp to zero: setHealAmount(-3F) stores 0F, while setHealAmount(2.5F)
     * stores 2.5F. The constructor does not clamp, so a negative starting amount stays until this
     * setter is called.
     */
    public void setHealAmount(float healAmount) { this.healAmount = Math.max(0F, healAmount); }
    public boolean isPost() { return post; }
}
