// Stand-in for Minecraft's DefaultRandomPos (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/**
 * Random positions for fleeing mobs.
 */
public class DefaultRandomPos {

    /**
     * getPosAway: a random spot between half the radius and the radius away from the mob, in a direction
     * within 90 degrees of straight away from the given position, up to yRange blocks up or down.
     */
    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int radius, int yRange, Vec3 avoid) {
        RandomSource random = mob.m_217043_();
        double awayX = mob.m_20185_() - avoid.f_82479_;
        double awayZ = mob.m_20189_() - avoid.f_82481_;
        double baseAngle = awayX * awayX + awayZ * awayZ < 1.0E-6D
                ? random.m_188500_() * Math.PI * 2.0D
                : Math.atan2(awayZ, awayX);
        double angle = baseAngle + (random.m_188500_() - 0.5D) * Math.PI / 2.0D;
        double distance = radius / 2.0D + random.m_188500_() * radius / 2.0D;
        int dy = yRange > 0 ? random.m_188503_(2 * yRange + 1) - yRange : 0;
        return new Vec3(mob.m_20185_() + Math.cos(angle) * distance, mob.m_20186_() + dy,
                mob.m_20189_() + Math.sin(angle) * distance);
    }
}
