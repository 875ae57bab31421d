/*
 * Abstract player-event base for the stages of using a medicine item. It holds the stack, spec and
 * hand that every stage shares, and four nested final subclasses add the data for each stage.
 * Start and Finish are cancelable, while Tick and Cancel are not. Tick, Finish and Cancel also
 * carry a MedicineContext, and Start carries none. Finish adds a skipDefault flag that is kept
 * apart from its cancel state.
 */
package com.brivitia.Tacz_morelevel.event.medicine;

import com.brivitia.Tacz_morelevel.item.medicine.MedicineContext;
import com.brivitia.Tacz_morelevel.item.medicine.MedicineSpec;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * 使用流程事件。子类分阶段：开始(可取消) / 每 tick / 完成(可跳过默认实现) / 取消。
 */
public abstract class MedicineUseEvent extends PlayerEvent {
    private final ItemStack stack;
    private final MedicineSpec spec;
    private final InteractionHand hand;

    /**
     * This is protected, so instances come only from subclasses such as the nested stages. Values
     * are stored as given, with no null checks.
     */
    protected MedicineUseEvent(Player player, ItemStack stack, MedicineSpec spec, InteractionHand hand) {
        super(player);
        this.stack = stack;
        this.spec = spec;
        this.hand = hand;
    }

    public ItemStack getStack() { return stack; }
    public MedicineSpec getSpec() { return spec; }
    public InteractionHand getHand() { return hand; }

    /** 开始使用时触发。 */
    @Cancelable
    public static final class Start extends MedicineUseEvent {
        /**
         * No context is passed at this stage, unlike the three later stage classes.
         */
        public Start(Player player, ItemStack stack, MedicineSpec spec, InteractionHand hand) {
            super(player, stack, spec, hand);
        }
    }

    /** 使用过程中每 tick 触发。 */
    public static final class Tick extends MedicineUseEvent {
        private final MedicineContext context;

        public Tick(Player player, ItemStack stack, MedicineSpec spec, InteractionHand hand, MedicineContext context) {
            super(player, stack, spec, hand);
            this.context = context;
        }

        public MedicineContext getContext() { return context; }
    }

    /**
     * 使用完成时触发。
     * <p>监听方可 {@link #setSkipDefault(boolean)} 跳过默认处理。</p>
     */
    @Cancelable
    public static final class Finish extends MedicineUseEvent {
        private final MedicineContext context;
        /**
         * Defaults to false. It is independent of cancellation, so a listener can leave the event
         * uncanceled and still ask for the default handling to be skipped.
         */
        private boolean skipDefault;

        public Finish(Player player, ItemStack stack, MedicineSpec spec, InteractionHand hand, MedicineContext context) {
            super(player, stack, spec, hand);
            this.context = context;
        }

        public MedicineContext getContext() { return context; }
        public boolean isSkipDefault() { return skipDefault; }
        public void setSkipDefault(boolean skipDefault) { this.skipDefault = skipDefault; }
    }

    /** 使用被取消时触发。 */
    public static final class Cancel extends MedicineUseEvent {
        private final MedicineContext context;

        /**
         * Not cancelable, so listeners can only read this stage through the shared getters and
         * getContext.
         */
        public Cancel(Player player, ItemStack stack, MedicineSpec spec, InteractionHand hand, MedicineContext context) {
            super(player, stack, spec, hand);
            this.context = context;
        }

        public MedicineContext getContext() { return context; }
    }
}
