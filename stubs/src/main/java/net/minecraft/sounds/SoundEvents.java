// Stand-in for Minecraft's SoundEvents (the host, not rebuilt): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/** Sound constants, named by their SRG field names (sounds are not played). */
public final class SoundEvents {
    public static final SoundEvent f_11672_ = make("f_11672_");
    public static final SoundEvent f_11677_ = make("f_11677_");
    public static final SoundEvent f_11678_ = make("f_11678_");
    public static final SoundEvent f_11679_ = make("f_11679_");
    public static final SoundEvent f_11852_ = make("f_11852_");
    public static final SoundEvent f_11871_ = make("f_11871_");
    public static final SoundEvent f_11913_ = make("f_11913_");
    public static final SoundEvent f_11936_ = make("f_11936_");
    public static final SoundEvent f_11983_ = make("f_11983_");
    public static final SoundEvent f_12322_ = make("f_12322_");
    public static final SoundEvent f_12323_ = make("f_12323_");
    public static final SoundEvent f_12385_ = make("f_12385_");
    public static final SoundEvent f_12386_ = make("f_12386_");
    public static final SoundEvent f_12388_ = make("f_12388_");
    public static final SoundEvent f_12467_ = make("f_12467_");
    public static final SoundEvent f_12468_ = make("f_12468_");
    public static final SoundEvent f_12470_ = make("f_12470_");
    public static final SoundEvent f_12507_ = make("f_12507_");
    public static final SoundEvent f_12598_ = make("f_12598_");
    /** UI_BUTTON_CLICK, a holder */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(
            ResourceKey.m_135785_(Registries.SOUND_EVENT, new ResourceLocation("ui.button.click")),
            SoundEvent.m_262824_(new ResourceLocation("ui.button.click")));

    private SoundEvents() {
    }

    private static SoundEvent make(String name) {
        // Each id here is the field name under the minecraft namespace, so it differs from the
        // sound's registered id in Minecraft, such as ui.button.click.
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
