// Stand-in for TACZ's shooter logic (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.IntBinaryOperator;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.LogicalSide;

/**
 * The gun operator of one living entity. Nothing ticks it: each call first settles what the level's game time
 * says is over (a reload due fills the magazine then). Shots use the magazine and barrel in the gun's NBT, post
 * {@link GunShootEvent} then {@link GunFireEvent} on the Forge bus, are recorded in the {@link ShooterDataHolder}
 * and spawn an {@link EntityKineticBullet} at the shooter's eye along the shot's pitch and yaw (no spread).
 */
public final class LivingEntityGunOperator implements IGunOperator {
    private static final Map<LivingEntity, LivingEntityGunOperator> OPERATORS =
            Collections.synchronizedMap(new WeakHashMap<>());
    /** Seconds of sprinting after which a shot is refused with IS_SPRINTING. */
    private static final float SPRINT_TIME_MAX_S = 0.3F;

    private final LivingEntity shooter;
    private final ShooterDataHolder data = new ShooterDataHolder();

    private LivingEntityGunOperator(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public static LivingEntityGunOperator of(LivingEntity entity) {
        return OPERATORS.computeIfAbsent(entity, LivingEntityGunOperator::new);
    }

    private long now() {
        return shooter.m_9236_().m_46467_() * 50L;
    }

    private LogicalSide side() {
        return shooter.m_9236_().m_5776_() ? LogicalSide.CLIENT : LogicalSide.SERVER;
    }

    private ItemStack currentGun() {
        return data.currentGunItem == null ? ItemStack.f_41583_ : data.currentGunItem.get();
    }

    @Nullable
    private static GunData gunData(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return null;
        }
        return TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).map(CommonGunIndex::getGunData).orElse(null);
    }

    /** Settles the sprint timer and a reload whose time is up. */
    private void update() {
        long now = now();
        if (data.sprintUpdateTime >= 0L && now > data.sprintUpdateTime) {
            float dt = (now - data.sprintUpdateTime) / 1000.0F;
            data.sprintTimeS = shooter.m_20142_()
                    ? Math.min(SPRINT_TIME_MAX_S, data.sprintTimeS + dt)
                    : Math.max(0.0F, data.sprintTimeS - dt);
        }
        data.sprintUpdateTime = now;
        if (data.reloadStateType.isReloading() && now >= data.reloadUntil) {
            finishReload();
        }
    }

    @Override
    public long getSynShootCoolDown() {
        update();
        return Math.max(0L, data.shootCoolDownUntil - now());
    }

    @Override
    public long getSynDrawCoolDown() {
        update();
        return Math.max(0L, data.drawUntil - now());
    }

    @Override
    public boolean getSynIsBolting() {
        update();
        return data.boltUntil > now();
    }

    @Override
    public ReloadState getSynReloadState() {
        update();
        if (!data.reloadStateType.isReloading()) {
            return new ReloadState(ReloadState.StateType.NOT_RELOADING, -1L);
        }
        return new ReloadState(data.reloadStateType, Math.max(0L, data.reloadUntil - now()));
    }

    @Override
    public boolean getSynIsAiming() {
        return data.isAiming;
    }

    @Override
    public void initialData() {
        data.initialData();
    }

    @Override
    public void draw(Supplier<ItemStack> gunItemSupplier) {
        update();
        data.currentGunItem = gunItemSupplier;
        data.isAiming = false;
        data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
        data.boltUntil = 0L;
        GunData gun = gunData(gunItemSupplier.get());
        data.drawUntil = now() + (gun == null ? 0L : (long) (gun.getDrawTime() * 1000.0F));
    }

    @Override
    public void bolt() {
        update();
        ItemStack stack = currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        GunData gunData = gunData(stack);
        if (gun == null || gunData == null || gunData.getBolt() == Bolt.OPEN_BOLT) {
            return;
        }
        long now = now();
        if (data.reloadStateType.isReloading() || data.drawUntil > now || data.boltUntil > now) {
            return;
        }
        int ammo = gun.getCurrentAmmoCount(stack);
        if (gun.hasBulletInBarrel(stack) || ammo <= 0) {
            return;
        }
        gun.setCurrentAmmoCount(stack, ammo - 1);
        gun.setBulletInBarrel(stack, true);
        data.boltUntil = now + (long) (gunData.getBoltActionTime() * 1000.0F);
    }

    @Override
    public void reload() {
        update();
        ItemStack stack = currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        GunData gunData = gunData(stack);
        if (gun == null || gunData == null) {
            return;
        }
        long now = now();
        if (data.reloadStateType.isReloading() || data.drawUntil > now || data.boltUntil > now) {
            return;
        }
        int cur = gun.getCurrentAmmoCount(stack);
        if (cur >= AttachmentDataUtils.getAmmoCountWithAttachment(stack, gunData) || !hasReserve(stack, gun, gunData)) {
            return;
        }
        GunReloadEvent event = new GunReloadEvent(shooter, stack, side());
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            return;
        }
        boolean empty = cur <= 0 && !gun.hasBulletInBarrel(stack);
        // This stub only ever sets the two feeding states and drops straight to NOT_RELOADING once
        // the reload time is up, unlike TACZ, whose reload also passes through an empty or
        // tactical finishing state after the feed.
        data.reloadStateType = empty ? ReloadState.StateType.EMPTY_RELOAD_FEEDING
                : ReloadState.StateType.TACTICAL_RELOAD_FEEDING;
        data.reloadUntil = now + (long) (gunData.getReloadData().getReloadTimeS() * 1000.0F);
        data.isAiming = false;
        if (data.reloadUntil <= now) {
            finishReload();
        }
    }

    /** Fills the magazine from the reserve, then chambers a round for a closed-bolt gun left empty. */
    private void finishReload() {
        data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
        ItemStack stack = currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        GunData gunData = gunData(stack);
        if (gun == null || gunData == null) {
            return;
        }
        int cur = gun.getCurrentAmmoCount(stack);
        int max = AttachmentDataUtils.getAmmoCountWithAttachment(stack, gunData);
        if (cur < max) {
            gun.setCurrentAmmoCount(stack, cur + takeReserve(stack, gun, gunData, max - cur));
        }
        if (gunData.getBolt() == Bolt.CLOSED_BOLT && !gun.hasBulletInBarrel(stack)
                && takeReserve(stack, gun, gunData, 1) == 1) {
            gun.setBulletInBarrel(stack, true);
        }
        data.reloadCount++;
    }

    private boolean hasReserve(ItemStack stack, IGun gun, GunData gunData) {
        if (gunData.getReloadData().isInfinite() || !consumesAmmo()) {
            return true;
        }
        if (gun.useDummyAmmo(stack)) {
            return gun.getDummyAmmoAmount(stack) > 0;
        }
        return countInventoryAmmo(stack) > 0;
    }

    /** Takes up to wanted rounds: free for infinite guns and creative players, else dummy reserve, else inventory. */
    private int takeReserve(ItemStack stack, IGun gun, GunData gunData, int wanted) {
        if (gunData.getReloadData().isInfinite() || !consumesAmmo()) {
            return wanted;
        }
        if (gun.useDummyAmmo(stack)) {
            int taken = Math.min(wanted, gun.getDummyAmmoAmount(stack));
            gun.setDummyAmmoAmount(stack, gun.getDummyAmmoAmount(stack) - taken);
            return taken;
        }
        return inventoryAmmo(stack, wanted, false);
    }

    private int countInventoryAmmo(ItemStack stack) {
        return inventoryAmmo(stack, Integer.MAX_VALUE, true);
    }

    /**
     * Counts (simulate) or takes up to wanted rounds for the gun from a player's inventory, else from the shooter's
     * item-handler capability (none: no rounds), where ammo leaves through extractItem.
     */
    private int inventoryAmmo(ItemStack stack, int wanted, boolean simulate) {
        if (shooter instanceof Player player) {
            Inventory inventory = player.m_150109_();
            return inventoryAmmo(stack, wanted, simulate, inventory.m_6643_(), inventory::m_8020_,
                    (i, n) -> inventory.m_8020_(i).m_41620_(n).m_41613_());
        }
        return shooter.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve()
                .map(handler -> inventoryAmmo(stack, wanted, simulate, handler.getSlots(), handler::getStackInSlot,
                        (i, n) -> handler.extractItem(i, n, false).m_41613_()))
                .orElse(0);
    }

    /** Walks the slots: matching ammo is extracted, a matching box's count lowered in place unless creative. */
    private static int inventoryAmmo(ItemStack stack, int wanted, boolean simulate, int slots,
                                     IntFunction<ItemStack> slotAt, IntBinaryOperator extract) {
        int taken = 0;
        for (int i = 0; i < slots && taken < wanted; i++) {
            ItemStack slot = slotAt.apply(i);
            if (slot.m_41720_() instanceof IAmmo ammo && ammo.isAmmoOfGun(stack, slot)) {
                int n = Math.min(wanted - taken, slot.m_41613_());
                taken += simulate ? n : extract.applyAsInt(i, n);
            } else if (slot.m_41720_() instanceof IAmmoBox box && box.isAmmoBoxOfGun(stack, slot)) {
                int n = Math.min(wanted - taken, box.getAmmoCount(slot));
                if (!simulate && !box.isCreative(slot) && !box.isAllTypeCreative(slot)) {
                    box.setAmmoCount(slot, box.getAmmoCount(slot) - n);
                }
                taken += n;
            }
        }
        return taken;
    }

    private boolean consumesAmmo() {
        return !(shooter instanceof Player player && player.m_7500_());
    }

    @Override
    public void cancelReload() {
        update();
        data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
        data.reloadUntil = 0L;
    }

    @Override
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        update();
        if (data.currentGunItem == null) {
            return ShootResult.NOT_DRAW;
        }
        ItemStack stack = currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return ShootResult.NOT_GUN;
        }
        GunData gunData = gunData(stack);
        if (gunData == null) {
            return ShootResult.ID_NOT_EXIST;
        }
        long now = now();
        if (data.reloadStateType.isReloading()) {
            return ShootResult.IS_RELOADING;
        }
        if (data.drawUntil > now) {
            return ShootResult.IS_DRAWING;
        }
        if (data.boltUntil > now) {
            return ShootResult.IS_BOLTING;
        }
        if (data.shootCoolDownUntil > now) {
            return ShootResult.COOL_DOWN;
        }
        if (data.sprintTimeS > 0.0F) {
            return ShootResult.IS_SPRINTING;
        }
        int ammo = gun.getCurrentAmmoCount(stack);
        boolean barrel = gun.hasBulletInBarrel(stack);
        Bolt bolt = gunData.getBolt();
        if (bolt == Bolt.OPEN_BOLT ? ammo <= 0 : !barrel) {
            return bolt != Bolt.OPEN_BOLT && ammo > 0 ? ShootResult.NEED_BOLT : ShootResult.NO_AMMO;
        }
        LogicalSide side = side();
        GunShootEvent shootEvent = new GunShootEvent(shooter, stack, side);
        MinecraftForge.EVENT_BUS.post(shootEvent);
        if (shootEvent.isCanceled()) {
            return ShootResult.FORGE_EVENT_CANCEL;
        }
        GunFireEvent fireEvent = new GunFireEvent(shooter, stack, side);
        MinecraftForge.EVENT_BUS.post(fireEvent);
        if (fireEvent.isCanceled()) {
            return ShootResult.FORGE_EVENT_CANCEL;
        }
        if (consumesAmmo()) {
            if (bolt == Bolt.OPEN_BOLT) {
                gun.setCurrentAmmoCount(stack, ammo - 1);
            } else if (bolt == Bolt.CLOSED_BOLT && ammo > 0) {
                gun.setCurrentAmmoCount(stack, ammo - 1);
            } else {
                gun.setBulletInBarrel(stack, false);
            }
        }
        data.shootCoolDownUntil = now + 60_000L / Math.max(1, gunData.getRoundsPerMinute());
        data.shotCount++;
        data.lastShotGunId = gun.getGunId(stack);
        data.lastShotPitch = pitch.get();
        data.lastShotYaw = yaw.get();
        data.lastShotTime = now;
        // This stub spawns exactly one bullet per shot, unlike TACZ, which spawns as many as the
        // gun's bullet amount, so a multi-pellet gun such as a shotgun fires a single bullet here.
        EntityKineticBullet bullet = new EntityKineticBullet(shooter.m_9236_(), shooter, data.lastShotGunId);
        bullet.m_37251_(shooter, data.lastShotPitch, data.lastShotYaw, 0.0F,
                gunData.getBulletData().getSpeed() / 20.0F, 0.0F);
        shooter.m_9236_().m_7967_(bullet);
        return ShootResult.SUCCESS;
    }

    @Override
    public void aim(boolean isAim) {
        data.isAiming = isAim;
    }

    @Override
    public void crawl(boolean isCrawl) {
        data.isCrawling = isCrawl && SyncConfig.ENABLE_CRAWL.get();
    }

    @Override
    public ShooterDataHolder getDataHolder() {
        return data;
    }
}
