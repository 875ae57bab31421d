// Stand-in for TACZ's IGunOperator (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.entity;

import com.tacz.guns.entity.shooter.LivingEntityGunOperator;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** What a living entity can do with a gun. Cool downs are milliseconds left, 0 when over. */
public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return LivingEntityGunOperator.of(entity);
    }

    long getSynShootCoolDown();

    long getSynDrawCoolDown();

    boolean getSynIsBolting();

    ReloadState getSynReloadState();

    boolean getSynIsAiming();

    void initialData();

    void draw(Supplier<ItemStack> gunItemSupplier);

    void bolt();

    void reload();

    void cancelReload();

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);

    void aim(boolean isAim);

    void crawl(boolean isCrawl);

    ShooterDataHolder getDataHolder();
}
