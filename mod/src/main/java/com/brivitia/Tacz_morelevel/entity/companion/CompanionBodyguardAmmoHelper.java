/*
 * Decides whether a companion's inventory can feed the gun in its main hand, either from a
 * creative ammo box that matches the gun or covers every ammo type, or from a count of loose
 * rounds and non-creative boxes. The creative case is also used on the server to keep the magazine
 * full. Separately, it builds a gun stack, strips its dummy-ammo tag, equips it in the main hand
 * and has the gun operator initialise and draw it. Ammo box items are recognised by interface or
 * by registry name.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionInventory;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 伴侣/保镖弹药：统计背包内可用弹药与创造弹药盒，补满弹匣，并装备主手枪械。
 */
public final class CompanionBodyguardAmmoHelper {
    /**
     * NBT key that stripDummyAmmoTag removes from a gun stack's tag.
     */
    private static final String TACZ_DUMMY_AMMO_TAG = "DummyAmmo";
    /** {@code tacz:ammo_box} 物品注册名。 */
    public static final ResourceLocation TACZ_AMMO_BOX_ITEM = ResourceLocation.fromNamespaceAndPath("tacz", "ammo_box");

    private CompanionBodyguardAmmoHelper() {
    }

    public static boolean hasReloadAmmoSupply(AbstractFriendlyCompanionEntity companion, ItemStack gunStack) {
        CompanionInventory inventory = companion.getCompanionInventory();
        // The creative check runs first, so the `||` skips the full slot scan in
        // countAmmoInInventory whenever a matching creative box exists.
        return hasCreativeAmmoSupply(inventory, gunStack) || countAmmoInInventory(inventory, gunStack) > 0;
    }

    /** 若枪械使用假弹，从 NBT 移除 {@code DummyAmmo} 标签，标签为空时清空 NBT。 */
    public static void stripDummyAmmoTag(ItemStack gunStack) {
        if (gunStack == null || gunStack.m_41619_()) {
            return;
        }
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null || !gun.useDummyAmmo(gunStack)) {
            return;
        }
        // Removing the key can leave an empty compound; the tag is then set to null so no empty
        // tag stays on the stack.
        if (gunStack.m_41782_()) {
            gunStack.m_41783_().m_128473_(TACZ_DUMMY_AMMO_TAG);
            if (gunStack.m_41783_().m_128456_()) {
                gunStack.m_41751_(null);
            }
        }
    }

    /**
     * 服务端：背包有创造弹药盒且未在换弹时，弹匣补满至含配件的弹量上限。
     */
    public static void applyCreativeMagazineTopUp(AbstractFriendlyCompanionEntity companion) {
        // Runs only on the server side and only when the main hand holds a gun.
        if (companion.m_9236_().m_5776_() || !IGun.mainHandHoldGun(companion)) {
            return;
        }
        ItemStack gunStack = companion.m_21205_();
        if (!hasCreativeAmmoSupply(companion.getCompanionInventory(), gunStack)) {
            return;
        }
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) {
            return;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(companion);
        // Skipped while the synced reload state reports reloading, so the ammo count is not
        // changed in the middle of a reload.
        if (op.getSynReloadState().getStateType().isReloading()) {
            return;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack));
        if (indexOpt.isEmpty()) {
            return;
        }
        GunData gunData = indexOpt.get().getGunData();
        // Guns whose reload data is infinite are left untouched.
        if (gunData.getReloadData().isInfinite()) {
            return;
        }
        // Capacity includes attachment effects, and Math.max(1, …) turns a zero or negative result
        // into 1. For example, with a capacity of 45 and 12 rounds loaded, the count becomes 45;
        // at 45 or more nothing is written, so a magazine that is already fuller is never lowered.
        int maxMag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(gunStack, gunData));
        if (gun.getCurrentAmmoCount(gunStack) < maxMag) {
            gun.setCurrentAmmoCount(gunStack, maxMag);
        }
    }

    public static boolean hasCreativeAmmoSupply(CompanionInventory inventory, ItemStack gunStack) {
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && stack.m_41720_() instanceof IAmmoBox box) {
                // The box must be creative of some kind. An all-type creative box serves any gun,
                // while a plain creative box serves only a gun it matches.
                if ((box.isCreative(stack) || box.isAllTypeCreative(stack))
                    && (box.isAllTypeCreative(stack) || box.isAmmoBoxOfGun(gunStack, stack))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums every slot; creative boxes add 0 here, so they are detected only through
     * hasCreativeAmmoSupply.
     */
    public static int countAmmoInInventory(CompanionInventory inventory, ItemStack gunStack) {
        int total = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            total += countAmmoInStack(inventory.m_8020_(slot), gunStack);
        }
        return total;
    }

    private static int countAmmoInStack(ItemStack stack, ItemStack gunStack) {
        if (stack.m_41619_()) {
            return 0;
        }
        // Matching loose rounds count by stack size, while matching boxes count by their stored
        // ammo. Math.max keeps a negative stored count from lowering the total.
        if (stack.m_41720_() instanceof IAmmo ammo && ammo.isAmmoOfGun(gunStack, stack)) {
            return stack.m_41613_();
        }
        if (stack.m_41720_() instanceof IAmmoBox box && box.isAmmoBoxOfGun(gunStack, stack)) {
            if (box.isCreative(stack) || box.isAllTypeCreative(stack)) {
                return 0;
            }
            // 仅按盒内弹药数计数。
            return Math.max(0, box.getAmmoCount(stack));
        }
        return 0;
    }

    /**
     * 服务端：主手枪械（仅实体与 IGunOperator 槽位，不碰玩家 CommonInventory），并初始化枪械状态。
     */
    public static boolean equipCompanionMainHand(AbstractFriendEntity friend, ResourceLocation gunDataId) {
        // Server side only; on the client nothing is equipped.
        if (friend.m_9236_().m_5776_()) {
            return false;
        }
        ItemStack gunStack = TaczGunMobHelper.createPlayerGunStack(gunDataId);
        // If no gun stack could be built, the main hand is cleared rather than left with its
        // previous item, and false is returned.
        if (gunStack.m_41619_()) {
            friend.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            return false;
        }
        stripDummyAmmoTag(gunStack);
        friend.m_8061_(EquipmentSlot.MAINHAND, gunStack);
        IGunOperator op = IGunOperator.fromLivingEntity(friend);
        // The stack is placed in the main hand before initialData and draw, so the draw supplier,
        // which reads the main hand, sees the new gun.
        op.initialData();
        op.draw(friend::m_21205_);
        return true;
    }

    /**
     * TACZ {@link IAmmoBox}：优先用实现判断，否则按物品注册名 {@link #TACZ_AMMO_BOX_ITEM}。
     */
    public static boolean isAmmoBoxItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        // Any IAmmoBox implementation counts, even if it is not the registered box item.
        if (stack.m_41720_() instanceof IAmmoBox) {
            return true;
        }
        Item boxItem = BuiltInRegistries.f_257033_.m_7745_(TACZ_AMMO_BOX_ITEM);
        // The comparison with Items.f_41852_ keeps a lookup that found no registered box from
        // matching a stack.
        return boxItem != Items.f_41852_ && stack.m_41720_() == boxItem;
    }
}
