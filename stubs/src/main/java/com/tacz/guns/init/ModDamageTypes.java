// Stand-in for TACZ's ModDamageTypes (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.init;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> BULLET =
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("tacz", "bullet"));
    public static final ResourceKey<DamageType> BULLET_IGNORE_ARMOR =
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("tacz", "bullet_ignore_armor"));
    /** The damage type tag holding both bullet types. */
    public static final TagKey<DamageType> BULLETS_TAG =
            TagKey.m_203882_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("tacz", "bullets"));

    private ModDamageTypes() {
    }

    /**
     * The holder of a bullet damage type in these registries; TACZ's two types and their tag are added to the
     * damage type registry the first time (what TACZ's data pack gives a real game), the armor-ignoring one also to
     * the bypasses_armor tag.
     */
    public static Holder<DamageType> holder(RegistryAccess access, ResourceKey<DamageType> key) {
        Registry<DamageType> registry = access.m_175515_(Registries.f_268580_);
        if (registry.m_203636_(BULLET).isEmpty()) {
            registry.register(BULLET.m_135782_(), new DamageType("bullet", 0.1F));
            registry.register(BULLET_IGNORE_ARMOR.m_135782_(), new DamageType("bullet_ignore_armor", 0.1F));
            registry.bindTag(BULLETS_TAG, BULLET.m_135782_());
            registry.bindTag(BULLETS_TAG, BULLET_IGNORE_ARMOR.m_135782_());
            registry.bindTag(DamageTypeTags.BYPASSES_ARMOR, BULLET_IGNORE_ARMOR.m_135782_());
        }
        return registry.m_246971_(key);
    }
}
