/*
 * Runs a held-use medicine item whose behaviour comes entirely from a MedicineSpec. Starting a use
 * posts a cancellable Start event and resets per-use state. Each qualifying tick may run a channel
 * pulse that heals, charges durability and applies ON_CHANNEL_TICK effects. Finishing first runs
 * any pulses that were missed, then the finish heal, effects, consumption and sound. Game-changing
 * work happens only when the level's f_46443_ is false and the entity is a ServerPlayer. Pulse
 * count and a healed flag are kept under two string keys on the stack, and every heal or effect is
 * wrapped in a pre and a post MedicineApplyEvent.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import com.brivitia.Tacz_morelevel.event.medicine.MedicineApplyEvent;
import com.brivitia.Tacz_morelevel.event.medicine.MedicineUseEvent;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

public class ChannelMedicineItem extends Item {
    /**
     * Per-use keys on the stack's tag: resetChannelState writes them when a use starts, and
     * clearChannelState removes them at finish or in m_5551_.
     */
    private static final String TAG_CHANNEL_PULSES = "tacz_morelevel.medicine_channel_pulses";
    private static final String TAG_HEALED = "tacz_morelevel.medicine_healed";

    /**
     * Source of every tunable value: use length, heal rules, effects, sounds, consume mode and
     * flags.
     */
    private final MedicineSpec spec;

    public ChannelMedicineItem(Properties properties, MedicineSpec spec) {
        super(properties);
        this.spec = spec;
    }

    public MedicineSpec spec() {
        return spec;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Adds a gray line whose translation key is "tooltip." followed by the id's m_135827_ and
        // m_135815_ parts joined by dots; an item with no registry key gets no line.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        if (id != null) {
            tooltip.add(Component.m_237115_("tooltip." + id.m_135827_() + "." + id.m_135815_()).m_130940_(ChatFormatting.GRAY));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Checked on both sides; a refusal returns the m_19100_ result and no use begins.
        if (!canStartUse(level, player, stack)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            MedicineUseEvent.Start start = new MedicineUseEvent.Start(player, stack, spec, hand);
            MinecraftForge.EVENT_BUS.post(start);
            if (start.isCanceled()) {
                return InteractionResultHolder.m_19100_(stack);
            }
            // The count must start at 0 because catchUpChannelPulses runs only the pulses missing
            // from this tag, so a leftover count would cut the catch-up short.
            resetChannelState(stack);
            MedicineSoundEffects.play(level, player, spec.sounds().onStart());
        }
        // Reached on both sides once the checks pass; on the server this comes after the reset and
        // the start sound.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // Acts only while m_6117_ is true and m_21211_ is this exact stack instance (== compares
        // identity); it posts Cancel, stops the start and channel sounds, and drops the per-use
        // keys.
        if (!level.f_46443_ && entity instanceof ServerPlayer player && player.m_6117_() && player.m_21211_() == stack) {
            MedicineContext context = createContext(player, stack, player.m_7655_());
            MinecraftForge.EVENT_BUS.post(new MedicineUseEvent.Cancel(player, stack, spec, player.m_7655_(), context));
            MedicineSoundEffects.stopDuringUse(player, spec.sounds());
            clearChannelState(stack);
        }
        super.m_5551_(stack, level, entity, timeCharged);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            InteractionHand hand = player.m_7655_();
            // The first context holds the count from before catch-up, so it is rebuilt afterwards;
            // the Finish event, the handler and the finish heal then see the final count and
            // healed flag.
            MedicineContext context = createContext(player, stack, hand);
            catchUpChannelPulses(level, player, stack, hand, context);
            context = createContext(player, stack, hand);
            MedicineUseEvent.Finish finish = new MedicineUseEvent.Finish(player, stack, spec, hand, context);
            MinecraftForge.EVENT_BUS.post(finish);

            boolean handled = false;
            // The handler is consulted even when Finish was canceled; a HANDLED result, a cancel
            // or isSkipDefault each skip the whole default heal, effects, consume and sound block.
            if (this instanceof MedicineFinishHandler handler) {
                handled = handler.onMedicineFinish(context) == MedicineFinishHandler.Result.HANDLED;
            }
            if (!handled && !finish.isCanceled() && !finish.isSkipDefault()) {
                // The heal runs before the effects so that a finish heal sets the healed key in
                // time for ON_FINISH_IF_HEALED entries.
                applyFinishHeal(level, player, stack, hand, context);
                applyFinishEffects(level, player, stack, hand, context);
                consumeOnFinish(stack, player);
                MedicineSoundEffects.play(level, player, spec.sounds().onFinish());
            }
            // Runs on every server finish, whether or not the default block ran.
            MedicineSoundEffects.stopDuringUse(player, spec.sounds());
            clearChannelState(stack);
        }
        return stack;
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        super.m_5929_(level, entity, stack, remainingUseDuration);
        if (level.f_46443_ || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // Both terms are floored at zero: with useTicks 40 and 30 remaining, elapsed is 10.
        int elapsedTicks = Math.max(0, m_8105_(stack) - Math.max(0, remainingUseDuration));
        HealSpec heal = spec.heal();
        // channelsDuringUse implies intervalTicks > 0, so the modulo never divides by zero; with
        // interval 10, pulses fall on elapsed 10, 20, 30 and so on.
        if (heal.channelsDuringUse() && elapsedTicks > 0 && elapsedTicks % heal.intervalTicks() == 0) {
            // A refused pulse calls m_21253_ and returns, skipping the progress display.
            if (!performChannelPulse(level, player, stack, player.m_7655_())) {
                player.m_21253_();
                return;
            }
            // After a successful pulse, the use also ends through m_21253_ if the stack or player
            // now fails the checks canStartUse makes; this branch does not return, so progress is
            // still shown.
            if (stack.m_41619_() || stack.m_41763_() && stack.m_41773_() >= stack.m_41776_()
                    || spec.requiresHealableTarget() && !needsHealing(player)) {
                player.m_21253_();
            }
        }
        if (spec.showActionBarProgress()) {
            showProgress(player, elapsedTicks);
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Floored at 1 so that a use lasts at least one tick even when useTicks is 0 or negative.
        return Math.max(1, spec.useTicks());
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * Refuses a m_41619_ stack, a m_41763_ stack whose m_41773_ has reached m_41776_, and a player
     * whose m_21223_ is not below m_21233_ when the spec requires a healable target; being
     * protected, it can be overridden by subclasses.
     */
    protected boolean canStartUse(Level level, Player player, ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41763_() && stack.m_41773_() >= stack.m_41776_()) {
            return false;
        }
        return !spec.requiresHealableTarget() || needsHealing(player);
    }

    // Runs the pulses that the use duration should have produced but did not tick yet.
    private void catchUpChannelPulses(Level level, ServerPlayer player, ItemStack stack, InteractionHand hand, MedicineContext context) {
        if (!spec.heal().channelsDuringUse()) {
            return;
        }
        // Integer division, at least 1: useTicks 40 with interval 15 expects 2 pulses, and with
        // interval 50 it expects 1.
        int expectedPulses = Math.max(1, spec.useTicks() / spec.heal().intervalTicks());
        // The count is read again from the tag on each round; each successful pulse raises it by
        // one and a refused pulse returns, so the loop always ends.
        for (int pulse = channelPulseCount(stack); pulse < expectedPulses; pulse = channelPulseCount(stack)) {
            if (!performChannelPulse(level, player, stack, hand)) {
                return;
            }
            // Stops early on the same stack and target checks the per-tick path uses to end a use.
            if (stack.m_41619_() || stack.m_41763_() && stack.m_41773_() >= stack.m_41776_()) {
                return;
            }
            if (spec.requiresHealableTarget() && !needsHealing(player)) {
                return;
            }
        }
    }

    /**
     * The order matters: heal and durability charge come first, then ON_CHANNEL_TICK effects, then
     * the count increment, so the Tick event's rebuilt context already counts this pulse. Returns
     * false only when no healing is needed, the durability check fails, or applyChannelHeal finds
     * nothing left; a canceled heal still counts as a pulse.
     */
    private boolean performChannelPulse(Level level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
        if (spec.requiresHealableTarget() && !needsHealing(player)) {
            return false;
        }
        if (stack.m_41763_() && stack.m_41773_() >= stack.m_41776_()) {
            return false;
        }
        MedicineContext context = createContext(player, stack, hand);
        if (!applyChannelHeal(level, player, stack, hand, context)) {
            return false;
        }
        applyEffectsForPhase(level, player, stack, hand, context, MedicineEffectSpec.EffectPhase.ON_CHANNEL_TICK);
        incrementChannelPulseCount(stack);
        context = createContext(player, stack, hand);
        MinecraftForge.EVENT_BUS.post(new MedicineUseEvent.Tick(player, stack, spec, hand, context));
        MedicineSoundEffects.play(level, player, spec.sounds().onChannel());
        return true;
    }

    private boolean applyChannelHeal(Level level, ServerPlayer player, ItemStack stack, InteractionHand hand, MedicineContext context) {
        HealSpec heal = spec.heal();
        if (!heal.channelsDuringUse()) {
            return true;
        }
        // Durability is charged before the heal event, so a canceled heal still costs it, whatever
        // the consume mode. The cost is capped at what remains: a cost of 3 with m_41776_ 10 and
        // m_41773_ 8 leaves 2, so 2 is charged.
        int cost = heal.durabilityCostPerPulse();
        if (stack.m_41763_() && cost > 0) {
            int remaining = stack.m_41776_() - stack.m_41773_();
            if (remaining <= 0) {
                return false;
            }
            cost = Math.min(cost, remaining);
            stack.m_41622_(cost, player, broken -> broken.m_21190_(hand));
        }
        // A non-positive amount posts no events but still counts as a successful pulse.
        float amount = resolveHealAmount(player, heal);
        if (amount <= 0.0F) {
            return true;
        }
        // The pre event (last argument false) lets listeners cancel or change the amount; the post
        // event (true) reports the amount actually passed to m_5634_. A cancel still returns true,
        // so the pulse is counted.
        MedicineApplyEvent apply = new MedicineApplyEvent(player, stack, spec, hand, MedicineApplyEvent.Phase.CHANNEL_HEAL, context, null, amount, false);
        MinecraftForge.EVENT_BUS.post(apply);
        if (apply.isCanceled()) {
            return true;
        }
        player.m_5634_(apply.getHealAmount());
        markHealed(stack);
        MinecraftForge.EVENT_BUS.post(new MedicineApplyEvent(player, stack, spec, hand, MedicineApplyEvent.Phase.CHANNEL_HEAL, context, null, apply.getHealAmount(), true));
        return true;
    }

    /**
     * Runs only for specs whose intervalTicks is 0 or less, using the same pre and post event
     * pattern as the channel heal but with no durability cost.
     */
    private void applyFinishHeal(Level level, ServerPlayer player, ItemStack stack, InteractionHand hand, MedicineContext context) {
        HealSpec heal = spec.heal();
        if (!heal.healsOnFinish()) {
            return;
        }
        float amount = resolveHealAmount(player, heal);
        if (amount <= 0.0F) {
            return;
        }
        MedicineApplyEvent apply = new MedicineApplyEvent(player, stack, spec, hand, MedicineApplyEvent.Phase.FINISH_HEAL, context, null, amount, false);
        MinecraftForge.EVENT_BUS.post(apply);
        if (apply.isCanceled()) {
            return;
        }
        player.m_5634_(apply.getHealAmount());
        markHealed(stack);
        MinecraftForge.EVENT_BUS.post(new MedicineApplyEvent(player, stack, spec, hand, MedicineApplyEvent.Phase.FINISH_HEAL, context, null, apply.getHealAmount(), true));
    }

    private void applyFinishEffects(Level level, ServerPlayer player, ItemStack stack, InteractionHand hand, MedicineContext context) {
        applyEffectsForPhase(level, player, stack, hand, context, MedicineEffectSpec.EffectPhase.ON_FINISH);
        // Reads the key that a channel heal or the finish heal just before has set.
        if (healedDuringUse(stack)) {
            applyEffectsForPhase(level, player, stack, hand, context, MedicineEffectSpec.EffectPhase.ON_FINISH_IF_HEALED);
        }
    }

    /**
     * The phase test comes first, so a random roll is drawn only for matching entries, and a roll
     * above applyChance skips the entry. A null effect or a canceled pre event skips only that
     * entry. Each instance is built as not ambient, with visibility taken from showParticles and
     * the icon shown.
     */
    private void applyEffectsForPhase(Level level, ServerPlayer player, ItemStack stack, InteractionHand hand, MedicineContext context, MedicineEffectSpec.EffectPhase phase) {
        for (MedicineEffectSpec effectSpec : spec.effects()) {
            if (effectSpec.phase() != phase || player.m_217043_().m_188501_() > effectSpec.applyChance()) {
                continue;
            }
            MobEffect effect = effectSpec.effect().get();
            if (effect == null) {
                continue;
            }
            MedicineApplyEvent apply = new MedicineApplyEvent(player, stack, spec, hand, MedicineApplyEvent.Phase.EFFECT, context, effectSpec, 0.0F, false);
            MinecraftForge.EVENT_BUS.post(apply);
            if (apply.isCanceled()) {
                continue;
            }
            player.m_147207_(new MobEffectInstance(effect, effectSpec.durationTicks(), effectSpec.amplifier(), false, effectSpec.showParticles(), true), player);
            MinecraftForge.EVENT_BUS.post(new MedicineApplyEvent(player, stack, spec, hand, MedicineApplyEvent.Phase.EFFECT, context, effectSpec, 0.0F, true));
        }
    }

    private void consumeOnFinish(ItemStack stack, ServerPlayer player) {
        // Nothing is consumed while m_150110_().f_35937_ is set. DURABILITY_DURING_CHANNEL and
        // NONE do nothing here, because the per-pulse cost is charged in applyChannelHeal.
        if (player.m_150110_().f_35937_) {
            return;
        }
        if (spec.consumeMode() == MedicineConsumeMode.SHRINK_ONE) {
            stack.m_41774_(1);
        } else if (spec.consumeMode() == MedicineConsumeMode.DURABILITY_ON_FINISH && stack.m_41763_()) {
            stack.m_41622_(1, player, broken -> broken.m_21190_(player.m_7655_()));
        }
    }

    private static float resolveHealAmount(Player player, HealSpec heal) {
        // With m_21233_ 20, percentMax 0.25 and flat 2, the amount is 7.
        return heal.resolveAmount(player.m_21233_());
    }

    private static boolean needsHealing(LivingEntity entity) {
        // The comparison is strict: at exactly m_21233_ no healing is needed.
        return entity.m_21223_() < entity.m_21233_();
    }

    private MedicineContext createContext(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        return new MedicineContext(player, stack, spec, hand, channelPulseCount(stack), healedDuringUse(stack));
    }

    private void showProgress(ServerPlayer player, int elapsedTicks) {
        // Reads the stack from m_21211_ rather than taking it as a parameter, so total comes from
        // whatever stack is in use.
        ItemStack stack = player.m_21211_();
        int total = Math.max(1, m_8105_(stack));
        // Sends every 5 ticks, and every tick once elapsed reaches total. With total 40 and
        // elapsed 15, percent is round(37.5) = 38 and 4 of 10 cells are filled: [####......].
        if (elapsedTicks <= 0 || elapsedTicks % 5 != 0 && elapsedTicks < total) {
            return;
        }
        int percent = Math.min(100, Math.round(elapsedTicks * 100.0F / total));
        player.m_5661_(Component.m_237110_("message.tacz_morelevel.medicine.use_progress",
                progressBar(elapsedTicks, total), percent), true);
    }

    private static String progressBar(int ticks, int required) {
        int width = 10;
        // Clamping the count to 0..10 and the divisor to at least 1 keeps the bar 12 characters
        // long for any tick value.
        int filled = Math.min(width, Math.max(0, Math.round(width * ((float) ticks / Math.max(1, required)))));
        return "[" + "#".repeat(filled) + ".".repeat(width - filled) + "]";
    }

    private static void resetChannelState(ItemStack stack) {
        stack.m_41784_().m_128405_(TAG_CHANNEL_PULSES, 0);
        stack.m_41784_().m_128379_(TAG_HEALED, false);
    }

    private static void clearChannelState(ItemStack stack) {
        // Only this class's two keys are removed, and m_41751_(null) runs only when m_128456_
        // holds afterwards, so unrelated keys survive.
        if (!stack.m_41782_()) {
            return;
        }
        stack.m_41783_().m_128473_(TAG_CHANNEL_PULSES);
        stack.m_41783_().m_128473_(TAG_HEALED);
        if (stack.m_41783_().m_128456_()) {
            stack.m_41751_(null);
        }
    }

    private static int channelPulseCount(ItemStack stack) {
        // With no tag the count reads as 0, so the first increment stores 1.
        return stack.m_41782_() ? stack.m_41783_().m_128451_(TAG_CHANNEL_PULSES) : 0;
    }

    private static void incrementChannelPulseCount(ItemStack stack) {
        stack.m_41784_().m_128405_(TAG_CHANNEL_PULSES, channelPulseCount(stack) + 1);
    }

    private static boolean healedDuringUse(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_HEALED);
    }

    private static void markHealed(ItemStack stack) {
        stack.m_41784_().m_128379_(TAG_HEALED, true);
    }
}
