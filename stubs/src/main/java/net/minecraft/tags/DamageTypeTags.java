// Stand-in for Minecraft's DamageTypeTags (the host, not rebuilt): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion");
    public static final TagKey<DamageType> IS_FALL = create("is_fall");
    public static final TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor");

    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = IS_EXPLOSION;
    /** IS_FALL */
    public static final TagKey<DamageType> f_268549_ = IS_FALL;

    private DamageTypeTags() {
    }

    private static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(Registries.DAMAGE_TYPE, new ResourceLocation(name));
    }
}
