/*
 * Gives a soldier mob two TaCZ guns, one held in the main hand and one kept in the offhand slot as
 * a back gun, and lets it swap them. Subclasses supply two pool ids, and equipDualGunLoadout draws
 * one gun from each pool with a single random source. The back gun's data id lives in
 * persistedBackGunDataId, which is updated whenever the offhand is set through the m_8061_
 * override, written to the compound under a fixed key and re-equipped from it when read back.
 * swapActiveAndBackGun goes through canSwapGun, so a swap never happens while drawing, bolting or
 * reloading.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.integration.tacz.DualGunCatalog;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AbstractDualGunSoldierEntity extends AbstractPlayerLikeSoldierEntity {
    /**
     * Key for the back gun id, kept apart from whatever key the parent uses for the main-hand gun.
     */
    private static final String TAG_BACK_GUN_DATA_ID = "TaczMoreLevelBackGunDataId";

    /**
     * Null when the offhand is empty or holds no gun; only a non-null value is written on save.
     */
    @Nullable
    private ResourceLocation persistedBackGunDataId;

    protected AbstractDualGunSoldierEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    protected abstract String primaryGunPoolId();

    protected abstract String backGunPoolId();

    /**
     * The infinite-ammo helper runs only after both slots are filled, so it covers both new guns.
     */
    protected void equipDualGunLoadout() {
        RandomSource rnd = m_217043_();
        this.equipTaCZGunMainHand(DualGunCatalog.pickRandom(this.primaryGunPoolId(), rnd));
        this.equipTaCZGunBack(DualGunCatalog.pickRandom(this.backGunPoolId(), rnd));
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
    }

    public boolean hasBackGun() {
        // Any non-gun offhand item counts as no back gun.
        return IGun.getIGunOrNull(this.m_21206_()) != null;
    }

    @Nullable
    public ResourceLocation getPersistedBackGunDataId() {
        return this.persistedBackGunDataId;
    }

    /**
     * The draw cooldown must be exactly zero; bolting or any reloading state also blocks the swap.
     */
    public boolean canSwapGun() {
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this) || !this.hasBackGun()) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        return op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting() && !op.getSynReloadState().getStateType().isReloading();
    }

    public void equipTaCZGunBack(ResourceLocation gunDataId) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        ItemStack gunStack = TaczGunMobHelper.createGunStack(gunDataId);
        // The m_8061_ override already stores the stack's own gun id; the branch below replaces it
        // with the requested id, or with null when the created stack is empty.
        this.m_8061_(EquipmentSlot.OFFHAND, gunStack);
        if (gunStack.m_41619_()) {
            this.persistedBackGunDataId = null;
        } else {
            this.persistedBackGunDataId = gunDataId;
        }
    }

    public boolean swapActiveAndBackGun() {
        if (!this.canSwapGun()) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // Aiming and reloading are stopped before the stacks move, so neither carries over to the
        // gun being put away.
        op.aim(false);
        op.cancelReload();
        // Both stacks are read before either slot is written, so the second write does not see the
        // first.
        ItemStack main = this.m_21205_().m_41777_();
        ItemStack back = this.m_21206_().m_41777_();
        this.m_8061_(EquipmentSlot.MAINHAND, back);
        this.m_8061_(EquipmentSlot.OFFHAND, main);
        // Both ids are recomputed because the main-hand id held in persistedGunDataId changed too.
        this.syncPersistedGunIdsFromEquipment();
        // The draw uses the new main-hand stack, and the weapon goal is reassessed afterwards so
        // the AI sees the new gun.
        op.draw(this::m_21205_);
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
        this.reassessWeaponGoal();
        return true;
    }

    private void syncPersistedGunIdsFromEquipment() {
        IGun mainGun = IGun.getIGunOrNull(this.m_21205_());
        IGun backGun = IGun.getIGunOrNull(this.m_21206_());
        this.persistedGunDataId = mainGun == null ? null : mainGun.getGunId(this.m_21205_());
        this.persistedBackGunDataId = backGun == null ? null : backGun.getGunId(this.m_21206_());
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The parent's spawn handling runs first; the loadout is then equipped only when m_5776_
        // is false.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            this.equipDualGunLoadout();
        }
        return spawnData;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Only a tag of type 8 is read; a null id from m_135820_ is skipped, and a valid one
        // rebuilds the stack through equipTaCZGunBack.
        if (compound.m_128425_(TAG_BACK_GUN_DATA_ID, 8)) {
            ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_(TAG_BACK_GUN_DATA_ID));
            Level level = this.m_9236_();
            if (id != null && level != null && !level.m_5776_()) {
                this.equipTaCZGunBack(id);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // A mob without a back gun saves no key, so nothing is re-equipped on load.
        if (this.persistedBackGunDataId != null) {
            compound.m_128359_(TAG_BACK_GUN_DATA_ID, this.persistedBackGunDataId.toString());
        }
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);
        // Guarded against a null level; only the offhand slot touches the back id, and a non-gun
        // stack clears it to null.
        if (this.m_9236_() != null && !this.m_9236_().m_5776_() && slot == EquipmentSlot.OFFHAND) {
            IGun gun = IGun.getIGunOrNull(stack);
            this.persistedBackGunDataId = gun == null ? null : gun.getGunId(stack);
        }
    }
}
