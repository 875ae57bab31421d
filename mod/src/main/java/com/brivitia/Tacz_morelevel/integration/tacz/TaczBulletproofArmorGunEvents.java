/*
 * Temporarily lowers a TaCZ kinetic bullet's armorIgnore value while it hurts a target wearing
 * bulletproof armor, then writes the old value back. The field is looked up by reflection once, in
 * the static block; if the lookup fails, every handler returns without doing anything. The Pre
 * handler runs last, saves the current value in a map keyed by the bullet and writes the reduced
 * value. The Post and kill handlers run first and remove that entry to restore the value, so each
 * adjustment is meant to be paired with a restore.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.item.custom.BulletproofArmor;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 在 TaCZ <b>造成子弹伤害</b>（{@link EntityHurtByGunEvent}）前，暂时改写子弹实体内置的 {@code armorIgnore}，
 * 用防弹护甲的穿甲抵消值扣减子弹的「穿甲率」；事件结束后恢复原值。
 *
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczBulletproofArmorGunEvents {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Keyed by identity so a restore matches the exact bullet instance; an entry means that bullet
     * currently holds an adjusted value.
     */
    private static final Map<Entity, Float> PENDING_ARMOR_IGNORE_RESTORE = new IdentityHashMap<>();

    /**
     * Stays null when the field lookup fails, and every read or write checks it first.
     */
    private static Field armorIgnoreField;

    static {
        try {
            Field f = EntityKineticBullet.class.getDeclaredField("armorIgnore");
            f.setAccessible(true);
            armorIgnoreField = f;
        } catch (NoSuchFieldException e) {
            LOGGER.warn("[{}] TaCZ EntityKineticBullet.armorIgnore not found; bullet penetration reduction on armor will not apply.",
                    "tacz_morelevel");
        }
    }

    private TaczBulletproofArmorGunEvents() {
    }

    /**
     * LOWEST priority so other listeners have already had the chance to cancel before the canceled
     * check below.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGunHurtPre(EntityHurtByGunEvent.Pre event) {
        if (event.getLogicalSide().isClient()) {
            return;
        }
        if (event.isCanceled() || armorIgnoreField == null) {
            return;
        }
        Entity bullet = event.getBullet();
        if (!(bullet instanceof EntityKineticBullet)) {
            return;
        }
        Entity hurt = event.getHurtEntity();
        if (!(hurt instanceof LivingEntity living)) {
            return;
        }
        // Zero or less means the armor gives no reduction, so the bullet is left alone and no
        // entry is recorded.
        float reduce = BulletproofArmor.sumPenetrationReduction(living);
        if (reduce <= 0f) {
            return;
        }
        // A leftover entry means an earlier adjustment was never restored; restoring first keeps
        // the saved value the unmodified one rather than an already reduced one.
        if (PENDING_ARMOR_IGNORE_RESTORE.containsKey(bullet)) {
            restoreBulletArmorIgnore(bullet);
        }
        try {
            float current = armorIgnoreField.getFloat(bullet);
            PENDING_ARMOR_IGNORE_RESTORE.put(bullet, current);
            // Example: armorIgnore 0.6 with reduction 0.8 gives -0.2, clamped to 0; with reduction
            // 0.25 it becomes 0.35.
            float adjusted = Mth.m_14036_(current - reduce, 0f, 1f);
            armorIgnoreField.setFloat(bullet, adjusted);
        } catch (IllegalAccessException e) {
            LOGGER.warn("[{}] Could not adjust bullet armorIgnore", "tacz_morelevel", e);
            // Drops the entry so no later restore writes a value back for a bullet that was not
            // changed.
            PENDING_ARMOR_IGNORE_RESTORE.remove(bullet);
        }
    }

    /**
     * HIGHEST priority so the original value is back before later Post listeners see the bullet.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onGunHurtPost(EntityHurtByGunEvent.Post event) {
        restoreBulletArmorIgnore(event.getBullet());
    }

    /**
     * Also restores on a kill; a second restore for the same bullet finds no entry and does
     * nothing.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onGunKill(EntityKillByGunEvent event) {
        restoreBulletArmorIgnore(event.getBullet());
    }

    private static void restoreBulletArmorIgnore(Entity bullet) {
        if (armorIgnoreField == null || bullet == null) {
            return;
        }
        // remove both reads and clears the entry, so each saved value is written back at most
        // once.
        Float original = PENDING_ARMOR_IGNORE_RESTORE.remove(bullet);
        if (original == null) {
            return;
        }
        try {
            armorIgnoreField.setFloat(bullet, original);
        } catch (IllegalAccessException e) {
            LOGGER.warn("[{}] Could not restore bullet armorIgnore", "tacz_morelevel", e);
        }
    }
}
