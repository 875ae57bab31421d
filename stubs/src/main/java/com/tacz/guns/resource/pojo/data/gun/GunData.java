// Stand-in for TACZ's GunData (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

import com.tacz.guns.api.item.gun.FireMode;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GunData {
    private final ResourceLocation ammoId;
    private final int ammoAmount;
    private final int[] extendedMagAmmoAmount;
    private final Bolt bolt;
    private final List<FireMode> fireModeSet;
    private final int roundsPerMinute;
    private final float drawTimeS;
    private final float boltTimeS;
    private final boolean canCrawl;
    private final boolean inventoryAmmo;
    private final BulletData bulletData;
    private final GunReloadData reloadData;

    public GunData(ResourceLocation ammoId, int ammoAmount, int[] extendedMagAmmoAmount, Bolt bolt,
                   List<FireMode> fireModeSet, int roundsPerMinute, float drawTimeS, float boltTimeS,
                   boolean canCrawl, boolean inventoryAmmo, BulletData bulletData, GunReloadData reloadData) {
        this.ammoId = ammoId;
        this.ammoAmount = ammoAmount;
        this.extendedMagAmmoAmount = extendedMagAmmoAmount;
        this.bolt = bolt;
        this.fireModeSet = List.copyOf(fireModeSet);
        this.roundsPerMinute = roundsPerMinute;
        this.drawTimeS = drawTimeS;
        this.boltTimeS = boltTimeS;
        this.canCrawl = canCrawl;
        this.inventoryAmmo = inventoryAmmo;
        this.bulletData = bulletData;
        this.reloadData = reloadData;
    }

    public ResourceLocation getAmmoId() {
        return ammoId;
    }

    /** Magazine capacity without attachments. */
    public int getAmmoAmount() {
        return ammoAmount;
    }

    /** Capacities for extended magazine levels 1..n; may be empty. */
    public int[] getExtendedMagAmmoAmount() {
        return extendedMagAmmoAmount;
    }

    public Bolt getBolt() {
        return bolt;
    }

    public List<FireMode> getFireModeSet() {
        return fireModeSet;
    }

    public int getRoundsPerMinute() {
        return roundsPerMinute;
    }

    public float getDrawTime() {
        return drawTimeS;
    }

    public float getBoltActionTime() {
        return boltTimeS;
    }

    public boolean isCanCrawl() {
        return canCrawl;
    }

    public boolean isInventoryAmmo() {
        return inventoryAmmo;
    }

    public BulletData getBulletData() {
        return bulletData;
    }

    public GunReloadData getReloadData() {
        return reloadData;
    }
}
