/*
 * Builds TacZ gun item stacks for mobs and special entities from a gun data id, and keeps their
 * fire mode and ammunition in a usable state. Every stack starts as the single modern_kinetic_gun
 * item. The gun id is written onto it, and its magazine, chamber and fire mode are then filled
 * from the CommonGunIndex that TimelessAPI returns for that id. Mob guns then get a one-million
 * dummy reserve unless they draw inventory ammo or their reload data is infinite, and
 * tickInfiniteMobAmmo keeps refilling that reserve. On death, computeMagazineAmmoDrop and
 * spawnMagazineAmmoDeathDrop turn a percentage of the magazine into real ammo item entities.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.List;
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

/**
 * 基于枪械 ID 生成 TacZ 枪械，供怪物/特殊实体复用。
 */
public final class TaczGunMobHelper {
    /**
     * Every gun made here is this one item, and the specific gun is set through setGunId; if the
     * registry lookup yields Items.f_41852_, creation gives back ItemStack.f_41583_.
     */
    public static final ResourceLocation MODERN_KINETIC_GUN = ResourceLocation.fromNamespaceAndPath("tacz", "modern_kinetic_gun");
    /**
     * Ammo drops use this item, and the ammo type is written onto each stack through
     * IAmmo.setAmmoId.
     */
    public static final ResourceLocation TACZ_AMMO_ITEM = ResourceLocation.fromNamespaceAndPath("tacz", "ammo");

    /** 死亡掉落的弹药：弹药 ID 与数量。 */
    public record MagazineAmmoDrop(ResourceLocation ammoId, int amount) {
    }

    private TaczGunMobHelper() {
    }

    /**
     * 生成枪械：设置默认射击模式、满弹匣；封闭枪机/手动枪机预装 1 发膛内弹。
     * 枪数据缺失时只装 1 发且膛内无弹。
     */
    public static ItemStack createPlayerGunStack(ResourceLocation gunDataId) {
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
        if (indexOpt.isEmpty()) {
            gun.setCurrentAmmoCount(stack, 1);
            gun.setBulletInBarrel(stack, false);
            return stack;
        }
        GunData gunData = indexOpt.get().getGunData();
        gun.setFireMode(stack, pickDefaultFireMode(gunData));

        // Math.max keeps the loaded count at one or more even when the data reports a capacity of
        // zero or less.
        int mag = Math.max(1, gunData.getAmmoAmount());
        gun.setCurrentAmmoCount(stack, mag);
        Bolt bolt = gunData.getBolt();
        // Only closed-bolt and manual-action guns start with a chambered round, so a 30-round
        // closed-bolt gun holds 30 plus 1 while an open-bolt gun holds 30.
        if (bolt == Bolt.CLOSED_BOLT || bolt == Bolt.MANUAL_ACTION) {
            gun.setBulletInBarrel(stack, true);
        } else {
            gun.setBulletInBarrel(stack, false);
        }
        return stack;
    }

    /**
     * Same stack as createPlayerGunStack, plus the mob dummy-ammo setup; the setup is skipped when
     * creation failed and the result is m_41619_.
     */
    public static ItemStack createGunStack(ResourceLocation gunDataId) {
        ItemStack stack = createPlayerGunStack(gunDataId);
        if (!stack.m_41619_()) {
            configureMobInfiniteAmmo(stack);
        }
        return stack;
    }

