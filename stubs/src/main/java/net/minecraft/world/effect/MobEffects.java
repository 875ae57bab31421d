// Stand-in for Minecraft's MobEffects (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The vanilla effects the mod uses, under their SRG field names, as plain effects (speed and slowness
 * also change the movement speed attribute).
 */
public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = effect("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF)
            .m_19472_(Attributes.f_22279_, "3852C603-2DF1-41AB-86F4-5B9DAE8C5011", 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = effect("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0)
            .m_19472_(Attributes.f_22279_, "5618BFA4-6AED-43FC-8DA2-902C28E0EB55", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DIG_SPEED */
    public static final MobEffect f_19598_ = effect("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    /** DIG_SLOWDOWN */
    public static final MobEffect f_19599_ = effect("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    /** JUMP */
    public static final MobEffect f_19603_ = effect("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    /** CONFUSION */
    public static final MobEffect f_19604_ = effect("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    /** REGENERATION */
    public static final MobEffect f_19605_ = effect("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = effect("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = effect("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = effect("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    /** BLINDNESS */
    public static final MobEffect f_19610_ = effect("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = effect("night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    /** HUNGER */
    public static final MobEffect f_19612_ = effect("hunger", MobEffectCategory.HARMFUL, 0x587653);
    /** WEAKNESS */
    public static final MobEffect f_19613_ = effect("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    /** POISON */
    public static final MobEffect f_19614_ = effect("poison", MobEffectCategory.HARMFUL, 0x87A363);
    /** WITHER */
    public static final MobEffect f_19615_ = effect("wither", MobEffectCategory.HARMFUL, 0x736156);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = effect("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    /** GLOWING */
    public static final MobEffect f_19619_ = effect("glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    /** LEVITATION */
    public static final MobEffect f_19620_ = effect("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
    /** LUCK */
    public static final MobEffect f_19621_ = effect("luck", MobEffectCategory.BENEFICIAL, 0x59C106);
    /** UNLUCK */
    public static final MobEffect f_19590_ = effect("unluck", MobEffectCategory.HARMFUL, 0xC0A44D);
    /** CONDUIT_POWER */
    public static final MobEffect f_19592_ = effect("conduit_power", MobEffectCategory.BENEFICIAL, 0x1DC2D1);
    /** DOLPHINS_GRACE */
    public static final MobEffect f_19593_ = effect("dolphins_grace", MobEffectCategory.BENEFICIAL, 0x88A3BE);
    /** DARKNESS */
    public static final MobEffect f_216964_ = effect("darkness", MobEffectCategory.HARMFUL, 0x292721);

    /**
     * Each effect built here is a plain MobEffect with no per-tick action, so regeneration,
     * poison, wither and hunger heal, hurt or tire nothing in this stub, unlike the game; haste,
     * mining fatigue and weakness also lack the game's attack speed and attack damage modifiers.
     */
    private static MobEffect effect(String name, MobEffectCategory category, int color) {
        return new MobEffect(category, color).named(name);
    }
}
