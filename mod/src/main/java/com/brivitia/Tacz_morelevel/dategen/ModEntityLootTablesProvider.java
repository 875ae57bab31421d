/*
 * Builds loot tables for fourteen mod entities. m_246942_ calls one private method per entity,
 * except slimeExperimentDrops, which covers two, and each method passes an entity type and a
 * LootTable builder to m_245309_. Soldier types share soldierExtraDrops, which gives two
 * chance-gated pools: an upgrade voucher and black currency. WAR_MACHINE and BOMB_SIGHT share
 * bossCoreThrusterDrops, which gives two guaranteed pools: an energy core and a power thruster.
 * The remaining entities build their pools inline, and getKnownEntityTypes lists the same fourteen
 * types, so a new entity needs entries in both places.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;

import java.util.stream.Stream;

import net.minecraft.data.loot.EntityLootSubProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class ModEntityLootTablesProvider extends EntityLootSubProvider {
    public ModEntityLootTablesProvider() {
        super(FeatureFlags.f_244280_.m_247355_());
    }

    /**
     * Each call below covers one entity, except slimeExperimentDrops, which covers two; an entity
     * added to getKnownEntityTypes needs a matching call here.
     */
    @Override
    public void m_246942_() {
        refugeeDrops();
        militiaDrops();
        mercenaryDrops();
        assaultDrops();
        lurkerDrops();
        specialForcesDrops();
        superSpecialDrops();
        annihilatorDrops();
        scorpionDrops();
        slimeExperimentDrops();
        warMachineDrops();
        bombSightDrops();
        bombBabyDrops();
    }

    /**
     * Lowest rates in the file: 5% for a voucher and 10% for 1–2 digit-1 currency. The two pools
     * roll independently, so both drop together in 0.05 × 0.1 = 0.5% of cases.
     */
    private void refugeeDrops() {
        m_245309_(
                ModEntities.REFUGEE.get(),
                soldierExtraDrops(
                        ModItems.IMPROVED_GUN_UPGRADE_VOUCHER.get(),
                        0.05F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get(),
                        0.1F,
                        1,
                        2
                )
        );
    }

    /**
     * Same voucher and currency items as the refugee at double the chances, 10% and 20%.
     */
    private void militiaDrops() {
        m_245309_(
                ModEntities.MILITIA.get(),
                soldierExtraDrops(
                        ModItems.IMPROVED_GUN_UPGRADE_VOUCHER.get(),
                        0.1F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get(),
                        0.2F,
                        1,
                        2
                )
        );
    }

    /**
     * Moves to the refined voucher and digit-2 currency at the militia's 10% and 20%.
     */
    private void mercenaryDrops() {
        m_245309_(
                ModEntities.MERCENARY.get(),
                soldierExtraDrops(
                        ModItems.REFINED_GUN_UPGRADE_VOUCHER.get(),
                        0.1F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get(),
                        0.2F,
                        1,
                        2
                )
        );
    }

    /**
     * Perfect voucher and digit-3 currency at 10% and 20%. lurkerDrops passes identical arguments
     * in a separate call, so editing one leaves the other unchanged.
     */
    private void assaultDrops() {
        m_245309_(
                ModEntities.ASSAULT_SOLDIER.get(),
                soldierExtraDrops(
                        ModItems.PERFECT_GUN_UPGRADE_VOUCHER.get(),
                        0.1F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get(),
                        0.2F,
                        1,
                        2
                )
        );
    }

    private void lurkerDrops() {
        m_245309_(
                ModEntities.LURKER.get(),
                soldierExtraDrops(
                        ModItems.PERFECT_GUN_UPGRADE_VOUCHER.get(),
                        0.1F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get(),
                        0.2F,
                        1,
                        2
                )
        );
    }

    /**
     * Excellent voucher and digit-4 currency at 10% and 20%.
     */
    private void specialForcesDrops() {
        m_245309_(
                ModEntities.SPECIAL_FORCES.get(),
                soldierExtraDrops(
                        ModItems.EXCELLENT_GUN_UPGRADE_VOUCHER.get(),
                        0.1F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get(),
                        0.2F,
                        1,
                        2
                )
        );
    }

    /**
     * The only soldier with raised rates and a larger stack: 20% voucher, 30% currency, and a
     * currency stack of 1–3 instead of 1–2.
     */
    private void superSpecialDrops() {
        m_245309_(
                ModEntities.SUPER_SPECIAL_SOLDIER.get(),
                soldierExtraDrops(
                        ModItems.EXCELLENT_GUN_UPGRADE_VOUCHER.get(),
                        0.2F,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get(),
                        0.3F,
                        1,
                        3
                )
        );
    }

    /**
     * Unlike the other tables, the UniformGenerator range goes to the pool's m_165133_ rather than
     * into a SetItemCountFunction. The entry has no count function and no chance condition, so the
     * spacetime stone amount comes from that pool-level range.
     */
    private void annihilatorDrops() {
        m_245309_(
                ModEntities.ANNIHILATOR.get(),
                LootTable.m_79147_()
                        .m_79161_(
                                LootPool.m_79043_()
                                        .m_165133_(UniformGenerator.m_165780_(1.0F, 3.0F))
                                        .m_79076_(LootItem.m_79579_((ItemLike) ModItems.SPACETIME_STONE.get()))
                        )
        );
    }

    /**
     * One unconditional pool holding a light-absorbing tube whose SetItemCountFunction sets a
     * stack of 3–5.
     */
    private void scorpionDrops() {
        m_245309_(
                ModEntities.SCORPION.get(),
                LootTable.m_79147_()
                        .m_79161_(
                                LootPool.m_79043_()
                                        .m_165133_(ConstantValue.m_165692_(1.0F))
                                        .m_79076_(
                                                LootItem.m_79579_((ItemLike) ModItems.LIGHT_ABSORBING_TUBE.get())
                                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 5.0F)))
                                        )
                        )
        );
    }

    /**
     * The slime warrior gets only Items.f_42518_, in a count of 1–3, with no chance condition.
     */
    private void slimeExperimentDrops() {
        m_245309_(
                ModEntities.SLIME_WARRIOR.get(),
                LootTable.m_79147_()
                        .m_79161_(
                                LootPool.m_79043_()
                                        .m_165133_(ConstantValue.m_165692_(1.0F))
                                        .m_79076_(
                                                LootItem.m_79579_(Items.f_42518_)
                                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))
                                        )
                        )
        );

        // The commander gets the same item at 2–5, plus a second, independent pool of 4–7 slime
        // serum; neither pool has a chance condition.
        m_245309_(
                ModEntities.SLIME_COMMANDER.get(),
                LootTable.m_79147_()
                        .m_79161_(
                                LootPool.m_79043_()
                                        .m_165133_(ConstantValue.m_165692_(1.0F))
                                        .m_79076_(
                                                LootItem.m_79579_(Items.f_42518_)
                                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 5.0F)))
                                        )
                        )
                        .m_79161_(
                                LootPool.m_79043_()
                                        .m_165133_(ConstantValue.m_165692_(1.0F))
                                        .m_79076_(
                                                LootItem.m_79579_((ItemLike) ModItems.SLIME_SERUM.get())
                                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(4.0F, 7.0F)))
                                        )
                        )
        );
    }

    /**
     * Gold core at 1–2 and gold thruster at 3–5.
     */
    private void warMachineDrops() {
        m_245309_(
                ModEntities.WAR_MACHINE.get(),
                bossCoreThrusterDrops(ModItems.ENERGY_CORE_GOLD.get(), 1, 2, ModItems.POWER_THRUSTER_GOLD.get(), 3, 5)
        );
    }

    /**
     * Same counts as warMachineDrops, using the red core and red thruster.
     */
    private void bombSightDrops() {
        m_245309_(
                ModEntities.BOMB_SIGHT.get(),
                bossCoreThrusterDrops(ModItems.ENERGY_CORE_RED.get(), 1, 2, ModItems.POWER_THRUSTER_RED.get(), 3, 5)
        );
    }

    /**
     * Passes a builder with no pools, so this entity's table yields nothing while still matching
     * its listing in getKnownEntityTypes.
     */
    private void bombBabyDrops() {
        m_245309_(ModEntities.BOMB_BABY.get(), LootTable.m_79147_());
    }

    /**
     * Builds two pools, each with ConstantValue 1 and no condition, so the core and the thruster
     * both drop every time. The int bounds widen to float for UniformGenerator; for example,
     * WAR_MACHINE gets 1–2 cores and 3–5 thrusters.
     */
    private static LootTable.Builder bossCoreThrusterDrops(
            Item core,
            int coreMin,
            int coreMax,
            Item thruster,
            int thrusterMin,
            int thrusterMax
    ) {
        return LootTable.m_79147_()
                .m_79161_(
                        LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(
                                        LootItem.m_79579_(core)
                                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(coreMin, coreMax)))
                                )
                )
                .m_79161_(
                        LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(
                                        LootItem.m_79579_(thruster)
                                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(thrusterMin, thrusterMax)))
                                )
                );
    }

    /**
     * Builds two independent pools, each with ConstantValue 1 and its own
     * LootItemRandomChanceCondition. The first gives one voucher with probability voucherChance;
     * the second gives money in a stack of moneyCountMin to moneyCountMax with probability
     * moneyChance. Chances are fractions, so 0.1F means 10%. For MILITIA (0.1, 0.2, 1–2), nothing
     * drops in 0.9 × 0.8 = 72% of cases.
     */
    private static LootTable.Builder soldierExtraDrops(
            Item voucher,
            float voucherChance,
            Item money,
            float moneyChance,
            int moneyCountMin,
            int moneyCountMax
    ) {
        return LootTable.m_79147_()
                .m_79161_(
                        LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(voucherChance))
                                .m_79076_(LootItem.m_79579_(voucher))
                )
                .m_79161_(
                        LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(moneyChance))
                                .m_79076_(
                                        LootItem.m_79579_(money)
                                                .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(moneyCountMin, moneyCountMax)))
                                )
                );
    }

    /**
     * Must name the same types that receive tables in m_246942_; the fourteen listed here match
     * the fourteen passed to m_245309_ above.
     */
    @Override
    protected Stream<EntityType<?>> getKnownEntityTypes() {
        return Stream.of(
                ModEntities.REFUGEE.get(),
                ModEntities.MILITIA.get(),
                ModEntities.MERCENARY.get(),
                ModEntities.ASSAULT_SOLDIER.get(),
                ModEntities.LURKER.get(),
                ModEntities.SPECIAL_FORCES.get(),
                ModEntities.SUPER_SPECIAL_SOLDIER.get(),
                ModEntities.ANNIHILATOR.get(),
                ModEntities.SCORPION.get(),
                ModEntities.SLIME_COMMANDER.get(),
                ModEntities.SLIME_WARRIOR.get(),
                ModEntities.WAR_MACHINE.get(),
                ModEntities.BOMB_SIGHT.get(),
                ModEntities.BOMB_BABY.get()
        );
    }
}