    /**
     * Unlike createPlayerGunStack, an unknown gun id gives ItemStack.f_41583_ here rather than a
     * one-round gun, and a known gun is left with zero rounds and nothing chambered.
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
        if (indexOpt.isEmpty()) return ItemStack.f_41583_;
        GunData gunData = indexOpt.get().getGunData();
        gun.setFireMode(stack, pickDefaultFireMode(gunData));
        gun.setCurrentAmmoCount(stack, 0);
        gun.setBulletInBarrel(stack, false);
        return stack;
    }

    /**
     * Chooses AUTO if the gun lists it, otherwise BURST, otherwise the first listed mode that
     * isn't UNKNOWN, otherwise SEMI. For example, [SEMI, BURST] gives BURST, [SEMI] gives SEMI,
     * and [UNKNOWN] or a null or empty list gives SEMI. The first-non-UNKNOWN value is gathered
     * before the AUTO and BURST scans but is only used when both scans fail.
     */
    private static FireMode pickDefaultFireMode(GunData gunData) {
        List<?> modeList = gunData.getFireModeSet();
        if (modeList == null || modeList.isEmpty()) {
            return FireMode.SEMI;
        }
        FireMode firstNonUnknown = null;
        for (Object o : modeList) {
            if (o instanceof FireMode fm && fm != FireMode.UNKNOWN) {
                if (firstNonUnknown == null) {
                    firstNonUnknown = fm;
                }
            }
        }
        for (Object o : modeList) {
            if (o == FireMode.AUTO) {
                return FireMode.AUTO;
            }
        }
        for (Object o : modeList) {
            if (o == FireMode.BURST) {
                return FireMode.BURST;
            }
        }
        if (firstNonUnknown != null) {
            return firstNonUnknown;
        }
        return FireMode.SEMI;
    }

    /**
     * UNKNOWN is never treated as allowed, and a gun with no mode list allows nothing, so
     * normalizeFireModeIfInvalid rewrites the mode in both cases.
     */
    private static boolean fireModeAllowed(GunData gunData, FireMode mode) {
        if (mode == FireMode.UNKNOWN) {
            return false;
        }
        List<?> modeList = gunData.getFireModeSet();
        if (modeList == null) {
            return false;
        }
        for (Object o : modeList) {
            if (o == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前射击模式为 {@link FireMode#UNKNOWN} 或不在该枪允许的模式列表内时，改写为默认射击模式。
     */
    public static void normalizeFireModeIfInvalid(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        // A stack whose gun id has no index is left untouched, because there is no mode list to
        // check against.
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return;
        }
        GunData gunData = indexOpt.get().getGunData();
        if (fireModeAllowed(gunData, gun.getFireMode(stack))) {
            return;
        }
        gun.setFireMode(stack, pickDefaultFireMode(gunData));
    }

    /**
     * 主手枪倾向固定为连发语义：
     * <ul>
     *   <li>若该枪允许 {@link FireMode#AUTO}，且当前模式不是 AUTO，则主手枪写为 AUTO。</li>
     *   <li>不允许 AUTO 的枪保持原样。</li>
     * </ul>
     */
    public static void preferAutoFireModeForMobMainHandGun(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        // A gun is switched only when AUTO appears in its own mode list, so a semi-only gun is
        // never forced into an unsupported mode.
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
     * 怪物/特殊实体手持枪：不依赖背包里真实匹配的 ammo，使用 TacZ dummy ammo 无限供弹。
     */
    public static void configureMobInfiniteAmmo(ItemStack gunStack) {
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun == null) {
            return;
        }
        // 使用背包弹药的枪不改动
        if (gun.useInventoryAmmo(gunStack)) {
            return;
        }
        // A missing gun index counts as not infinite, so such a gun still gets the dummy reserve.
        boolean dataInfinite = TimelessAPI.getCommonGunIndex(gun.getGunId(gunStack))
                .map(idx -> idx.getGunData().getReloadData().isInfinite())
                .orElse(false);
        if (dataInfinite) {
            return;
        }
        // One million dummy rounds is far more than a mob can fire between the top-ups done in
        // tickInfiniteMobAmmo.
        int max = 1_000_000;
        gun.setDummyAmmoAmount(gunStack, max);
    }

    /**
     * 掉落前若枪使用虚拟弹药，则清空虚拟备弹。
     */
    public static void stripDummyReserveAmmoForDrop(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return;
        }
        // Only the dummy reserve is cleared; the loaded magazine count and the chambered round
        // stay as they were.
        if (gun.useDummyAmmo(stack)) {
            gun.setDummyAmmoAmount(stack, 0);
        }
    }

    /**
     * @param magazinePercent100 掉落量占弹匣容量的百分比
     */
    public static Optional<MagazineAmmoDrop> computeMagazineAmmoDrop(ItemStack gunStack, int magazinePercent100) {
        // The result is empty when the percentage is zero or negative, the gun or its index is
        // missing, the ammo id has no ammo index, or the computed amount rounds down to zero.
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
        if (ammoId == null || TimelessAPI.getCommonAmmoIndex(ammoId).isEmpty()) {
            return Optional.empty();
        }
        // The capacity includes attachments, so an extended magazine raises the drop. At least 1
        // is used as the base.
        int mag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(gunStack, gunData));
        // The multiplication is done in long so that a large percentage can't overflow int. The
        // division by 100 is integer division, so 30 rounds at 50 gives 15, while 30 at 1 gives
        // 30/100 = 0 and nothing drops.
        int amount = Mth.m_14143_((long) mag * magazinePercent100 / 100);
        if (amount <= 0) {
            return Optional.empty();
        }
        return Optional.of(new MagazineAmmoDrop(ammoId, amount));
    }

    /**
     * Builds one stack of the generic ammo item tagged with the ammo id. Callers copy this stack
     * and set its count, rather than building a new stack per drop.
     */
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

    /**
     * Nothing drops when m_5776_ holds for the entity's level or the main hand isn't holding a
     * gun.
     */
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
        int maxStack = template.m_41741_();
        int remaining = drop.amount();
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        // Splits the total into stacks no larger than m_41741_ of the template, all spawned at the
        // entity's position. For example, 150 rounds with a limit of 60 becomes stacks of 60, 60
        // and 30.
        while (remaining > 0) {
            int n = Math.min(remaining, maxStack);
            ItemStack stack = template.m_41777_();
            stack.m_41764_(n);
            entity.m_9236_().m_7967_(new ItemEntity(entity.m_9236_(), x, y, z, stack));
            remaining -= n;
        }
    }

