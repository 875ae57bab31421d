/*
 * Forge handlers that tie the mod's soldier entities and players to TACZ gun handling, leaving the
 * item work to TaczGunMobHelper. A soldier's death spawns a tier-based share of its gun's magazine
 * as ammo. The drop list built afterwards has its gun stacks replaced by empty-magazine copies,
 * and for some types its ammo removed. Each player tick checks the held gun's fire mode, and
 * PRESENT_TO_DROP is a shared static read on every soldier death.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractDualGunSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;
import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 生物/玩家与装备的全局事件适配（如死亡掉落、Tick 归一化等）。 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczCompatForgeEvents {

    /** 死亡额外弹药掉落的数量缩放，1 为默认。 */
    public static double PRESENT_TO_DROP = 1.0;

    private TaczCompatForgeEvents() {
    }

    /** 按兵种以弹匣容量百分比刷出当前 TACZ 持枪对应弹药；双持生物与歼灭者死亡不额外刷弹药。 */
    @SubscribeEvent
    public static void onSoldierDeathMagazineAmmo(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof AbstractPlayerLikeSoldierEntity soldier)) {
            return;
        }
        // This is checked before the tier chain, so these types spawn no extra ammo;
        // onGunMobLivingDrops also strips ammo from their drops.
        if (soldier instanceof AbstractDualGunSoldierEntity || soldier instanceof AnnihilatorEntity) {
            return;
        }
        if (soldier.m_9236_().m_5776_()) {
            return;
        }
        // The tier value is scaled and then truncated by the cast: PRESENT_TO_DROP 0.33 gives a
        // refugee (int) 13.2 = 13. A value of 0 gives 0, which computeMagazineAmmoDrop turns into
        // no drop.
        int magazinePercent100;
        if (soldier instanceof RefugeeEntity) {
            magazinePercent100 = (int) (40 * PRESENT_TO_DROP);
        } else if (soldier instanceof MilitiaEntity) {
            magazinePercent100 = (int) (80 * PRESENT_TO_DROP);
        } else if (soldier instanceof MercenarySoldierEntity) {
            magazinePercent100 = (int) (120 * PRESENT_TO_DROP);
        } else if (soldier instanceof AssaultSoldierEntity) {
            magazinePercent100 = (int) (160 * PRESENT_TO_DROP);
        } else if (soldier instanceof SpecialForcesSoldierEntity) {
            magazinePercent100 = (int) (200 * PRESENT_TO_DROP);
        } else if (soldier instanceof SuperSpecialSoldierEntity) {
            magazinePercent100 = (int) (200 * PRESENT_TO_DROP);
        } else {
            return;
        }
        TaczGunMobHelper.spawnMagazineAmmoDeathDrop(soldier, magazinePercent100);
    }

    @SubscribeEvent
    public static void onGunMobLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Only player-like soldiers and the merchant have their drops changed; every other
        // entity's list is left as it is.
        boolean sanitizeGuns =
            entity instanceof AbstractPlayerLikeSoldierEntity || entity instanceof MysteriousMerchantEntity;
        if (!sanitizeGuns) {
            return;
        }
        TaczGunMobHelper.replaceDroppedGunStacksWithEmptyMag(event.getDrops());
        // This runs after gun replacement, and these three types lose every TACZ ammo stack in the
        // list.
        if (entity instanceof MysteriousMerchantEntity
            || entity instanceof AnnihilatorEntity
            || entity instanceof AbstractDualGunSoldierEntity) {
            event.getDrops().removeIf(stack -> TaczGunMobHelper.isTaczAmmoItem(stack.m_32055_()));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases; this filter makes the check run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // The helper writes only when the stored mode is outside the gun's allowed list, so a
        // valid choice survives every tick.
        if (IGun.mainHandHoldGun(player)) {
            TaczGunMobHelper.normalizeFireModeIfInvalid(player.m_21205_());
        }
    }
}
