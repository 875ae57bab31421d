/*
 * Registers ground spawn rules for five hostile types, each with the same placement type,
 * heightmap and Monster::m_219013_ check. It reads the ModEntities fields with get(), so it must
 * run only after those types are registered.
 */
package com.brivitia.Tacz_morelevel.entity;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ModSpawnPlacements {
    public static void register() {
        // Only MILITIA, REFUGEE, MERCENARY, ASSAULT_SOLDIER and SLIME_WARRIOR get rules here. The
        // remaining MONSTER types from ModEntities receive no placement rule from this method.
        SpawnPlacements.m_21754_(
            ModEntities.MILITIA.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        SpawnPlacements.m_21754_(
            ModEntities.REFUGEE.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        SpawnPlacements.m_21754_(
            ModEntities.MERCENARY.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        SpawnPlacements.m_21754_(
            ModEntities.ASSAULT_SOLDIER.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        SpawnPlacements.m_21754_(
            ModEntities.SLIME_WARRIOR.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
    }

    private ModSpawnPlacements() {
    }
}
