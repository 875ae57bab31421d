package com.brivitia.Tacz_morelevel.item.custom;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * 超级药水瓶。The food and the glass-bottle remainder come from the properties in ModItems; this
 * class makes it a drink that can be started at any time and hands back the empty bottle.
 */
public class SuperPotionBottleItem extends Item {
    /** 40 ticks, two seconds, as for a vanilla bottled drink. */
    private static final int DRINK_DURATION = 40;

    public SuperPotionBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Eating applies the food and uses up the stack.
        super.m_5922_(stack, level, entity);
        if (entity instanceof Player player) {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        // The stack holds one bottle, so it is normally empty now and becomes the glass bottle.
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42590_);
        }
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            ItemStack bottle = new ItemStack(Items.f_42590_);
            if (!player.m_150109_().m_36054_(bottle)) {
                player.m_36176_(bottle, false);
            }
        }
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return DRINK_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /**
     * Drinking starts at once, even with a full hunger bar.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
