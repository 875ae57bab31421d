// Stand-in for TACZ's ModEntities (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.init;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tacz");

    /** The bullet's type exists from class load, so bullets can be made before registration. */
    public static final EntityType<EntityKineticBullet> BULLET_TYPE =
            EntityType.Builder.<EntityKineticBullet>m_20704_(EntityKineticBullet::new, MobCategory.MISC)
                    .m_20699_(0.0625F, 0.0625F).m_20702_(5).m_20712_("tacz:bullet");
    public static final RegistryObject<EntityType<EntityKineticBullet>> BULLET =
            ENTITY_TYPES.register("bullet", () -> BULLET_TYPE);

    private ModEntities() {
    }
}
