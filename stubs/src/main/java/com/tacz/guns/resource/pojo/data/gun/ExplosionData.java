// Stand-in for TACZ's ExplosionData (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

public class ExplosionData {
    private final boolean explode;
    private final float radius;
    private final float damage;
    private final boolean destroyBlock;

    public ExplosionData(boolean explode, float radius, float damage, boolean destroyBlock) {
        this.explode = explode;
        this.radius = radius;
        this.damage = damage;
        this.destroyBlock = destroyBlock;
    }

    public boolean isExplode() {
        return explode;
    }

    public float getRadius() {
        return radius;
    }

    public float getDamage() {
        return damage;
    }

    public boolean isDestroyBlock() {
        return destroyBlock;
    }
}
