/*
 * Handles three Forge events for the mod's armed mobs and for players. When a soldier dies, it
 * spawns a share of magazine ammo sized by soldier type. On drops, it swaps gun stacks for
 * empty-magazine versions and strips ammo from some mobs. At the end of each player tick, it has
 * the helper correct the fire mode of the main-hand gun. All three handlers return early when the
 * m_5776_ check on the entity's level is true, and the stack work itself lives in
 * TaczGunMobHelper.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractDualGunSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.brivitia.Tacz_morelevel.entity.custom.LurkerEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MysteriousMerchantEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;
import com.tacz.guns.api.item.IGun;

import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * TACZ 兼容入口：士兵死亡时的弹匣弹药掉落、枪械掉落物清理，以及玩家主手枪械射击模式校正。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczCompatForgeEvents {
    /** 死亡弹匣弹药掉落百分比的倍率。 */
    public static double PRESENT_TO_DROP = 1.0D;

    private TaczCompatForgeEvents() {
    }

    @SubscribeEvent
    public static void onSoldierDeathMagazineAmmo(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof AbstractPlayerLikeSoldierEntity soldier)) {
            return;
        }
        // These types are excluded before a tier is chosen, so one of them drops no magazine ammo
        // even if it also matches a tier class below.
        if (soldier instanceof AbstractDualGunSoldierEntity
                || soldier instanceof AnnihilatorEntity
                || soldier instanceof CeilingDuelEntity
                || soldier instanceof MarshalGuardEntity) {
            return;
        }
        if (soldier.m_9236_().m_5776_()) {
            return;
        }
        // Base percentages rise with tier, are multiplied by PRESENT_TO_DROP, and are then
        // truncated by the int cast. With a multiplier of 1.5, a militia gets 120 and a refugee
        // 60. With 0.33, a refugee gets (int) 13.2 = 13.
        int magazinePercent100;
        if (soldier instanceof RefugeeEntity) {
            magazinePercent100 = (int) (40.0D * PRESENT_TO_DROP);
        } else if (soldier instanceof MilitiaEntity) {
            magazinePercent100 = (int) (80.0D * PRESENT_TO_DROP);
        } else if (soldier instanceof MercenarySoldierEntity) {
            magazinePercent100 = (int) (120.0D * PRESENT_TO_DROP);
        } else if (soldier instanceof AssaultSoldierEntity || soldier instanceof LurkerEntity) {
            magazinePercent100 = (int) (160.0D * PRESENT_TO_DROP);
        } else if (soldier instanceof SpecialForcesSoldierEntity) {
            magazinePercent100 = (int) (200.0D * PRESENT_TO_DROP);
        } else if (soldier instanceof SuperSpecialSoldierEntity) {
            magazinePercent100 = (int) (200.0D * PRESENT_TO_DROP);
        } else {
            // Player-like soldiers outside the listed classes get no ammo drop.
            return;
        }
        TaczGunMobHelper.spawnMagazineAmmoDeathDrop(soldier, magazinePercent100);
    }

    @SubscribeEvent
    public static void onGunMobLivingDrops(LivingDropsEvent event) {
        net.minecraft.world.entity.LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Marshal guards drop nothing, and returning here also skips the gun replacement below.
        if (entity instanceof MarshalGuardEntity) {
            event.getDrops().clear();
            return;
        }
        boolean sanitizeGuns = entity instanceof AbstractPlayerLikeSoldierEntity
                || entity instanceof MysteriousMerchantEntity;
        if (!sanitizeGuns) {
            return;
        }
        TaczGunMobHelper.replaceDroppedGunStacksWithEmptyMag(event.getDrops());
        // Ammo items are removed only after the guns are replaced, and only for these mob types;
        // other soldiers keep any ammo items in the list.
        if (entity instanceof MysteriousMerchantEntity
                || entity instanceof AnnihilatorEntity
                || entity instanceof CeilingDuelEntity
                || entity instanceof AbstractDualGunSoldierEntity) {
            event.getDrops().removeIf(drop -> TaczGunMobHelper.isTaczAmmoItem(drop.m_32055_()));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both the START and END phases, so filtering on END runs the
        // check once per tick, after the player's own update.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) {
            return;
        }
        net.minecraft.world.entity.player.Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }
        if (IGun.mainHandHoldGun(player)) {
            TaczGunMobHelper.normalizeFireModeIfInvalid(player.m_21205_());
        }
    }
}
