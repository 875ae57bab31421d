// Stand-in for TACZ's BulletData (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

import javax.annotation.Nullable;

public class BulletData {
    private final float damage;
    private final float armorIgnore;
    private final float headShotMultiplier;
    private final float speed;
    private final float gravity;
    private final float friction;
    private final float lifeSecond;
    @Nullable
    private final ExplosionData explosionData;

    public BulletData(float damage, float armorIgnore, float headShotMultiplier, float speed, float gravity,
                      float friction, float lifeSecond, @Nullable ExplosionData explosionData) {
        this.damage = damage;
        this.armorIgnore = armorIgnore;
        this.headShotMultiplier = headShotMultiplier;
        this.speed = speed;
        this.gravity = gravity;
        this.friction = friction;
        this.lifeSecond = lifeSecond;
        this.explosionData = explosionData;
    }

    public float getDamageAmount() {
        return damage;
    }

    public float getArmorIgnore() {
        return armorIgnore;
    }

    public float getHeadShotMultiplier() {
        return headShotMultiplier;
    }

    /** Blocks per second. */
    public float getSpeed() {
        return speed;
    }

    public float getGravity() {
        return gravity;
    }

    public float getFriction() {
        return friction;
    }

    public float getLifeSecond() {
        return lifeSecond;
    }

    @Nullable
    public ExplosionData getExplosionData() {
        return explosionData;
    }
}
