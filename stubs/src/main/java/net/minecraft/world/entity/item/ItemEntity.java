// Stand-in for Minecraft's ItemEntity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped stack lying in the level; it disappears after 6000 ticks. */
public class ItemEntity extends Entity {
    public static final int LIFETIME = 6000;

    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
        this.m_20334_(this.f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, this.f_19796_.m_188500_() * 0.2D - 0.1D);
        this.m_32045_(stack);
    }

    /** getItem */
    public ItemStack m_32055_() {
        return this.item;
    }

    /** setItem */
    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public int getAge() {
        return this.age;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    public void setNoPickUpDelay() {
        this.pickupDelay = 0;
    }

    public boolean hasPickUpDelay() {
        return this.pickupDelay > 0;
    }

    public UUID getThrower() {
        return this.thrower;
    }

    public void setThrower(UUID thrower) {
        this.thrower = thrower;
    }

    public void setTarget(UUID target) {
        this.target = target;
    }

    /**
     * Only applies gravity, movement, friction and ageing; Minecraft's item entity also floats up
     * in water and merges with nearby matching stacks, which this stub never does.
     */
    @Override
    public void m_8119_() {
        if (this.item.m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        Vec3 motion = this.m_20184_();
        if (!this.m_20096_() || motion.f_82479_ != 0.0D || motion.f_82481_ != 0.0D || motion.f_82480_ > 0.0D) {
            double my = this.isNoGravity() ? motion.f_82480_ : motion.f_82480_ - 0.04D;
            this.m_6478_(MoverType.SELF, new Vec3(motion.f_82479_, my, motion.f_82481_));
            double friction = this.m_20096_() ? 0.588D : 0.98D;
            double mx = motion.f_82479_ * friction;
            double mz = motion.f_82481_ * friction;
            this.m_20334_(Math.abs(mx) < 0.003D ? 0.0D : mx, this.m_20096_() ? 0.0D : my * 0.98D,
                    Math.abs(mz) < 0.003D ? 0.0D : mz);
        }
        if (++this.age >= LIFETIME && !this.m_9236_().m_5776_()) {
            this.m_146870_();
        }
    }

    /**
     * Unlike Minecraft's, this stub writes no Health or Owner entries, and the target set through
     * setTarget is never saved.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) this.age);
        tag.m_128376_("PickupDelay", (short) this.pickupDelay);
        if (this.thrower != null) {
            tag.m_128362_("Thrower", this.thrower);
        }
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.age = tag.m_128448_("Age");
        this.pickupDelay = tag.m_128448_("PickupDelay");
        if (tag.m_128403_("Thrower")) {
            this.thrower = tag.m_128342_("Thrower");
        }
        this.m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.item.m_41619_()) {
            this.m_146870_();
        }
    }
}
