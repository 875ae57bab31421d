// Stand-in for TACZ's ShooterDataHolder (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.entity.ReloadState;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One shooter's gun state. Times are in milliseconds of level game time (one tick = 50 ms); a "until"
 * time at or before now means that phase is over.
 */
public class ShooterDataHolder {
    /** The drawn gun, read live; null until draw(). */
    @Nullable
    public Supplier<ItemStack> currentGunItem = null;
    public boolean isCrawling = false;
    public boolean isAiming = false;
    /** Seconds of sprinting carried into the next shot; a shot is refused while above 0. */
    public float sprintTimeS = 0.0F;
    public long sprintUpdateTime = -1L;

    public long drawUntil = 0L;
    public long boltUntil = 0L;
    public long shootCoolDownUntil = 0L;
    public ReloadState.StateType reloadStateType = ReloadState.StateType.NOT_RELOADING;
    public long reloadUntil = 0L;

    /** Record of the shots fired (SUCCESS results) since the shooter was first seen. */
    public int shotCount = 0;
    @Nullable
    public ResourceLocation lastShotGunId = null;
    public float lastShotPitch = 0.0F;
    public float lastShotYaw = 0.0F;
    public long lastShotTime = -1L;
    public int reloadCount = 0;

    /** Forgets the drawn gun and every running phase; the shot record stays. */
    public void initialData() {
        currentGunItem = null;
        isAiming = false;
        isCrawling = false;
        sprintTimeS = 0.0F;
        drawUntil = 0L;
        boltUntil = 0L;
        shootCoolDownUntil = 0L;
        reloadStateType = ReloadState.StateType.NOT_RELOADING;
        reloadUntil = 0L;
    }
}
