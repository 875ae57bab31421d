// Stand-in for Minecraft's FlyingPathNavigation (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Navigation of flying mobs: the same straight-line following as the base navigation.
 */
public class FlyingPathNavigation extends PathNavigation {

    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
