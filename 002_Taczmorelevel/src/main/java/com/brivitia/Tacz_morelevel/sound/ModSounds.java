/*
 * Declares the mod's sound events through one Forge DeferredRegister under the tacz_morelevel
 * namespace and exposes each one as a RegistryObject for other code to resolve. Each field adds an
 * entry to SOUNDS_EVENTS while the class initializes. The register method then hands the whole
 * register to an event bus, so the entries are created when the sound registry fires. Most fields
 * go through a helper that gives the entry the same path as its sound location.
 */
package com.brivitia.Tacz_morelevel.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * This must stay declared above every field that registers through it. Static fields
     * initialize in text order, so a registration placed earlier would see a null register and
     * fail while the class loads.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tacz_morelevel");
    /**
     * The registry entry name and the sound location differ here. The entry is sound_henhen, but
     * the event points at the location henhen, so sound resources keyed by location use henhen
     * while registry lookups use sound_henhen.
     */
    public static final RegistryObject<SoundEvent> SOUND_HENHEN = SOUNDS_EVENTS.register("sound_henhen",()-> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel","henhen")));
    /**
     * Here the entry name and the location path are the same string, xiangshou for both.
     */
    public static final RegistryObject<SoundEvent> SOUND_XIANGSHOU = SOUNDS_EVENTS.register("xiangshou",()-> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel","xiangshou")));
    public static final RegistryObject<SoundEvent> SOUND_FIRE = SOUNDS_EVENTS.register("fire",()-> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel","fire")));
    public static final RegistryObject<SoundEvent> SOUND_GRENADE_PIN = SOUNDS_EVENTS.register("grenade_pin",()-> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel","grenade_pin")));
    public static final RegistryObject<SoundEvent> SOUND_GRENADE_THROW = SOUNDS_EVENTS.register("grenade_throw",()-> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel","grenade_throw")));
    /**
     * This is another split name: it is registered as firebottle_fly, but the event points at the
     * location firebottle.
     */
    public static final RegistryObject<SoundEvent> SOUND_FIREBOTTLE_FLY = SOUNDS_EVENTS.register("firebottle_fly",()-> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel","firebottle")));
    public static final RegistryObject<SoundEvent> SOUND_SIGNAL_SUMMONING_COUNTDOWN = SOUNDS_EVENTS.register("signal_summoning_countdown",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "signal_summoning_countdown")));

    /**
     * Registers one event whose registry name and location path are both the given name. For
     * example, teng gives the entry tacz_morelevel:teng with the location tacz_morelevel:teng.
     * Every field below this helper uses it, and each name must be unique within this register.
     */
    private static RegistryObject<SoundEvent> registerSoldier(String name) {
        // The supplier only captures name, so the SoundEvent itself is built later, when the
        // register creates its entries. The handle returned now cannot be resolved with get()
        // until that has happened.
        return SOUNDS_EVENTS.register(name,
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", name)));
    }
    /**
     * Each field's constant name mirrors its registered path, so soldier_1 here is also the
     * location its sound resources must use.
     */
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_1 = registerSoldier("soldier_1");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_3 = registerSoldier("soldier_3");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_4 = registerSoldier("soldier_4");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_5 = registerSoldier("soldier_5");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_6 = registerSoldier("soldier_6");

    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_1 = registerSoldier("soldier_died_1");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_2 = registerSoldier("soldier_died_2");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_4 = registerSoldier("soldier_died_4");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_5 = registerSoldier("soldier_died_5");

    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_FIGHT1_1 = registerSoldier("soldier_fight1_1");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_FIGHT_2 = registerSoldier("soldier_fight_2");

    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_HURT_1 = registerSoldier("soldier_hurt_1");
    public static final RegistryObject<SoundEvent> SOUND_SOLDIER_HURT_2 = registerSoldier("soldier_hurt_2");
    public static final RegistryObject<SoundEvent> SOUND_JIUSHI_NALI_LE = registerSoldier("jiushi_nali_le");
    public static final RegistryObject<SoundEvent> SOUND_KANQILAI_HEN_QIANGZHUANG = registerSoldier("kanqilai_hen_qiangzhuang");
    public static final RegistryObject<SoundEvent> SOUND_MIAOZHUN_NALI = registerSoldier("miaozhun_nali");
    public static final RegistryObject<SoundEvent> SOUND_QINGDUO_ZHIJIAO = registerSoldier("qingduo_zhijiao");
    public static final RegistryObject<SoundEvent> SOUND_QING_WENROU_YIDIAN = registerSoldier("qing_wenrou_yidian");
    public static final RegistryObject<SoundEvent> SOUND_TENG = registerSoldier("teng");
    public static final RegistryObject<SoundEvent> SOUND_ZHIYU_DE_LILIANG = registerSoldier("zhiyu_de_liliang");

    public static final RegistryObject<SoundEvent> SOUND_A = registerSoldier("a");
    public static final RegistryObject<SoundEvent> SOUND_BAIBEI = registerSoldier("baibei");
    public static final RegistryObject<SoundEvent> SOUND_BU_ZUO_HAO_XINLI_ZHUNBEI_BUXING = registerSoldier("bu_zuo_hao_xinli_zhunbei_buxing");
    public static final RegistryObject<SoundEvent> SOUND_HAIPA = registerSoldier("haipa");
    public static final RegistryObject<SoundEvent> SOUND_HEI = registerSoldier("hei");

    /**
     * The male_bodyguard_ prefix is part of the registered path itself, so its resources must
     * carry the full prefixed name.
     */
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_I_STAND_READY = registerSoldier("male_bodyguard_i_stand_ready");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_READY_FOR_THE_THINGS = registerSoldier("male_bodyguard_ready_for_the_things");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_READY_TO_SIR = registerSoldier("male_bodyguard_ready_to_sir");

    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_WHAT_WOULD_MEDO = registerSoldier("male_bodyguard_what_would_medo");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_YES_SIR = registerSoldier("male_bodyguard_yes_sir");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_YOUR_COMMANDSIR = registerSoldier("male_bodyguard_your_commandsir");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_YOUR_ORDERS = registerSoldier("male_bodyguard_your_orders");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_YOUR_WISHSIR = registerSoldier("male_bodyguard_your_wishsir");

    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_AT_YOUR_COMMAND = registerSoldier("male_bodyguard_at_your_command");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_HERE_I_STAND = registerSoldier("male_bodyguard_here_i_stand");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_FORWARD_WE_GO = registerSoldier("male_bodyguard_forward_we_go");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_NO_ENEMY_SHALL_STAND_BEFORE_US = registerSoldier("male_bodyguard_no_enemy_shall_stand_before_us");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_DEFEND_YOURSELF = registerSoldier("male_bodyguard_defend_yourself");
    public static final RegistryObject<SoundEvent> SOUND_MALE_BODYGUARD_FOR_HONOR_AND_GLORY = registerSoldier("male_bodyguard_for_honor_and_glory");

    public static final RegistryObject<SoundEvent> SOUND_DIANBAO = registerSoldier("dianbao");
    public static final RegistryObject<SoundEvent> SOUND_BODYGUARD_STORAGE_XIU = registerSoldier("bodyguard_storage_xiu");
    public static final RegistryObject<SoundEvent> SOUND_BODYGUARD_STORAGE_BIU = registerSoldier("bodyguard_storage_biu");

    /**
     * From here on the names are plain English phrases joined by underscores, and each is used
     * unchanged as both the entry name and the location path.
     */
    public static final RegistryObject<SoundEvent> SOUND_FIRE_AT_WILL = registerSoldier("fire_at_will");
    public static final RegistryObject<SoundEvent> SOUND_GOOD_WORK_SOLDIER = registerSoldier("good_work_soldier");
    public static final RegistryObject<SoundEvent> SOUND_HOLD_YOUR_POSITION = registerSoldier("hold_your_position");
    public static final RegistryObject<SoundEvent> SOUND_HOSTILES_INBOUND = registerSoldier("hostiles_inbound");
    public static final RegistryObject<SoundEvent> SOUND_OBJECTIVE_SECURED = registerSoldier("objective_secured");
    public static final RegistryObject<SoundEvent> SOUND_SECURE_THE_PERIMETER = registerSoldier("secure_the_perimeter");
    public static final RegistryObject<SoundEvent> SOUND_WATCH_YOUR_AMMO = registerSoldier("watch_your_ammo");
    public static final RegistryObject<SoundEvent> SOUND_WATCH_YOUR_SIX = registerSoldier("watch_your_six");
    public static final RegistryObject<SoundEvent> SOUND_WERE_UNDER_ATTACK = registerSoldier("were_under_attack");

    public static final RegistryObject<SoundEvent> SOUND_AREA_CLEAR = registerSoldier("area_clear");
    public static final RegistryObject<SoundEvent> SOUND_ENEMY_ON_THE_MOVE = registerSoldier("enemy_on_the_move");
    public static final RegistryObject<SoundEvent> SOUND_ENTERING_HOSTILE_TERRITORY = registerSoldier("entering_hostile_territory");
    /**
     * Call this once with the mod's event bus, before the sound registry fires. If it is never
     * called, get() on any field in this class has no registered value to return.
     */
    public static void  register(IEventBus pEventBus){
        SOUNDS_EVENTS.register(pEventBus);
    }
}
