/*
 * Gives four mod entity types the same spawn placement: each spawns on the ground at the heightmap
 * that ignores leaves, and must pass the predicate Monster supplies.
 */
package com.brivitia.Tacz_morelevel.entity;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ModSpawnPlacements {
  /**
   * Each entry is read through get(), so the ModEntities entries must already resolve when this is
   * called.
   */
  public static void register() {
    SpawnPlacements.m_21754_(ModEntities.MILITIA.get(), SpawnPlacements.Type.ON_GROUND,
        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
    SpawnPlacements.m_21754_(ModEntities.REFUGEE.get(), SpawnPlacements.Type.ON_GROUND,
        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
    SpawnPlacements.m_21754_(ModEntities.MERCENARY.get(), SpawnPlacements.Type.ON_GROUND,
        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
    SpawnPlacements.m_21754_(ModEntities.ASSAULT_SOLDIER.get(), SpawnPlacements.Type.ON_GROUND,
        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
  }

  /**
   * Private constructor keeps this static-only holder from being instantiated.
   */
  private ModSpawnPlacements() {}
}
