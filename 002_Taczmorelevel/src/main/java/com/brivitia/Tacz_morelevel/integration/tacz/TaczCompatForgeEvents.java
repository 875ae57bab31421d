/*
 * Handles Forge events for soldier deaths and player ticks on the server. When a soldier dies, one
 * handler asks TaczGunMobHelper to spawn magazine ammo scaled by tier, and another rolls
 * separately for a voucher and a currency drop. The drops handler then replaces each dropped gun
 * with a fresh empty-magazine copy, or strips the original when no copy can be made.
 * PRESENT_TO_DROP is shared state that scales every tier's ammo percent and both drop chances.
 * Player ticks normalize an invalid fire mode on the held gun.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AssaultSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MercenarySoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.entity.custom.RefugeeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SpecialForcesSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.SuperSpecialSoldierEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.tacz.guns.api.item.IGun;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * TACZ 相关的 Forge 事件入口。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczCompatForgeEvents {
    /**
     * Public, mutable multiplier. At 1.0 the table values apply as written, and at 0.5 every ammo
     * percent and chance is halved. At 0 both chances become zero, so the chance > 0.0 guards skip
     * the rolls.
     */
    public static double PRESENT_TO_DROP = 1.0;

    private TaczCompatForgeEvents() {
    }

    @SubscribeEvent
    public static void onSoldierDeathMagazineAmmo(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof AbstractPlayerLikeSoldierEntity soldier)) {
            return;
        }
        if (soldier.m_9236_().m_5776_()) {
            return;
        }

        // Share of a magazine to drop, by tier, where the first matching instanceof wins. The cast
        // truncates: 80 * 0.33 = 26.4 becomes 26. Soldiers outside these six types drop no ammo
        // here.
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
        // Spawning is delegated to TaczGunMobHelper with the computed percent.
        TaczGunMobHelper.spawnMagazineAmmoDeathDrop(soldier, magazinePercent100);
    }

    @SubscribeEvent
    public static void onSoldierDeathVoucher(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof AbstractPlayerLikeSoldierEntity soldier)) {
            return;
        }
        if (soldier.m_9236_().m_5776_()) {
            return;
        }
        // Each listed type sets every value, and any other soldier type reaches the final else and
        // returns.
        Item voucher = null;
        double chance_voucher = 0;
        double chance_money = 0;
        int number_money = 1;
        Item money = null;
        if(soldier instanceof RefugeeEntity){
            chance_voucher = 0.05 * PRESENT_TO_DROP;
            voucher = ModItems.IMPROVED_GUN_UPGRADE_VOUCHER.get();
            chance_money = 0.1 * PRESENT_TO_DROP;
            money = ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get();
            // The count is 1 plus m_188503_(2) on the soldier's random source. Only the top tier
            // below passes 3.
            number_money = 1 + soldier.m_217043_().m_188503_(2);
        }
        else if(soldier instanceof MilitiaEntity){
            chance_voucher = 0.1 * PRESENT_TO_DROP;
            voucher = ModItems.IMPROVED_GUN_UPGRADE_VOUCHER.get();
            chance_money = 0.2 * PRESENT_TO_DROP;
            money = ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get();
            number_money = 1 + soldier.m_217043_().m_188503_(2);
        }
        else if(soldier instanceof MercenarySoldierEntity){
            chance_voucher = 0.1 * PRESENT_TO_DROP;
            voucher = ModItems.REFINED_GUN_UPGRADE_VOUCHER.get();
            chance_money = 0.2 * PRESENT_TO_DROP;
            money = ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get();
            number_money = 1 + soldier.m_217043_().m_188503_(2);
        }
        else if(soldier instanceof AssaultSoldierEntity){
            chance_voucher = 0.1 * PRESENT_TO_DROP;
            voucher = ModItems.PERFECT_GUN_UPGRADE_VOUCHER.get();
            chance_money = 0.2 * PRESENT_TO_DROP;
            money = ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get();
            number_money = 1 + soldier.m_217043_().m_188503_(2);
        }
        else if(soldier instanceof SpecialForcesSoldierEntity){
            chance_voucher = 0.1 * PRESENT_TO_DROP;
            voucher = ModItems.EXCELLENT_GUN_UPGRADE_VOUCHER.get();
            chance_money = 0.2 * PRESENT_TO_DROP;
            money = ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get();
            number_money = 1 + soldier.m_217043_().m_188503_(2);
        }
        else if(soldier instanceof SuperSpecialSoldierEntity){
            // At PRESENT_TO_DROP 1.0 the top tier doubles the voucher chance to 0.2 and raises the
            // money chance to 0.3.
            chance_voucher = 0.2 * PRESENT_TO_DROP;
            voucher = ModItems.EXCELLENT_GUN_UPGRADE_VOUCHER.get();
            chance_money = 0.3 * PRESENT_TO_DROP;
            money = ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get();
            number_money = 1 + soldier.m_217043_().m_188503_(3);
        }
        else{
            return;
        }
        if (voucher == null && money == null) {
            return;
        }
        Level level = soldier.m_9236_();
        double x = soldier.m_20185_();
        double y = soldier.m_20186_();
        double z = soldier.m_20189_();
        // Same random source as the count roll above.
        RandomSource random = soldier.m_217043_();
        // Voucher and money use separate m_188500_ draws, so a death can yield both, one or
        // neither. For example, a militia at 1.0 compares against 0.1 for the voucher and 0.2 for
        // money.
        if (voucher != null && chance_voucher > 0.0 && random.m_188500_() < chance_voucher) {
            level.m_7967_(new ItemEntity(level, x, y, z, new ItemStack(voucher)));
        }
        if (money != null && chance_money > 0.0 && random.m_188500_() < chance_money) {
            // The stack size is the count drawn earlier in the type branch, not a new roll.
            level.m_7967_(new ItemEntity(level, x, y, z, new ItemStack(money, number_money)));
        }
    }

    /**
     * 士兵掉落的枪械在 {@link LivingDropsEvent} 阶段替换为按 {@code gun_id} 新建的空弹仓枪。<p>
     * 若无法解析 {@code gun_id} 或创建新枪，则对原掉落物做弹药/开火模式清洗。
     */
    @SubscribeEvent
    public static void onSoldierLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof AbstractPlayerLikeSoldierEntity)) {
            return;
        }
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Edits the drop entities in place; stacks that are not TACZ guns are skipped.
        for (ItemEntity dropEntity : event.getDrops()) {
            ItemStack stack = dropEntity.m_32055_();
            IGun iGun = IGun.getIGunOrNull(stack);
            if (iGun == null) {
                continue;
            }
            ResourceLocation gunId = iGun.getGunId(stack);
            // The preferred path swaps in a newly built gun for the same id. If gunId is null or
            // the built stack fails the m_41619_ check, the code falls through to stripping.
            if (gunId != null) {
                ItemStack fresh = TaczGunMobHelper.createFreshDroppedGunStackEmptyMag(gunId);
                if (!fresh.m_41619_()) {
                    dropEntity.m_32045_(fresh);
                    // Skips the strip so the fresh stack is left as built.
                    continue;
                }
            }
            // 无法创建新枪时：仅对掉落物清洗弹/模式（不影响实体装备）
            TaczGunMobHelper.stripDummyReserveAmmoForDrop(stack);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the check happens once per player tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // Only the m_21205_ stack is normalized, and only when mainHandHoldGun holds.
        if (IGun.mainHandHoldGun(player)) {
            TaczGunMobHelper.normalizeFireModeIfInvalid(player.m_21205_());
        }
    }

}
