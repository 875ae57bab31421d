/*
 * Builds and maintains TACZ gun and ammo item stacks for living entities. Gun creation is layered:
 * createPlayerGunStack fills the magazine and sets the fire mode, createGunStack adds a dummy
 * reserve for mobs, and createGunStackWithAttachments installs attachments, refills to the new
 * capacity and prefers automatic fire. The equip methods then place the result in the main hand
 * and initialise the gun operator. On death, gun drops are swapped for empty-magazine copies, and
 * ammo stacks are computed from a magazine percentage and spawned. Fire-mode choice is shared
 * through pickDefaultFireMode and fireModeAllowed.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class TaczGunMobHelper {
    /**
     * Every gun stack here is built from this one registry item and then told which gun data it
     * represents through setGunId.
     */
    public static final ResourceLocation MODERN_KINETIC_GUN =
        ResourceLocation.fromNamespaceAndPath("tacz", "modern_kinetic_gun");
    /**
     * This is the base item for ammo stacks; the specific ammo kind is set per stack with
     * setAmmoId.
     */
    public static final ResourceLocation TACZ_AMMO_ITEM =
        ResourceLocation.fromNamespaceAndPath("tacz", "ammo");

    /**
     * A planned ammo spawn; computeMagazineAmmoDrop only creates one with an amount above zero.
     */
    public record MagazineAmmoDrop(ResourceLocation ammoId, int amount) {}

    private TaczGunMobHelper() {
    }

    /** 玩家用枪：弹匣装满，闭膛/手动枪机类枪种膛内上膛；不加虚拟备弹。 */
    public static ItemStack createPlayerGunStack(ResourceLocation gunDataId) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(MODERN_KINETIC_GUN);
        // If the registry lookup yields Items.f_41852_, the method gives ItemStack.f_41583_
        // instead of a gun.
        if (item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(item);
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return ItemStack.f_41583_;
        }

        gun.setGunId(stack, gunDataId);

        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gunDataId);
        // Unknown gun data still yields a non-empty stack, holding one round with an empty
        // chamber.
        if (indexOpt.isEmpty()) {
            gun.setCurrentAmmoCount(stack, 1);
            gun.setBulletInBarrel(stack, false);
            return stack;
        }

        GunData gunData = indexOpt.get().getGunData();
        gun.setFireMode(stack, pickDefaultFireMode(gunData));

        // A gun data magazine size of 0 is raised to 1, so the stack holds at least one round.
        int mag = Math.max(1, gunData.getAmmoAmount());
        gun.setCurrentAmmoCount(stack, mag);

        Bolt bolt = gunData.getBolt();
        // Only closed-bolt and manual-action guns get a chambered round on top of the full
        // magazine; other bolt types start with an empty chamber.
        if (bolt == Bolt.CLOSED_BOLT || bolt == Bolt.MANUAL_ACTION) {
            gun.setBulletInBarrel(stack, true);
        } else {
            gun.setBulletInBarrel(stack, false);
        }

        return stack;
    }

    /** 生物/召唤 NPC 持枪：在 {@link #createPlayerGunStack} 基础上加入虚拟备弹，便于 AI 射击等。 */
    public static ItemStack createGunStack(ResourceLocation gunDataId) {
        ItemStack stack = createPlayerGunStack(gunDataId);
        // An empty result from createPlayerGunStack is returned as it is, without a reserve.
        if (!stack.m_41619_()) {
            configureMobInfiniteAmmo(stack);
        }
        return stack;
    }

    /** 生物主手枪：安装配件后刷满弹匣；无配件时原样返回 {@link #createGunStack(ResourceLocation)} 的结果。 */
    public static ItemStack createGunStackWithAttachments(
        ResourceLocation gunDataId,
        Map<AttachmentType, ResourceLocation> attachments
    ) {
        ItemStack stack = createGunStack(gunDataId);
        if (stack.m_41619_() || attachments == null || attachments.isEmpty()) {
            return stack;
        }
        installAttachments(stack, attachments);
        return stack;
    }

    private static void installAttachments(ItemStack gunStack, Map<AttachmentType, ResourceLocation> attachments) {
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) {
            return;
        }
        // Only the map's values are used: each id is built into an attachment item and installed,
        // and any id whose built stack is empty is skipped.
        for (ResourceLocation attachmentId : attachments.values()) {
            ItemStack attachmentStack = AttachmentItemBuilder.create().setId(attachmentId).build();
            if (!attachmentStack.m_41619_()) {
                gun.installAttachment(gunStack, attachmentStack);
            }
        }
        // The refill must follow installation because capacity is read from the attachments now on
        // the gun; a larger capacity would otherwise leave the magazine at the base count.
        refillMagForAttachments(gunStack);
        preferAutoFireModeForMobMainHandGun(gunStack);
    }

    /**
     * 安配件后容量可能变大：按当前安装配件重算真实容量并刷满弹匣。
     */
    private static void refillMagForAttachments(ItemStack gunStack) {
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) {
            return;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack));
        if (indexOpt.isEmpty()) {
            return;
        }
        GunData gunData = indexOpt.get().getGunData();
        int maxMag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(gunStack, gunData));
        gun.setCurrentAmmoCount(gunStack, maxMag);

        Bolt bolt = gunData.getBolt();
        // Unlike createPlayerGunStack there is no else branch here, so other bolt types keep the
        // chamber state they already had.
        if (bolt == Bolt.CLOSED_BOLT || bolt == Bolt.MANUAL_ACTION) {
            gun.setBulletInBarrel(gunStack, true);
        }
    }

    /**
     * 死亡遗落物专用：弹匣为空、膛内无弹；枪种数据缺失时返回空物品。
     */
    public static ItemStack createFreshDroppedGunStackEmptyMag(ResourceLocation gunDataId) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(MODERN_KINETIC_GUN);
        if (item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(item);
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return ItemStack.f_41583_;
        }

        gun.setGunId(stack, gunDataId);

        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gunDataId);
        // Unknown gun data gives an empty stack here, which makes
        // replaceDroppedGunStacksWithEmptyMag keep the original drop.
        if (indexOpt.isEmpty()) {
            return ItemStack.f_41583_;
        }

        GunData gunData = indexOpt.get().getGunData();
        gun.setFireMode(stack, pickDefaultFireMode(gunData));
        // configureMobInfiniteAmmo is not called here, unlike in createGunStack.
        gun.setCurrentAmmoCount(stack, 0);
        gun.setBulletInBarrel(stack, false);

        return stack;
    }

    /**
     * The priority is AUTO, then BURST, then the first listed mode that is not UNKNOWN, then SEMI.
     * For example, [SEMI, BURST] gives BURST and [UNKNOWN, SEMI] gives SEMI, while an empty, null
     * or all-UNKNOWN list gives SEMI.
     */
    private static FireMode pickDefaultFireMode(GunData gunData) {
        List<FireMode> modeList = gunData.getFireModeSet();
        if (modeList == null || modeList.isEmpty()) {
            return FireMode.SEMI;
        }
        FireMode firstNonUnknown = null;
        for (FireMode fm : modeList) {
            if (fm != FireMode.UNKNOWN && firstNonUnknown == null) {
                firstNonUnknown = fm;
            }
        }
        for (FireMode fm : modeList) {
            if (fm == FireMode.AUTO) {
                return FireMode.AUTO;
            }
        }
        for (FireMode fm : modeList) {
            if (fm == FireMode.BURST) {
                return FireMode.BURST;
            }
        }
        return firstNonUnknown != null ? firstNonUnknown : FireMode.SEMI;
    }

    /**
     * UNKNOWN is never allowed even when it is listed, and a null list allows nothing.
     */
    private static boolean fireModeAllowed(GunData gunData, FireMode mode) {
        if (mode == FireMode.UNKNOWN) {
            return false;
        }
        List<FireMode> modeList = gunData.getFireModeSet();
        if (modeList == null) {
            return false;
        }
        for (FireMode allowed : modeList) {
            if (allowed == mode) {
                return true;
            }
        }
        return false;
    }

    /** 若当前持枪模式不在枪种允许列表中，改为默认模式。 */
    public static void normalizeFireModeIfInvalid(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return;
        }
        GunData gunData = indexOpt.get().getGunData();
        // A stored mode that is UNKNOWN or unlisted fails this check and is replaced with
        // pickDefaultFireMode's choice.
        if (fireModeAllowed(gunData, gun.getFireMode(stack))) {
            return;
        }
        gun.setFireMode(stack, pickDefaultFireMode(gunData));
    }

    /**
     * Switches the stack to AUTO only when the gun data lists AUTO; other guns keep their current
     * mode, and an AUTO stack is not rewritten.
     */
    public static void preferAutoFireModeForMobMainHandGun(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return;
        }
        GunData gunData = indexOpt.get().getGunData();
        if (!fireModeAllowed(gunData, FireMode.AUTO)) {
            return;
        }
        if (gun.getFireMode(stack) == FireMode.AUTO) {
            return;
        }
        gun.setFireMode(stack, FireMode.AUTO);
    }

    /**
     * Gives the stack a dummy reserve of 1,000,000 unless it feeds from inventory or its reload
     * data is infinite. When gun data is missing, the lookup falls back to false, so the reserve
     * is still set.
     */
    public static void configureMobInfiniteAmmo(ItemStack gunStack) {
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) {
            return;
        }
        if (gun.useInventoryAmmo(gunStack)) {
            return;
        }
        boolean dataInfinite =
            TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack))
                .map(idx -> idx.getGunData().getReloadData().isInfinite())
                .orElse(false);
        if (dataInfinite) {
            return;
        }
        gun.setDummyAmmoAmount(gunStack, 1_000_000);
    }

    /** 掉落前清空枪上的虚拟备弹。 */
    public static void stripDummyReserveAmmoForDrop(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        // Only stacks already using dummy ammo have their reserve zeroed.
        if (gun.useDummyAmmo(stack)) {
            gun.setDummyAmmoAmount(stack, 0);
        }
    }

    public static boolean isTaczAmmoItem(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof IAmmo;
    }

    /**
     * Each gun drop is swapped in place for a fresh empty-magazine copy through m_32045_. When the
     * id is null or that copy is empty, the original stack is kept and only its dummy reserve is
     * stripped. Non-gun entries are skipped.
     */
    public static void replaceDroppedGunStacksWithEmptyMag(Collection<ItemEntity> drops) {
        for (ItemEntity dropEntity : drops) {
            ItemStack stack = dropEntity.m_32055_();
            IGun iGun = IGun.getIGunOrNull(stack);
            if (iGun == null) {
                continue;
            }
            ResourceLocation gunId = iGun.getGunId(stack);
            if (gunId != null) {
                ItemStack fresh = createFreshDroppedGunStackEmptyMag(gunId);
                if (!fresh.m_41619_()) {
                    dropEntity.m_32045_(fresh);
                    continue;
                }
            }
            stripDummyReserveAmmoForDrop(stack);
        }
    }

    public static Optional<MagazineAmmoDrop> computeMagazineAmmoDrop(ItemStack gunStack, int magazinePercent100) {
        // A non-positive percentage, such as one scaled by a PRESENT_TO_DROP of 0, means no drop.
        if (magazinePercent100 <= 0) {
            return Optional.empty();
        }
        IGun iGun = IGun.getIGunOrNull(gunStack);
        if (iGun == null) {
            return Optional.empty();
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(iGun.getGunId(gunStack));
        if (indexOpt.isEmpty()) {
            return Optional.empty();
        }
        GunData gunData = indexOpt.get().getGunData();
        ResourceLocation ammoId = gunData.getAmmoId();
        // The gun's ammo id must also resolve to a common ammo index, otherwise nothing drops.
        if (ammoId == null || TimelessAPI.getCommonAmmoIndex(ammoId).isEmpty()) {
            return Optional.empty();
        }
        // Capacity includes attachments, and the product is computed in long and divided by 100
        // with truncation. A 30-round magazine gives 24 at 80 and 60 at 200, while a 1-round
        // magazine at 40 gives 0 and so an empty result.
        int mag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(gunStack, gunData));
        int amount = Mth.m_14143_((long) mag * (long) magazinePercent100 / 100L);
        if (amount <= 0) {
            return Optional.empty();
        }
        return Optional.of(new MagazineAmmoDrop(ammoId, amount));
    }

    private static ItemStack createAmmoStackTemplate(ResourceLocation ammoId) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(TACZ_AMMO_ITEM);
        if (item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(item);
        IAmmo ammo = IAmmo.getIAmmoOrNull(stack);
        if (ammo == null) {
            return ItemStack.f_41583_;
        }
        ammo.setAmmoId(stack, ammoId);
        return stack;
    }

    /** 主手持 TACZ 枪的生物死亡时，按弹匣容量百分比掉落当前枪种对应弹药。 */
    public static void spawnMagazineAmmoDeathDrop(LivingEntity entity, int magazinePercent100) {
        if (entity.m_9236_().m_5776_() || !IGun.mainHandHoldGun(entity)) {
            return;
        }
        Optional<MagazineAmmoDrop> plan = computeMagazineAmmoDrop(entity.m_21205_(), magazinePercent100);
        if (plan.isEmpty()) {
            return;
        }
        MagazineAmmoDrop drop = plan.get();
        ItemStack template = createAmmoStackTemplate(drop.ammoId());
        if (template.m_41619_()) {
            return;
        }
        // The amount is split into stacks no larger than maxStack, and each is spawned as its own
        // ItemEntity at the entity's position from a copy of the template. For example, 150 with a
        // cap of 64 yields 64, 64 and 22.
        int maxStack = template.m_41741_();
        int remaining = drop.amount();
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        while (remaining > 0) {
            int n = Math.min(remaining, maxStack);
            ItemStack stack = template.m_41777_();
            stack.m_41764_(n);
            entity.m_9236_().m_7967_(new ItemEntity(entity.m_9236_(), x, y, z, stack));
            remaining -= n;
        }
    }

    /** 服务端保持主手枪弹药充足：背包供弹枪补满弹匣，虚拟备弹不足时补足。 */
    public static void tickInfiniteMobAmmo(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !IGun.mainHandHoldGun(entity)) {
            return;
        }
        ItemStack stack = entity.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return;
        }
        GunData gunData = indexOpt.get().getGunData();

        // A gun that neither feeds from inventory nor has infinite reload data, and has no dummy
        // reserve yet, is given one here, so stacks equipped without createGunStack are brought
        // into line on the first call.
        if (!gun.useInventoryAmmo(stack) && !gunData.getReloadData().isInfinite()) {
            if (!gun.useDummyAmmo(stack)) {
                configureMobInfiniteAmmo(stack);
            }
        }

        int maxMag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(stack, gunData));
        int cur = gun.getCurrentAmmoCount(stack);

        // Inventory-fed guns have no dummy reserve to manage, so their magazine is set straight to
        // capacity whenever it is below it.
        if (gun.useInventoryAmmo(stack)) {
            if (cur < maxMag) {
                gun.setCurrentAmmoCount(stack, maxMag);
            }
            return;
        }
        // The reserve is topped back to 1,000,000 once it falls below four magazines; with a
        // 30-round capacity that means below 120.
        if (gun.useDummyAmmo(stack) && gun.getDummyAmmoAmount(stack) < maxMag * 4) {
            gun.setDummyAmmoAmount(stack, 1_000_000);
        }
    }

    public static boolean equipMainHand(LivingEntity entity, ResourceLocation gunDataId) {
        return equipMainHandInternal(entity, createGunStack(gunDataId));
    }

    public static boolean equipMainHandWithAttachments(
        LivingEntity entity,
        ResourceLocation gunDataId,
        Map<AttachmentType, ResourceLocation> attachments
    ) {
        return equipMainHandInternal(entity, createGunStackWithAttachments(gunDataId, attachments));
    }

    /** Equips a ready stack (e.g. a saved gun with its own data) as it is. */
    public static boolean equipMainHandFromStack(LivingEntity entity, ItemStack gunStack) {
        return equipMainHandInternal(entity, gunStack);
    }

    /**
     * The slot is written before the empty check, so an empty stack is still placed and the method
     * reports false. For a real gun, the operator is reset and draw gets a supplier reading the
     * main hand, which by then holds the new stack.
     */
    private static boolean equipMainHandInternal(LivingEntity entity, ItemStack gunStack) {
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        entity.m_8061_(EquipmentSlot.MAINHAND, gunStack);
        if (gunStack.m_41619_()) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(entity);
        op.initialData();
        op.draw(entity::m_21205_);
        return true;
    }
}