    /** 每 tick：使用背包弹药时补满弹匣，使用虚拟弹药时把虚拟库存补回接近满载 */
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
        // A gun that draws neither inventory nor dummy ammo and lacks infinite reload data is
        // given the dummy reserve here. This covers guns equipped without going through
        // createGunStack.
        if (!gun.useInventoryAmmo(stack)
                && !gunData.getReloadData().isInfinite()
                && !gun.useDummyAmmo(stack)) {
            configureMobInfiniteAmmo(stack);
        }

        // Uses the attachment-aware capacity, so a gun with an extended magazine is refilled to
        // its larger size.
        int maxMag = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(stack, gunData));
        int cur = gun.getCurrentAmmoCount(stack);

        // Inventory-ammo guns get their loaded magazine refilled straight to capacity every tick,
        // so the mob never needs real ammo items.
        if (gun.useInventoryAmmo(stack)) {
            if (cur < maxMag) {
                gun.setCurrentAmmoCount(stack, maxMag);
            }
        } else if (gun.useDummyAmmo(stack)) {
            int reserve = gun.getDummyAmmoAmount(stack);
            // The reserve is reset to one million only when it falls below four magazines. For a
            // 30-round gun that means below 120, so most ticks write nothing.
            if (reserve < maxMag * 4) {
                gun.setDummyAmmoAmount(stack, 1_000_000);
            }
        }
    }

    /**
     * Returns false and does nothing when m_5776_ holds for the entity's level. Otherwise the main
     * hand is overwritten even if gun creation failed, which leaves the slot holding
     * ItemStack.f_41583_ and returns false.
     */
    public static boolean equipMainHand(LivingEntity entity, ResourceLocation gunDataId) {
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        ItemStack gunStack = createGunStack(gunDataId);
        entity.m_8061_(EquipmentSlot.MAINHAND, gunStack);

        if (gunStack.m_41619_()) {
            return false;
        }

        // The stack has to be in the main hand before these calls, because draw reads the held
        // item through the supplier. initialData runs first so the operator state is reset before
        // the draw starts.
        IGunOperator op = IGunOperator.fromLivingEntity(entity);
        op.initialData();
        op.draw(entity::m_21205_);
        return true;
    }
}
