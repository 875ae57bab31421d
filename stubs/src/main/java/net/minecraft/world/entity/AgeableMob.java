// Stand-in for Minecraft's AgeableMob (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob with an age; below 0 it is a baby. */
public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return this.age < 0;
    }
}
