/*
 * Holds the mod's deferred mob-effect register for the tacz_morelevel namespace and the registry
 * handles of its five effects, which the effect classes resolve with get(). register must be given
 * the mod event bus so these entries are created during registration. The handles resolve only
 * after that has run.
 */
package com.brivitia.Tacz_morelevel.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMobEffects {
    /**
     * Every handle below registers into this one register, so all ids share the tacz_morelevel
     * namespace.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tacz_morelevel");

    /**
     * Private constructor, because the class carries only static members.
     */
    private ModMobEffects() {
    }

    /**
     * Each entry is given a constructor reference, so the effect object is built when registration
     * runs, not when this class loads.
     */
    public static final RegistryObject<MobEffect> BOUNTY_WANTED = MOB_EFFECTS.register(
            "bounty_wanted", BountyWantedEffect::new
    );

    public static final RegistryObject<MobEffect> MOD_DEFFENCE = MOB_EFFECTS.register(
            "mod_deffence", ModDeffenceEffect::new
    );

    /** 冲击波冲击：接触方块或实体时按效果等级引发爆炸。 */
    public static final RegistryObject<MobEffect> SHOCKWAVE_IMPACT = MOB_EFFECTS.register(
            "shockwave_impact", ShockwaveImpactEffect::new
    );

    /** 坚若磐石：每级 10% 伤害减免，移速 -10%。 */
    public static final RegistryObject<MobEffect> HARDENING = MOB_EFFECTS.register(
            "hardening", HardeningEffect::new
    );

    /** 常驻免疫：每秒清除身上指定的 debuff（自身及更高等级的 debuff 不受影响）。 */
    public static final RegistryObject<MobEffect> COMPREHENSIVE_IMMUNITY = MOB_EFFECTS.register(
            "comprehensive_immunity", ComprehensiveImmunityEffect::new
    );

    public static void register(IEventBus modEventBus) {
        // Attaches the register to the given bus. Without this call, none of the five entries is
        // registered.
        MOB_EFFECTS.register(modEventBus);
    }
}
