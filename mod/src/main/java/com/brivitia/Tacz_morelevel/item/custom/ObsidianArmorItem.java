package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Shared armour item class for all four obsidian armour pieces.
 * Supplies the armour layer textures via getArmorTexture(); the full set
 * grants Fire Resistance.
 */
public class ObsidianArmorItem extends ArmorItem {

    public ObsidianArmorItem(ArmorMaterial pMaterial, Type pType, Properties pProperties) {
        super(pMaterial, pType, pProperties);
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // 1 = chestplate / helmet / boots pass, 2 = leggings pass.
        int layer = (slot == EquipmentSlot.LEGS) ? 2 : 1;
        if ("overlay".equals(type)) {
            return null; // no second layer needed
        }
        if (type != null) {
            // Only the base layer (null type) has a texture.
            return null;
        }
        // Example: leggings give obsidian_layer_2.png. Helmet, chestplate and boots give
        // obsidian_layer_1.png.
        return "tacz_morelevel:textures/models/armor/obsidian_layer_" + layer + ".png";
    }

    public static void tickFullSetFireResistance(LivingEntity entity) {
        // Client-side calls return here, so only the server applies the effect.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (!hasFullObsidianSet(entity)) {
            return;
        }
        // Unlike the other sets there is no tick gate. While the chestplate ticks on the server,
        // this reapplies the 40-tick effect (amplifier 1) every tick.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 1, false, false));
    }

    /**
     * Returns true if the four armour slots exactly match the obsidian set in correct order:
     * [head, chest, legs, feet] = [obsidian_helmet, obsidian_chestplate, obsidian_leggings, obsidian_boots].
     */
    public static boolean hasFullObsidianSet(LivingEntity living) {
        // Matching is positional on Item identity, so both lists must keep the same slot order.
        return armorSlotsMatchItems(
                List.of(
                        living.m_6844_(EquipmentSlot.HEAD),
                        living.m_6844_(EquipmentSlot.CHEST),
                        living.m_6844_(EquipmentSlot.LEGS),
                        living.m_6844_(EquipmentSlot.FEET)
                ),
                List.of(
                        ModItems.OBSIDIAN_HELMET.get(),
                        ModItems.OBSIDIAN_CHESTPLATE.get(),
                        ModItems.OBSIDIAN_LEGGINGS.get(),
                        ModItems.OBSIDIAN_BOOTS.get()
                )
        );
    }

    /** Returns true when every slot contains the expected item in position order. */
    private static boolean armorSlotsMatchItems(List<ItemStack> slots, List<Item> expectedItems) {
        // Lists of different lengths never match. Two empty lists match.
        if (slots.size() != expectedItems.size()) return false;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).m_41720_() != expectedItems.get(i)) return false;
        }
        return true;
    }

    // Only the chestplate drives the full-set check, so it runs once per wearer.
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_()) {
            return;
        }
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        if (m_266204_() != ArmorItem.Type.CHESTPLATE) {
            return;
        }
        // The set check reads the worn slots, not this stack.
        tickFullSetFireResistance(living);
    }

    public boolean isCorrective(List<ItemStack> stacks, List<Item> slots) {
        // This uses the same positional Item match, applied to whatever lists the caller supplies.
        return armorSlotsMatchItems(stacks, slots);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Only the chestplate shows this line, although the effect needs all four pieces.
        if (pStack.m_41720_() != ModItems.OBSIDIAN_CHESTPLATE.get()) {
            return;
        }
        pTooltipComponents.add(Component.m_237113_("The obsidian material is able to grant fire resistance to the wearer"));
    }
}
