/*
 * Registers the custom sound events of the tacz_morelevel namespace with Forge's sound-event
 * registry and exposes each one as a public static RegistryObject handle for other code to play.
 * Every entry goes through the single DeferredRegister SOUNDS_EVENTS, either with an inline
 * supplier or through small private helpers that build the same supplier from one id string. No
 * SoundEvent is created when the class loads: each supplier runs only when Forge fires the
 * registry event, and that happens only after register has attached the DeferredRegister to the
 * mod event bus. Static fields initialize top to bottom, so SOUNDS_EVENTS must stay first.
 * register must also be called before the registry event, or no handle will resolve.
 */
package com.brivitia.Tacz_morelevel.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each public field is a lazy handle, and calling get() on it before the registry event has filled
 * it fails. Gameplay or client code should therefore read these only after mod loading has
 * registered the sounds. A field name is never a registry name; the registry only sees the string
 * passed to register or to a helper. Several fields can be renamed freely in source, but changing
 * a string changes the registry name and usually the asset key too.
 */
public class ModSounds {
        /**
         * Queues entries for ForgeRegistries.SOUND_EVENTS under the namespace tacz_morelevel, so
         * an id such as fire becomes the registry name tacz_morelevel:fire. It has to be declared
         * before every other field. Static initializers run in text order and the helpers read
         * this field, so if it moved lower it would still be null when the first helper ran, and
         * class loading would fail with a NullPointerException. The same namespace literal is
         * repeated in each supplier, so changing one copy without the others would split registry
         * names from sound locations.
         */
        public static final DeferredRegister<SoundEvent> SOUNDS_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tacz_morelevel");

