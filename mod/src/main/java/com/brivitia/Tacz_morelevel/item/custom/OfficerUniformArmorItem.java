/*
 * Fourth-tier bulletproof armor piece drawn through GeckoLib with a looping idle animation. Each
 * piece fixes its tier to 4 in the constructor, so its bulletproof values come from the tier-4
 * config row. Static helpers count how many worn armor stacks are officer uniform pieces, so other
 * code can test for the four-piece set. The tooltip adds lore lines to every piece, and a
 * chestplate that already has NBT also gets a roster line whose counts come from
 * OfficerGuardRosterHelper.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.armor.skill.officer.OfficerGuardRosterHelper;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class OfficerUniformArmorItem extends BulletproofArmor implements GeoItem {
    public static final int FULL_SET_PIECES = 4;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public OfficerUniformArmorItem(ArmorItem.Type slot, Properties properties) {
        super(ModArmorMaterials.FOURTH_BULLETPROOF, slot, properties);
        // setLevel is called after the material is passed to super; without this call the level
        // would stay at zero.
        this.setLevel(4);
    }

    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof OfficerUniformArmorItem) {
                n++;
            }
        }
        return n;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        // The test is at least four rather than exactly four, so a count of 4 means all four worn
        // armor pieces are officer uniform pieces.
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerOfficerUniformArmor(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.officer_uniform.lore")
                .m_130944_(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC}));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.officer_uniform.legendary"));
        // The roster line appears only on the chestplate and only when the stack already has a
        // tag, so the roster helper is never called on a stack without one.
        if (m_266204_() == ArmorItem.Type.CHESTPLATE && stack.m_41782_()) {
            int reserve = OfficerGuardRosterHelper.getReserve(stack);
            int linked = OfficerGuardRosterHelper.countLinkedSlots(stack);
            // The arguments, in order, are the linked slot count, the set size 4, the reserve
            // count and the literal 10.
            tooltip.add(Component.m_237110_(
                            "tooltip.tacz_morelevel.officer_uniform.roster",
                            linked,
                            FULL_SET_PIECES,
                            reserve,
                            10)
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends into the idle loop over 10 ticks. The handler requests the loop on
        // every evaluation and never stops it.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
