/*
 * Turns gun-carrying mobs' deaths and drops into ammo and magazine rewards, and checks players'
 * held guns each tick. On a qualifying soldier's death it picks a per-type count, scaled by the
 * shared static PRESENT_TO_DROP, and hands it to TaczGunMobHelper to spawn magazine ammo. On
 * drops, MarshalGuard loses everything, while soldiers and the merchant have gun stacks swapped
 * for empty magazines, and some of them also lose ammo. At the end of each player tick, a gun in
 * the main hand gets its fire mode normalized. All item work is delegated to TaczGunMobHelper.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractDualGunSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AnnihilatorEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;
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

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczCompatForgeEvents {
    private TaczCompatForgeEvents() {
    }

    // 死亡掉落弹匣弹药的全局倍率。
    public static double PRESENT_TO_DROP = 1;

    @SubscribeEvent
    public static void onSoldierDeathMagazineAmmo(LivingDeathEvent event) {
        // Only player-like soldiers take part. Other entities, including the merchant, get no
        // magazine-ammo drop here.
        if (!(event.getEntity() instanceof AbstractPlayerLikeSoldierEntity soldier)) return;
        // 不参与：双枪机、Annihilator、CeilingDuel、MarshalGuard
        if (soldier instanceof AbstractDualGunSoldierEntity || soldier instanceof AnnihilatorEntity
                || soldier instanceof CeilingDuelEntity || soldier instanceof MarshalGuardEntity) {
            return;
        }

        if (soldier.m_9236_().m_5776_()) return;
        // The branches are tested in order and the first match wins, so if one listed type extends
        // another, the earlier branch sets the count.
        int maxMags;
        if (soldier instanceof RefugeeEntity) {
            maxMags = (int)(40 * PRESENT_TO_DROP);
        } else if (soldier instanceof MilitiaEntity) {
            maxMags = (int)(80 * PRESENT_TO_DROP);
        } else if (soldier instanceof MercenarySoldierEntity) {
            maxMags = (int)(120 * PRESENT_TO_DROP);
        } else if (soldier instanceof AssaultSoldierEntity) {
            maxMags = (int)(160 * PRESENT_TO_DROP);
        } else if (soldier instanceof SpecialForcesSoldierEntity) {
            maxMags = (int)(200 * PRESENT_TO_DROP);
        } else if (soldier instanceof SuperSpecialSoldierEntity) {
            maxMags = (int)(200 * PRESENT_TO_DROP);
        } else {
            return;
        }
        TaczGunMobHelper.spawnMagazineAmmoDeathDrop(soldier, maxMags);
    }

    /**
     * 枪械 mob 掉落处理：
     * - MarshalGuard：整体不掉落
     * - 其余枪械 mob 与商人：掉落中的枪械替换为空弹匣
     * - 商人、Annihilator、CeilingDuel、双枪机：不掉弹
     */
    @SubscribeEvent
    public static void onGunMobLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        if (entity instanceof MarshalGuardEntity) {
            // 明确不掉落：清空所有掉落物。
            event.getDrops().clear();
            return;
        }

        // Only these two kinds of mob get gun replacement and ammo stripping. Drops of every other
        // entity are left untouched.
        boolean playerLikeGunMob = entity instanceof AbstractPlayerLikeSoldierEntity
                || entity instanceof MysteriousMerchantEntity;
        if (!playerLikeGunMob) return;

        // 将掉落中的枪械替换为空弹匣。
        TaczGunMobHelper.replaceDroppedGunStacksWithEmptyMag(event.getDrops());

        // 以下实体不掉弹药。
        if (entity instanceof MysteriousMerchantEntity
                || entity instanceof AnnihilatorEntity
                || entity instanceof CeilingDuelEntity
                || entity instanceof AbstractDualGunSoldierEntity) {
            // This runs after the gun stacks were replaced, so the new empty magazines are also
            // tested. Whether they are removed depends only on isTaczAmmoItem.
            event.getDrops().removeIf(e -> TaczGunMobHelper.isTaczAmmoItem(e.m_32055_()));
        }
    }

    /**
     * 玩家主手持枪时，修正非法的射击模式。
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both the START and END phases. Filtering to END runs the check
        // once per tick, after the player's own update.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        // The gun check ensures normalizeFireModeIfInvalid is only handed a main-hand stack that
        // holds a gun.
        if (IGun.mainHandHoldGun(player)) {
            TaczGunMobHelper.normalizeFireModeIfInvalid(player.m_21205_());
        }
    }
}