        /**
         * Here the registry name and the sound location differ. The entry is registered as
         * tacz_morelevel:sound_henhen, while the SoundEvent built by the supplier carries
         * tacz_morelevel:henhen. The client resolves playback through the SoundEvent's location in
         * the namespace's sounds.json, so the asset key must be henhen, while a lookup of the
         * registry by name must use sound_henhen. Editing either string changes only its own side.
         */
        public static final RegistryObject<SoundEvent> SOUND_HENHEN = SOUNDS_EVENTS.register("sound_henhen",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "henhen")));

        /**
         * An inline registration that does what the helpers below do: the one id string,
         * xiangshou, serves as both the registry name and the SoundEvent location, so both read
         * tacz_morelevel:xiangshou. The supplier lambda is stored, not called, so
         * SoundEvent.m_262824_ runs only when Forge processes the registry event.
         */
        public static final RegistryObject<SoundEvent> SOUND_XIANGSHOU = SOUNDS_EVENTS.register("xiangshou",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "xiangshou")));

        /**
         * Registry names must be unique within SOUNDS_EVENTS, and uniqueness is judged on the
         * whole string. fire here and fire_at_will further down are different names, so both
         * register. Reusing an id that is already taken, even from a different helper group, makes
         * DeferredRegister reject the second registration with an exception during class
         * initialization.
         */
        public static final RegistryObject<SoundEvent> SOUND_FIRE = SOUNDS_EVENTS.register("fire",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "fire")));

        /**
         * Pin and throw are separate entries whose registry name and location match. Each is an
         * independent handle that resolves to its own SoundEvent, and each needs its own key in
         * sounds.json.
         */
        public static final RegistryObject<SoundEvent> SOUND_GRENADE_PIN = SOUNDS_EVENTS.register("grenade_pin",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "grenade_pin")));

        public static final RegistryObject<SoundEvent> SOUND_GRENADE_THROW = SOUNDS_EVENTS.register("grenade_throw",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "grenade_throw")));

        /**
         * Another entry whose two strings differ: the registry name is
         * tacz_morelevel:firebottle_fly and the SoundEvent location is tacz_morelevel:firebottle.
         * Code holding SOUND_FIREBOTTLE_FLY plays whatever sounds.json defines under firebottle,
         * so that is the asset key to edit, not firebottle_fly.
         */
        public static final RegistryObject<SoundEvent> SOUND_FIREBOTTLE_FLY = SOUNDS_EVENTS.register("firebottle_fly",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "firebottle")));

        /**
         * Built inline like the entries above it. The id is long but valid, because a
         * ResourceLocation path accepts only lowercase letters, digits, underscore, dash, dot and
         * slash. An id breaking that rule would throw when its location is built, and the registry
         * name is built at the register call, so the failure would surface during class loading.
         */
        public static final RegistryObject<SoundEvent> SOUND_SIGNAL_SUMMONING_COUNTDOWN = SOUNDS_EVENTS.register("signal_summoning_countdown",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "signal_summoning_countdown")));

        /**
         * These four go through registerMedicine, which is declared at the bottom of the class. A
         * field initializer may call a static method that appears later in the text, because
         * declaration order binds only reads of fields. The helper still needs SOUNDS_EVENTS to be
         * assigned already, and that holds because SOUNDS_EVENTS is declared first.
         */
        public static final RegistryObject<SoundEvent> MEDICINE_BANDAGE = registerMedicine("medicine_bandage");
        public static final RegistryObject<SoundEvent> MEDICINE_FIRST_AID = registerMedicine("medicine_first_aid");
        public static final RegistryObject<SoundEvent> MEDICINE_MEDICAL = registerMedicine("medicine_medical");
        public static final RegistryObject<SoundEvent> MEDICINE_INJECTION = registerMedicine("medicine_injection");

        /**
         * Inline again, with the same string bounty_annihilator_summon for both registry name and
         * location. It is separate from the annihilator_ group registered through
         * registerAnnihilator; the shared word in the names creates no link between the entries.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOUNTY_ANNIHILATOR_SUMMON = SOUNDS_EVENTS.register("bounty_annihilator_summon",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "bounty_annihilator_summon")));

        /**
         * The soldier lines use registerSoldier, so each id serves as both registry path and sound
         * location; soldier_4, for example, gives tacz_morelevel:soldier_4 for both. The numbering
         * here skips 2: only soldier_1 and soldier_3 through soldier_6 are registered. Code that
         * builds a name from a counter, or picks a field by index, must not assume a contiguous
         * range.
         */
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_1 = registerSoldier("soldier_1");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_3 = registerSoldier("soldier_3");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_4 = registerSoldier("soldier_4");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_5 = registerSoldier("soldier_5");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_6 = registerSoldier("soldier_6");
        
        /**
         * The death lines also have a gap: 1, 2, 4 and 5 are registered, and 3 is not. Nothing in
         * this class gathers these into an array or list, so a caller that wants to choose one at
         * random has to list the four fields itself.
         */
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_1 = registerSoldier("soldier_died_1");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_2 = registerSoldier("soldier_died_2");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_4 = registerSoldier("soldier_died_4");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_DIED_5 = registerSoldier("soldier_died_5");
        
        /**
         * The two fight ids differ in shape, soldier_fight1_1 and soldier_fight_2, and each is
         * registered exactly as written. A caller that derives the second name from the pattern of
         * the first would get soldier_fight1_2, which is not registered here.
         */
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_FIGHT1_1 = registerSoldier("soldier_fight1_1");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_FIGHT_2 = registerSoldier("soldier_fight_2");
        
        /**
         * These are registered through registerSoldier but are ordinary entries like any other.
         * The helper name only groups the declarations and adds nothing to the entry or its
         * behaviour.
         */
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_HURT_1 = registerSoldier("soldier_hurt_1");
        public static final RegistryObject<SoundEvent> SOUND_SOLDIER_HURT_2 = registerSoldier("soldier_hurt_2");

        /**
         * Ids in this block are used exactly as written, in lowercase with underscores, and each
         * field name is the id in upper case with a SOUND_ prefix. That mirroring is only a
         * convention, since the registry never sees field names. Renaming a field affects only the
         * Java code that references it, while changing the string changes the registry name and
         * the asset key together.
         */
        public static final RegistryObject<SoundEvent> SOUND_JIUSHI_NALI_LE = registerSoldier("jiushi_nali_le");
        public static final RegistryObject<SoundEvent> SOUND_KANQILAI_HEN_QIANGZHUANG = registerSoldier("kanqilai_hen_qiangzhuang");
        public static final RegistryObject<SoundEvent> SOUND_MIAOZHUN_NALI = registerSoldier("miaozhun_nali");
        public static final RegistryObject<SoundEvent> SOUND_QINGDUO_ZHIJIAO = registerSoldier("qingduo_zhijiao");
        public static final RegistryObject<SoundEvent> SOUND_QING_WENROU_YIDIAN = registerSoldier("qing_wenrou_yidian");
        public static final RegistryObject<SoundEvent> SOUND_TENG = registerSoldier("teng");
        public static final RegistryObject<SoundEvent> SOUND_ZHIYU_DE_LILIANG = registerSoldier("zhiyu_de_liliang");
        
        /**
         * The single-character id a is a legal ResourceLocation path, so it registers as
         * tacz_morelevel:a. Short ids are allowed as long as they stay unique across the whole
         * register.
         */
        public static final RegistryObject<SoundEvent> SOUND_A = registerSoldier("a");
        public static final RegistryObject<SoundEvent> SOUND_BAIBEI = registerSoldier("baibei");
        public static final RegistryObject<SoundEvent> SOUND_BU_ZUO_HAO_XINLI_ZHUNBEI_BUXING = registerSoldier("bu_zuo_hao_xinli_zhunbei_buxing");
        public static final RegistryObject<SoundEvent> SOUND_HAIPA = registerSoldier("haipa");
        public static final RegistryObject<SoundEvent> SOUND_HEI = registerSoldier("hei");
        
        /**
         * Eight entries share the male_bodyguard_ prefix, and the next block adds six more with
         * the same prefix. The blank line between the blocks is only layout: all fourteen go
         * through registerSoldier and end up in one flat registry with no grouping.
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
        
        /**
         * A lone entry, dianbao, registered through the soldier helper like the blocks above it,
         * with matching registry name and location.
         */
        public static final RegistryObject<SoundEvent> SOUND_DIANBAO = registerSoldier("dianbao");


        /**
         * The power mech and shockwave entries go back to the inline form. Each inline lambda
         * repeats the id literal for the location, so editing only the register argument would
         * produce the same split seen for henhen and firebottle. The helpers cannot split the two,
         * because they pass one variable to both places.
         */
        public static final RegistryObject<SoundEvent> SOUND_POWER_MECH_FLIGHT = SOUNDS_EVENTS.register("power_mech_flight",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "power_mech_flight")));

        /**
         * Charge and release are separate handles, and playing one has no effect on the other. Any
         * pairing between them is up to the calling code.
         */
        public static final RegistryObject<SoundEvent> SOUND_SHOCKWAVE_CHARGE = SOUNDS_EVENTS.register("shockwave_charge",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "shockwave_charge")));

        public static final RegistryObject<SoundEvent> SOUND_SHOCKWAVE_RELEASE = SOUNDS_EVENTS.register("shockwave_release",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "shockwave_release")));

        /**
         * The last inline entry; every field from here to the end of the list goes through a named
         * helper.
         */
        public static final RegistryObject<SoundEvent> SOUND_POWER_MECH_OVERLOAD = SOUNDS_EVENTS.register("power_mech_overload",
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "power_mech_overload")));

        /**
         * The war machine entries use registerWarMachine. This hurt sound has no number, unlike
         * the death, idle, combat idle and target sets, which run from 1 to 4 each, giving
         * seventeen war_machine_ entries in all.
         */
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_HURT = registerWarMachine("war_machine_hurt");

        /**
         * Four death variants. As with every numbered set here, the class keeps them as separate
         * fields. Each id must match a key in sounds.json one for one, or the client has no sound
         * defined for that location.
         */
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_DEATH_1 = registerWarMachine("war_machine_death_1");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_DEATH_2 = registerWarMachine("war_machine_death_2");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_DEATH_3 = registerWarMachine("war_machine_death_3");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_DEATH_4 = registerWarMachine("war_machine_death_4");

        /**
         * Idle and combat idle are separate sets with separate ids, war_machine_idle_n and
         * war_machine_combat_idle_n. A caller that wants the combat variant has to pick from the
         * other set of fields, because no parameter selects between them.
         */
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_IDLE_1 = registerWarMachine("war_machine_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_IDLE_2 = registerWarMachine("war_machine_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_IDLE_3 = registerWarMachine("war_machine_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_IDLE_4 = registerWarMachine("war_machine_idle_4");

        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_COMBAT_IDLE_1 = registerWarMachine("war_machine_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_COMBAT_IDLE_2 = registerWarMachine("war_machine_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_COMBAT_IDLE_3 = registerWarMachine("war_machine_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_COMBAT_IDLE_4 = registerWarMachine("war_machine_combat_idle_4");

        /**
         * Target variants 1 to 4 complete the war machine group. Every id in the group shares the
         * plain string prefix war_machine_, which means nothing to the registry.
         */
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_TARGET_1 = registerWarMachine("war_machine_target_1");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_TARGET_2 = registerWarMachine("war_machine_target_2");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_TARGET_3 = registerWarMachine("war_machine_target_3");
        public static final RegistryObject<SoundEvent> SOUND_WAR_MACHINE_TARGET_4 = registerWarMachine("war_machine_target_4");

        /**
         * registerBombCart is used only by these five idle entries, bomb_cart_idle_1 to
         * bomb_cart_idle_5. The group has no combat idle, target or death sets.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOMB_CART_IDLE_1 = registerBombCart("bomb_cart_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_CART_IDLE_2 = registerBombCart("bomb_cart_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_CART_IDLE_3 = registerBombCart("bomb_cart_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_CART_IDLE_4 = registerBombCart("bomb_cart_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_CART_IDLE_5 = registerBombCart("bomb_cart_idle_5");

        /**
         * Bomb baby has four sets of seven each, for idle, combat idle, target and death, so
         * twenty-eight entries in all, every one made through registerBombBaby.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_1 = registerBombBaby("bomb_baby_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_2 = registerBombBaby("bomb_baby_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_3 = registerBombBaby("bomb_baby_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_4 = registerBombBaby("bomb_baby_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_5 = registerBombBaby("bomb_baby_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_6 = registerBombBaby("bomb_baby_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_IDLE_7 = registerBombBaby("bomb_baby_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_1 = registerBombBaby("bomb_baby_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_2 = registerBombBaby("bomb_baby_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_3 = registerBombBaby("bomb_baby_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_4 = registerBombBaby("bomb_baby_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_5 = registerBombBaby("bomb_baby_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_6 = registerBombBaby("bomb_baby_combat_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_COMBAT_IDLE_7 = registerBombBaby("bomb_baby_combat_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_1 = registerBombBaby("bomb_baby_target_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_2 = registerBombBaby("bomb_baby_target_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_3 = registerBombBaby("bomb_baby_target_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_4 = registerBombBaby("bomb_baby_target_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_5 = registerBombBaby("bomb_baby_target_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_6 = registerBombBaby("bomb_baby_target_6");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_TARGET_7 = registerBombBaby("bomb_baby_target_7");

        /**
         * Death variants 1 to 7. The count matches the other bomb baby sets, but nothing in the
         * code ties the four sets together, so adding an eighth entry to one set leaves the others
         * unchanged.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_1 = registerBombBaby("bomb_baby_death_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_2 = registerBombBaby("bomb_baby_death_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_3 = registerBombBaby("bomb_baby_death_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_4 = registerBombBaby("bomb_baby_death_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_5 = registerBombBaby("bomb_baby_death_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_6 = registerBombBaby("bomb_baby_death_6");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_BABY_DEATH_7 = registerBombBaby("bomb_baby_death_7");

        /**
         * Bomb sight idle runs up to 10, where the path becomes bomb_sight_idle_10. Ids are plain
         * strings, so idle_1 and idle_10 are unrelated names, and the registry implies no numeric
         * order between them.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_1 = registerBombSight("bomb_sight_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_2 = registerBombSight("bomb_sight_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_3 = registerBombSight("bomb_sight_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_4 = registerBombSight("bomb_sight_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_5 = registerBombSight("bomb_sight_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_6 = registerBombSight("bomb_sight_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_7 = registerBombSight("bomb_sight_idle_7");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_8 = registerBombSight("bomb_sight_idle_8");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_9 = registerBombSight("bomb_sight_idle_9");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_IDLE_10 = registerBombSight("bomb_sight_idle_10");

        /**
         * Combat idle stops at 6, while idle and target reach 10 and death reaches 5. The four
         * bomb sight sets therefore have different sizes, thirty-one entries in total.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_COMBAT_IDLE_1 = registerBombSight("bomb_sight_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_COMBAT_IDLE_2 = registerBombSight("bomb_sight_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_COMBAT_IDLE_3 = registerBombSight("bomb_sight_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_COMBAT_IDLE_4 = registerBombSight("bomb_sight_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_COMBAT_IDLE_5 = registerBombSight("bomb_sight_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_COMBAT_IDLE_6 = registerBombSight("bomb_sight_combat_idle_6");

        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_1 = registerBombSight("bomb_sight_target_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_2 = registerBombSight("bomb_sight_target_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_3 = registerBombSight("bomb_sight_target_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_4 = registerBombSight("bomb_sight_target_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_5 = registerBombSight("bomb_sight_target_5");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_6 = registerBombSight("bomb_sight_target_6");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_7 = registerBombSight("bomb_sight_target_7");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_8 = registerBombSight("bomb_sight_target_8");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_9 = registerBombSight("bomb_sight_target_9");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_TARGET_10 = registerBombSight("bomb_sight_target_10");

        /**
         * Five death variants close the bomb sight group, all made through registerBombSight.
         */
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_DEATH_1 = registerBombSight("bomb_sight_death_1");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_DEATH_2 = registerBombSight("bomb_sight_death_2");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_DEATH_3 = registerBombSight("bomb_sight_death_3");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_DEATH_4 = registerBombSight("bomb_sight_death_4");
        public static final RegistryObject<SoundEvent> SOUND_BOMB_SIGHT_DEATH_5 = registerBombSight("bomb_sight_death_5");

        /**
         * registerSlime serves only these nine idle entries, slime_idle_1 to slime_idle_9; slime
         * has no other sets.
         */
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_1 = registerSlime("slime_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_2 = registerSlime("slime_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_3 = registerSlime("slime_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_4 = registerSlime("slime_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_5 = registerSlime("slime_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_6 = registerSlime("slime_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_7 = registerSlime("slime_idle_7");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_8 = registerSlime("slime_idle_8");
        public static final RegistryObject<SoundEvent> SOUND_SLIME_IDLE_9 = registerSlime("slime_idle_9");

        /**
         * Scorpion has idle and combat idle at seven each, target and death at five each, and one
         * unnumbered scorpion_hurt, all made through registerScorpion: twenty-five entries.
         */
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_1 = registerScorpion("scorpion_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_2 = registerScorpion("scorpion_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_3 = registerScorpion("scorpion_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_4 = registerScorpion("scorpion_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_5 = registerScorpion("scorpion_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_6 = registerScorpion("scorpion_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_IDLE_7 = registerScorpion("scorpion_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_1 = registerScorpion("scorpion_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_2 = registerScorpion("scorpion_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_3 = registerScorpion("scorpion_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_4 = registerScorpion("scorpion_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_5 = registerScorpion("scorpion_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_6 = registerScorpion("scorpion_combat_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_COMBAT_IDLE_7 = registerScorpion("scorpion_combat_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_SCORPION_TARGET_1 = registerScorpion("scorpion_target_1");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_TARGET_2 = registerScorpion("scorpion_target_2");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_TARGET_3 = registerScorpion("scorpion_target_3");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_TARGET_4 = registerScorpion("scorpion_target_4");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_TARGET_5 = registerScorpion("scorpion_target_5");

        public static final RegistryObject<SoundEvent> SOUND_SCORPION_DEATH_1 = registerScorpion("scorpion_death_1");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_DEATH_2 = registerScorpion("scorpion_death_2");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_DEATH_3 = registerScorpion("scorpion_death_3");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_DEATH_4 = registerScorpion("scorpion_death_4");
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_DEATH_5 = registerScorpion("scorpion_death_5");

        /**
         * The only unnumbered scorpion entry. Its id is exactly scorpion_hurt, so no scheme that
         * builds numbered names reaches it.
         */
        public static final RegistryObject<SoundEvent> SOUND_SCORPION_HURT = registerScorpion("scorpion_hurt");

        /**
         * Lev marshal has idle and combat idle at seven each, target at six and death at only two,
         * all through registerLevMarshal: twenty-two entries.
         */
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_1 = registerLevMarshal("lev_marshal_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_2 = registerLevMarshal("lev_marshal_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_3 = registerLevMarshal("lev_marshal_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_4 = registerLevMarshal("lev_marshal_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_5 = registerLevMarshal("lev_marshal_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_6 = registerLevMarshal("lev_marshal_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_IDLE_7 = registerLevMarshal("lev_marshal_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_1 = registerLevMarshal("lev_marshal_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_2 = registerLevMarshal("lev_marshal_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_3 = registerLevMarshal("lev_marshal_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_4 = registerLevMarshal("lev_marshal_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_5 = registerLevMarshal("lev_marshal_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_6 = registerLevMarshal("lev_marshal_combat_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_COMBAT_IDLE_7 = registerLevMarshal("lev_marshal_combat_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_TARGET_1 = registerLevMarshal("lev_marshal_target_1");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_TARGET_2 = registerLevMarshal("lev_marshal_target_2");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_TARGET_3 = registerLevMarshal("lev_marshal_target_3");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_TARGET_4 = registerLevMarshal("lev_marshal_target_4");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_TARGET_5 = registerLevMarshal("lev_marshal_target_5");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_TARGET_6 = registerLevMarshal("lev_marshal_target_6");

        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_DEATH_1 = registerLevMarshal("lev_marshal_death_1");
        public static final RegistryObject<SoundEvent> SOUND_LEV_MARSHAL_DEATH_2 = registerLevMarshal("lev_marshal_death_2");

        /**
         * Ceiling duel is the one group here in which all four sets have six variants each: idle,
         * combat idle, target and death, twenty-four entries through registerCeilingDuel.
         */
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_IDLE_1 = registerCeilingDuel("ceiling_duel_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_IDLE_2 = registerCeilingDuel("ceiling_duel_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_IDLE_3 = registerCeilingDuel("ceiling_duel_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_IDLE_4 = registerCeilingDuel("ceiling_duel_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_IDLE_5 = registerCeilingDuel("ceiling_duel_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_IDLE_6 = registerCeilingDuel("ceiling_duel_idle_6");

        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_COMBAT_IDLE_1 = registerCeilingDuel("ceiling_duel_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_COMBAT_IDLE_2 = registerCeilingDuel("ceiling_duel_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_COMBAT_IDLE_3 = registerCeilingDuel("ceiling_duel_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_COMBAT_IDLE_4 = registerCeilingDuel("ceiling_duel_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_COMBAT_IDLE_5 = registerCeilingDuel("ceiling_duel_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_COMBAT_IDLE_6 = registerCeilingDuel("ceiling_duel_combat_idle_6");

        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_TARGET_1 = registerCeilingDuel("ceiling_duel_target_1");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_TARGET_2 = registerCeilingDuel("ceiling_duel_target_2");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_TARGET_3 = registerCeilingDuel("ceiling_duel_target_3");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_TARGET_4 = registerCeilingDuel("ceiling_duel_target_4");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_TARGET_5 = registerCeilingDuel("ceiling_duel_target_5");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_TARGET_6 = registerCeilingDuel("ceiling_duel_target_6");

        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_DEATH_1 = registerCeilingDuel("ceiling_duel_death_1");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_DEATH_2 = registerCeilingDuel("ceiling_duel_death_2");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_DEATH_3 = registerCeilingDuel("ceiling_duel_death_3");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_DEATH_4 = registerCeilingDuel("ceiling_duel_death_4");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_DEATH_5 = registerCeilingDuel("ceiling_duel_death_5");
        public static final RegistryObject<SoundEvent> SOUND_CEILING_DUEL_DEATH_6 = registerCeilingDuel("ceiling_duel_death_6");

        /**
         * Marshal guard has nine idle, six combat idle, six target and five death variants, giving
         * twenty-six entries through registerMarshalGuard.
         */
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_1 = registerMarshalGuard("marshal_guard_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_2 = registerMarshalGuard("marshal_guard_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_3 = registerMarshalGuard("marshal_guard_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_4 = registerMarshalGuard("marshal_guard_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_5 = registerMarshalGuard("marshal_guard_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_6 = registerMarshalGuard("marshal_guard_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_7 = registerMarshalGuard("marshal_guard_idle_7");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_8 = registerMarshalGuard("marshal_guard_idle_8");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_IDLE_9 = registerMarshalGuard("marshal_guard_idle_9");

        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_COMBAT_IDLE_1 = registerMarshalGuard("marshal_guard_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_COMBAT_IDLE_2 = registerMarshalGuard("marshal_guard_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_COMBAT_IDLE_3 = registerMarshalGuard("marshal_guard_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_COMBAT_IDLE_4 = registerMarshalGuard("marshal_guard_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_COMBAT_IDLE_5 = registerMarshalGuard("marshal_guard_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_COMBAT_IDLE_6 = registerMarshalGuard("marshal_guard_combat_idle_6");

        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_TARGET_1 = registerMarshalGuard("marshal_guard_target_1");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_TARGET_2 = registerMarshalGuard("marshal_guard_target_2");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_TARGET_3 = registerMarshalGuard("marshal_guard_target_3");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_TARGET_4 = registerMarshalGuard("marshal_guard_target_4");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_TARGET_5 = registerMarshalGuard("marshal_guard_target_5");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_TARGET_6 = registerMarshalGuard("marshal_guard_target_6");

        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_DEATH_1 = registerMarshalGuard("marshal_guard_death_1");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_DEATH_2 = registerMarshalGuard("marshal_guard_death_2");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_DEATH_3 = registerMarshalGuard("marshal_guard_death_3");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_DEATH_4 = registerMarshalGuard("marshal_guard_death_4");
        public static final RegistryObject<SoundEvent> SOUND_MARSHAL_GUARD_DEATH_5 = registerMarshalGuard("marshal_guard_death_5");

        /**
         * Annihilator has eight idle, seven combat idle, eight target and seven death variants,
         * giving thirty entries through registerAnnihilator.
         */
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_1 = registerAnnihilator("annihilator_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_2 = registerAnnihilator("annihilator_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_3 = registerAnnihilator("annihilator_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_4 = registerAnnihilator("annihilator_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_5 = registerAnnihilator("annihilator_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_6 = registerAnnihilator("annihilator_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_7 = registerAnnihilator("annihilator_idle_7");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_IDLE_8 = registerAnnihilator("annihilator_idle_8");

        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_1 = registerAnnihilator("annihilator_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_2 = registerAnnihilator("annihilator_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_3 = registerAnnihilator("annihilator_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_4 = registerAnnihilator("annihilator_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_5 = registerAnnihilator("annihilator_combat_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_6 = registerAnnihilator("annihilator_combat_idle_6");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_COMBAT_IDLE_7 = registerAnnihilator("annihilator_combat_idle_7");

        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_1 = registerAnnihilator("annihilator_target_1");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_2 = registerAnnihilator("annihilator_target_2");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_3 = registerAnnihilator("annihilator_target_3");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_4 = registerAnnihilator("annihilator_target_4");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_5 = registerAnnihilator("annihilator_target_5");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_6 = registerAnnihilator("annihilator_target_6");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_7 = registerAnnihilator("annihilator_target_7");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_TARGET_8 = registerAnnihilator("annihilator_target_8");

        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_1 = registerAnnihilator("annihilator_death_1");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_2 = registerAnnihilator("annihilator_death_2");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_3 = registerAnnihilator("annihilator_death_3");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_4 = registerAnnihilator("annihilator_death_4");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_5 = registerAnnihilator("annihilator_death_5");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_6 = registerAnnihilator("annihilator_death_6");
        public static final RegistryObject<SoundEvent> SOUND_ANNIHILATOR_DEATH_7 = registerAnnihilator("annihilator_death_7");

        /**
         * Mysterious merchant has six idle, three target, five combat idle, four death, seven
         * trade success and six trade fail variants, thirty-one entries in all. The declarations
         * list target before combat idle, unlike the other groups. That order changes nothing for
         * lookups, because each entry is found by its own name.
         */
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_IDLE_1 = registerMysteriousMerchant("mysterious_merchant_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_IDLE_2 = registerMysteriousMerchant("mysterious_merchant_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_IDLE_3 = registerMysteriousMerchant("mysterious_merchant_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_IDLE_4 = registerMysteriousMerchant("mysterious_merchant_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_IDLE_5 = registerMysteriousMerchant("mysterious_merchant_idle_5");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_IDLE_6 = registerMysteriousMerchant("mysterious_merchant_idle_6");

        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TARGET_1 = registerMysteriousMerchant("mysterious_merchant_target_1");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TARGET_2 = registerMysteriousMerchant("mysterious_merchant_target_2");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TARGET_3 = registerMysteriousMerchant("mysterious_merchant_target_3");

        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_1 = registerMysteriousMerchant("mysterious_merchant_combat_idle_1");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_2 = registerMysteriousMerchant("mysterious_merchant_combat_idle_2");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_3 = registerMysteriousMerchant("mysterious_merchant_combat_idle_3");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_4 = registerMysteriousMerchant("mysterious_merchant_combat_idle_4");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_5 = registerMysteriousMerchant("mysterious_merchant_combat_idle_5");

        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_DEATH_1 = registerMysteriousMerchant("mysterious_merchant_death_1");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_DEATH_2 = registerMysteriousMerchant("mysterious_merchant_death_2");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_DEATH_3 = registerMysteriousMerchant("mysterious_merchant_death_3");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_DEATH_4 = registerMysteriousMerchant("mysterious_merchant_death_4");

        /**
         * Trade success and trade fail are the only sets in this class outside the idle, combat
         * idle, target, death and hurt pattern. They are still registered the same way, each id
         * giving both the registry name and the location.
         */
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_1 = registerMysteriousMerchant("mysterious_merchant_trade_success_1");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_2 = registerMysteriousMerchant("mysterious_merchant_trade_success_2");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_3 = registerMysteriousMerchant("mysterious_merchant_trade_success_3");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_4 = registerMysteriousMerchant("mysterious_merchant_trade_success_4");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_5 = registerMysteriousMerchant("mysterious_merchant_trade_success_5");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_6 = registerMysteriousMerchant("mysterious_merchant_trade_success_6");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_7 = registerMysteriousMerchant("mysterious_merchant_trade_success_7");

        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_1 = registerMysteriousMerchant("mysterious_merchant_trade_fail_1");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_2 = registerMysteriousMerchant("mysterious_merchant_trade_fail_2");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_3 = registerMysteriousMerchant("mysterious_merchant_trade_fail_3");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_4 = registerMysteriousMerchant("mysterious_merchant_trade_fail_4");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_5 = registerMysteriousMerchant("mysterious_merchant_trade_fail_5");
        public static final RegistryObject<SoundEvent> SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_6 = registerMysteriousMerchant("mysterious_merchant_trade_fail_6");

        /**
         * These fourteen storage and command lines also go through registerSoldier, which brings
         * that helper to fifty-four fields, more than any other helper here.
         */
        public static final RegistryObject<SoundEvent> SOUND_BODYGUARD_STORAGE_XIU = registerSoldier("bodyguard_storage_xiu");
        public static final RegistryObject<SoundEvent> SOUND_BODYGUARD_STORAGE_BIU = registerSoldier("bodyguard_storage_biu");
        public static final RegistryObject<SoundEvent> SOUND_FIRE_AT_WILL = registerSoldier("fire_at_will");
        public static final RegistryObject<SoundEvent> SOUND_GOOD_WORK_SOLDIER = registerSoldier("good_work_soldier");
        public static final RegistryObject<SoundEvent> SOUND_HOLD_YOUR_POSITION = registerSoldier("hold_your_position");
        public static final RegistryObject<SoundEvent> SOUND_HOSTILES_INBOUND = registerSoldier("hostiles_inbound");
        public static final RegistryObject<SoundEvent> SOUND_OBJECTIVE_SECURED = registerSoldier("objective_secured");
        public static final RegistryObject<SoundEvent> SOUND_SECURE_THE_PERIMETER = registerSoldier("secure_the_perimeter");
        public static final RegistryObject<SoundEvent> SOUND_WATCH_YOUR_AMMO = registerSoldier("watch_your_ammo");

        /**
         * The last five soldier lines; after this the class holds only the helpers and register.
         */
        public static final RegistryObject<SoundEvent> SOUND_WATCH_YOUR_SIX = registerSoldier("watch_your_six");
        public static final RegistryObject<SoundEvent> SOUND_WERE_UNDER_ATTACK = registerSoldier("were_under_attack");
        public static final RegistryObject<SoundEvent> SOUND_AREA_CLEAR = registerSoldier("area_clear");
        public static final RegistryObject<SoundEvent> SOUND_ENEMY_ON_THE_MOVE = registerSoldier("enemy_on_the_move");
        public static final RegistryObject<SoundEvent> SOUND_ENTERING_HOSTILE_TERRITORY = registerSoldier("entering_hostile_territory");

        /**
         * Wraps SOUNDS_EVENTS.register so that one id feeds both the registry name and the
         * SoundEvent location. The lambda captures id, which Java allows because the parameter is
         * never reassigned, and the sound's ResourceLocation is built only when Forge later
         * invokes the supplier. The method returns the RegistryObject straight away, and it stays
         * empty until that event.
         */
        private static RegistryObject<SoundEvent> registerWarMachine(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Same body as registerWarMachine; the separate name only marks which declarations call
         * it. Used only by the bomb cart fields.
         */
        private static RegistryObject<SoundEvent> registerBombCart(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the bomb baby fields. Its behaviour is identical to the other helpers, so
         * moving an entry to another helper changes nothing about how it is registered.
         */
        private static RegistryObject<SoundEvent> registerBombBaby(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the bomb sight fields. Each helper repeats the full registration instead of
         * calling a shared one, so any change to how entries are built has to be copied into every
         * helper.
         */
        private static RegistryObject<SoundEvent> registerBombSight(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the nine slime entries.
         */
        private static RegistryObject<SoundEvent> registerSlime(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used by the scorpion fields, including the unnumbered scorpion_hurt.
         */
        private static RegistryObject<SoundEvent> registerScorpion(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the lev marshal fields.
         */
        private static RegistryObject<SoundEvent> registerLevMarshal(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the ceiling duel fields.
         */
        private static RegistryObject<SoundEvent> registerCeilingDuel(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the marshal guard fields.
         */
        private static RegistryObject<SoundEvent> registerMarshalGuard(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used by the annihilator_ fields. It is not used by bounty_annihilator_summon, which is
         * registered inline.
         */
        private static RegistryObject<SoundEvent> registerAnnihilator(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Used only by the mysterious merchant fields, including the trade success and trade fail
         * sets.
         */
        private static RegistryObject<SoundEvent> registerMysteriousMerchant(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }

        /**
         * Backs the largest share of entries: the numbered soldier lines, the bodyguard lines, and
         * the storage and command lines.
         */
        private static RegistryObject<SoundEvent> registerSoldier(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }
                
        /**
         * Used only by the four medicine fields near the top of the class.
         */
        private static RegistryObject<SoundEvent> registerMedicine(String id) {
                return SOUNDS_EVENTS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("tacz_morelevel", id)));
        }
                
        /**
         * Attaches SOUNDS_EVENTS to the given bus so that Forge hands it the sound-event registry
         * event. The bus must be the mod event bus, because the registry event is not posted on
         * the game bus, and with the wrong bus every handle stays empty. Calling this static
         * method makes ModSounds initialize first, so every field initializer, and with it every
         * register call, has run before the DeferredRegister is attached. Forge refuses new
         * entries after the registry event and rejects a second attach.
         */
        public static void register(IEventBus pEventBus) {
                SOUNDS_EVENTS.register(pEventBus);
        }
}
