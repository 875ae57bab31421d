/*
 * Keeps a roster of summoned guards in the NBT of an officer uniform chestplate and keeps it in
 * step with the guards in the world. ensureInitialized gives the chest a bond UUID, a reserve
 * counter and a fixed list of slot compounds, each holding a guard Id and a link Ttl.
 * trySummonGuard spends one reserve charge to spawn a tamed guard carrying the owner and bond and
 * writes it into a free slot. tickRoster must be called repeatedly: it refreshes slots of live
 * guards, recalls far ones, frees stale slots and slowly refills the reserve. chestAgreesLink lets
 * a guard's link be checked against the owner's equipped chest.
 */
package com.brivitia.Tacz_morelevel.armor.skill.officer;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.companion.GuardEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MarshalFactionHelper;
import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class OfficerGuardRosterHelper {
    /**
     * Size of the slot list; normalizeSlots pads or trims stored lists to exactly this many
     * entries.
     */
    public static final int MAX_SLOTS = 4;
    /**
     * Reserve charges run from 0 to 10; one charge comes back every RESERVE_REFILL_TTL_TICKS
     * roster ticks, so an empty reserve needs 3000 tickRoster calls to fill.
     */
    public static final int MAX_RESERVE = 10;
    public static final int RESERVE_REFILL_TTL_TICKS = 300;
    /**
     * Value a slot's Ttl is reset to while its guard is found; with the guard unloaded the slot is
     * freed after 100 roster ticks.
     */
    public static final int LINK_TIMEOUT_TICKS = 100;
    /**
     * Spawn offsets on x and z fall strictly inside plus or minus this many blocks from the owner.
     */
    public static final int SPAWN_SCAN_RANGE = 6;
    public static final int SPAWN_ATTEMPTS = 10;
    /**
     * Recall thresholds are compared as squared distances, so 64 becomes 4096 and 32 becomes 1024.
     */
    public static final double RECALL_DIST_IDLE = 64.0D;
    public static final double RECALL_DIST_COMBAT = 32.0D;

    private static final String TAG_BOND_ID = "OfficerBondId";
    private static final String TAG_RESERVE = "OfficerReserve";
    private static final String TAG_RESERVE_TTL = "OfficerReserveTtl";
    private static final String TAG_SLOTS = "OfficerGuardSlots";

    private OfficerGuardRosterHelper() {
    }

    public static boolean isOfficerChest(ItemStack stack) {
        return stack.m_41720_() instanceof OfficerUniformArmorItem armor
            && armor.m_266204_() == ArmorItem.Type.CHESTPLATE;
    }

    @Nullable
    public static ItemStack getEquippedChest(LivingEntity living) {
        ItemStack chest = living.m_6844_(EquipmentSlot.CHEST);
        return isOfficerChest(chest) ? chest : null;
    }

    /**
     * Fills only the missing parts, so repeat calls keep an existing bond and roster; it creates
     * the stack tag if needed and always returns the bond UUID.
     */
    public static UUID ensureInitialized(ItemStack chest) {
        CompoundTag tag = chest.m_41784_();
        if (!tag.m_128403_(TAG_BOND_ID)) {
            tag.m_128362_(TAG_BOND_ID, UUID.randomUUID());
        }
        // 3 = int tag
        if (!tag.m_128425_(TAG_RESERVE, 3)) {
            tag.m_128405_(TAG_RESERVE, MAX_RESERVE);
        }
        // 9 = list tag
        if (!tag.m_128425_(TAG_SLOTS, 9)) {
            tag.m_128365_(TAG_SLOTS, emptySlotsList());
        }
        return tag.m_128342_(TAG_BOND_ID);
    }

    /**
     * Read-only counterpart of ensureInitialized: returns null instead of creating a tag or a
     * bond.
     */
    @Nullable
    public static UUID getBondId(ItemStack chest) {
        if (!isOfficerChest(chest) || !chest.m_41782_()) {
            return null;
        }
        CompoundTag tag = chest.m_41783_();
        return tag != null && tag.m_128403_(TAG_BOND_ID) ? tag.m_128342_(TAG_BOND_ID) : null;
    }

    /**
     * A stack without a reserve value counts as full; a stored value is clamped, so 15 reads as 10
     * and -2 reads as 0.
     */
    public static int getReserve(ItemStack chest) {
        if (!chest.m_41782_()) {
            return MAX_RESERVE;
        }
        CompoundTag tag = chest.m_41783_();
        if (tag == null || !tag.m_128425_(TAG_RESERVE, 3)) {
            return MAX_RESERVE;
        }
        return Mth.m_14045_(tag.m_128451_(TAG_RESERVE), 0, MAX_RESERVE);
    }

    /**
     * Returns the index of the first of the 4 slots without an Id, or -1 when all are taken;
     * indexes past a shorter stored list count as empty.
     */
    public static int firstEmptySlot(ItemStack chest) {
        ensureInitialized(chest);
        // 10 = compound tag
        ListTag slots = chest.m_41783_().m_128437_(TAG_SLOTS, 10);
        for (int i = 0; i < MAX_SLOTS; i++) {
            CompoundTag entry = i < slots.size() ? slots.m_128728_(i) : new CompoundTag();
            if (!entry.m_128403_("Id")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts only slots with both an Id and a positive Ttl; an entry whose Ttl is missing reads as
     * 0 and is not counted.
     */
    public static int countLinkedSlots(ItemStack chest) {
        if (!isOfficerChest(chest) || !chest.m_41782_()) {
            return 0;
        }
        CompoundTag tag = chest.m_41783_();
        if (tag == null || !tag.m_128425_(TAG_SLOTS, 9)) {
            return 0;
        }
        ListTag slots = tag.m_128437_(TAG_SLOTS, 10);
        int n = 0;
        for (int i = 0; i < Math.min(slots.size(), MAX_SLOTS); i++) {
            CompoundTag entry = slots.m_128728_(i);
            if (entry.m_128403_("Id") && entry.m_128451_("Ttl") > 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * A null guard id, a non-officer stack or a stack without a slot list gives false; only the
     * first 4 entries are searched.
     */
    public static boolean rosterContains(ItemStack chest, UUID guardId) {
        if (guardId == null || !isOfficerChest(chest) || !chest.m_41782_()) {
            return false;
        }
        CompoundTag tag = chest.m_41783_();
        if (tag == null || !tag.m_128425_(TAG_SLOTS, 9)) {
            return false;
        }
        ListTag slots = tag.m_128437_(TAG_SLOTS, 10);
        for (int i = 0; i < Math.min(slots.size(), MAX_SLOTS); i++) {
            CompoundTag entry = slots.m_128728_(i);
            UUID id = entry.m_128403_("Id") ? entry.m_128342_("Id") : null;
            if (guardId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All checks must pass: full set worn, officer chest equipped, matching bond UUIDs on chest
     * and guard, the guard's owner UUID equal to the player's, and the guard's UUID listed in the
     * roster.
     */
    public static boolean chestAgreesLink(Player owner, GuardEntity guard) {
        if (!OfficerUniformArmorItem.hasFullSet(owner)) {
            return false;
        }
        ItemStack chest = getEquippedChest(owner);
        if (chest == null) {
            return false;
        }
        UUID bond = getBondId(chest);
        UUID guardBond = guard.getOfficerBondId();
        if (bond == null || guardBond == null || !bond.equals(guardBond)) {
            return false;
        }
        if (!owner.m_20148_().equals(guard.m_21805_())) {
            return false;
        }
        return rosterContains(chest, guard.m_20148_());
    }

    /**
     * Runs only on the server side and with the full set worn; the slot list is padded to 4 first
     * so each index below exists.
     */
    public static void tickRoster(Player owner, ItemStack chest) {
        if (!(owner.m_9236_() instanceof ServerLevel level) || !isOfficerChest(chest)) {
            return;
        }
        if (!OfficerUniformArmorItem.hasFullSet(owner)) {
            return;
        }
        ensureInitialized(chest);
        CompoundTag tag = chest.m_41783_();
        ListTag slots = tag.m_128437_(TAG_SLOTS, 10);
        normalizeSlots(slots);

        // Guards are recalled from a shorter distance while the owner is in combat
        double recallDist = RECALL_DIST_IDLE;
        // Combat means the owner's last target or last attacker is set and still alive.
        if ((owner.m_21214_() != null && owner.m_21214_().m_6084_())
            || (owner.m_21188_() != null && owner.m_21188_().m_6084_())) {
            recallDist = RECALL_DIST_COMBAT;
        }
        double recallDistSqr = recallDist * recallDist;
        UUID ownerId = owner.m_20148_();
        // Never null here because ensureInitialized has just ensured a bond id.
        UUID bond = tag.m_128342_(TAG_BOND_ID);
        boolean dirty = false;

        for (int i = 0; i < MAX_SLOTS; i++) {
            CompoundTag entry = slots.m_128728_(i);
            if (!entry.m_128403_("Id")) {
                continue;
            }
            UUID id = entry.m_128342_("Id");
            // Only entities currently loaded in this server level are found, so a null result
            // means an unloaded or removed guard.
            Entity found = level.m_8791_(id);
            // A live guard with the same owner and bond gets its Ttl reset to 100 and, if farther
            // than the recall distance, is teleported back with its own link timeout reset.
            if (found instanceof GuardEntity guard && guard.m_6084_()
                && ownerId.equals(guard.m_21805_())
                && bond.equals(guard.getOfficerBondId())) {
                entry.m_128405_("Ttl", LINK_TIMEOUT_TICKS);
                dirty = true;
                if (owner.m_20280_(guard) > recallDistSqr) {
                    recallGuard(guard, owner);
                    guard.resetOfficerLinkTimeout();
                }
            } else if (found != null) {
                // Entity with this id is no longer a bonded guard
                clearSlotEntry(entry);
                dirty = true;
            } else {
                // Guard not loaded: count down until the slot is released
                int ttl = entry.m_128451_("Ttl") - 1;
                if (ttl <= 0) {
                    clearSlotEntry(entry);
                } else {
                    entry.m_128405_("Ttl", ttl);
                }
                dirty = true;
            }
        }

        if (dirty) {
            // Writes the edited list back under the slots key so the changes end up on the stack
            // tag.
            tag.m_128365_(TAG_SLOTS, slots);
        }

        // The reserve refill advances on every call that passes the gates above, whether or not
        // any slot changed.
        tickReserveRefill(tag);
    }

    /**
     * Returns false without spawning when there is no free slot, no reserve charge, or no spot
     * where the guard can be added.
     */
    public static boolean trySummonGuard(Player owner) {
        if (!(owner.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        if (!OfficerUniformArmorItem.hasFullSet(owner)) {
            return false;
        }
        ItemStack chest = getEquippedChest(owner);
        if (chest == null) {
            return false;
        }
        UUID bond = ensureInitialized(chest);
        CompoundTag tag = chest.m_41783_();
        int reserve = getReserve(chest);
        int slot = firstEmptySlot(chest);
        if (slot < 0 || reserve <= 0) {
            return false;
        }

        GuardEntity spawned = spawnGuardNear(owner, bond);
        if (spawned == null) {
            return false;
        }

        ListTag slots = tag.m_128437_(TAG_SLOTS, 10);
        // firstEmptySlot can return an index past the end of a short stored list; padding first
        // makes that index valid before the entry is fetched.
        normalizeSlots(slots);
        CompoundTag entry = slots.m_128728_(slot);
        entry.m_128362_("Id", spawned.m_20148_());
        entry.m_128405_("Ttl", LINK_TIMEOUT_TICKS);
        tag.m_128365_(TAG_SLOTS, slots);
        tag.m_128405_(TAG_RESERVE, reserve - 1);
        // Starts the refill countdown only when none is running, so a second summon never restarts
        // a partly spent timer.
        if (reserve - 1 < MAX_RESERVE && tag.m_128451_(TAG_RESERVE_TTL) <= 0) {
            tag.m_128405_(TAG_RESERVE_TTL, RESERVE_REFILL_TTL_TICKS);
        }
        return true;
    }

    @Nullable
    public static GuardEntity spawnGuardNear(Player owner, UUID bondId) {
        if (!(owner.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        RandomSource random = owner.m_217043_();
        Set<BlockPos> seen = new HashSet<>();
        for (int t = 0; t < SPAWN_ATTEMPTS; t++) {
            // The difference of two random doubles in [0, 1) lies in (-1, 1), so x and z land
            // within 6 blocks of the owner; y is the floored owner height plus -1, 0 or +1.
            double x = owner.m_20185_() + (random.m_188500_() - random.m_188500_()) * SPAWN_SCAN_RANGE;
            double z = owner.m_20189_() + (random.m_188500_() - random.m_188500_()) * SPAWN_SCAN_RANGE;
            int y = Mth.m_14107_(owner.m_20186_()) + random.m_188503_(3) - 1;
            BlockPos key = BlockPos.m_274561_(x, y, z);
            if (!seen.add(key)) {
                continue;
            }
            GuardEntity spawned = tryPlaceGuard(level, owner, bondId, x, y, z, false);
            if (spawned != null) {
                return spawned;
            }
        }
        // No free spot found: place at the owner's position regardless of collisions
        return tryPlaceGuard(level, owner, bondId, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), true);
    }

    @Nullable
    private static GuardEntity tryPlaceGuard(ServerLevel level, Player owner, UUID bondId, double x, double y, double z,
        boolean force) {
        EntityType<GuardEntity> type = ModEntities.GUARD.get();
        // With force set, the collision check is skipped; spawnGuardNear uses this for the final
        // try at the owner's own position.
        if (!force && !level.m_45772_(type.m_20585_(x, y, z))) {
            return null;
        }
        GuardEntity guard = type.m_20615_(level);
        if (guard == null) {
            return null;
        }
        // The guard faces the owner's yaw and gets its owner, bond and a fresh link timeout before
        // spawn setup and before it is added to the level.
        guard.m_7678_(x, y, z, owner.m_146908_(), 0.0F);
        guard.setTame(true);
        guard.setOwnerUUID(owner.m_20148_());
        guard.setOfficerBondId(bondId);
        guard.resetOfficerLinkTimeout();

        BlockPos spawnPos = force ? BlockPos.m_274561_(x, y, z) : guard.m_20183_();
        guard.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        // Returns null if the level refuses to add the entity, so callers never put an unadded
        // guard into a slot.
        if (!level.m_7967_(guard)) {
            return null;
        }
        return guard;
    }

    /**
     * Runs only on the server; it looks for a collision-free spot near the owner and otherwise
     * teleports the guard onto the owner's exact position.
     */
    public static void recallGuard(GuardEntity guard, LivingEntity owner) {
        if (!(guard.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos base = owner.m_20183_();
        RandomSource random = guard.m_217043_();

        for (int i = 0; i < 10; i++) {
            // Offsets are inclusive, -3 to 3 horizontally and -1 to 1 vertically; for example dx 1
            // and dz -1 is rejected, while dx 2 and dz 0 is accepted.
            int dx = Mth.m_216271_(random, -3, 3);
            int dz = Mth.m_216271_(random, -3, 3);
            int dy = Mth.m_216271_(random, -1, 1);
            // Keep the guard at least two blocks away from the owner
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            BlockPos pos = base.m_7918_(dx, dy, dz);
            if (!level.m_45772_(guard.m_6095_().m_20585_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D))) {
                continue;
            }
            MarshalFactionHelper.enderTeleport(guard, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
            return;
        }

        MarshalFactionHelper.enderTeleport(guard, owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    /**
     * Trace from a full reserve: a summon leaves 9 and sets the timer to 300; each call lowers it,
     * and the call that takes it from 1 to 0 raises the reserve to 10 and sets the timer to 0.
     */
    private static void tickReserveRefill(CompoundTag tag) {
        int reserve = Mth.m_14045_(tag.m_128451_(TAG_RESERVE), 0, MAX_RESERVE);
        // A full or overfull reserve is clamped back to 10 and the timer is cleared, so no
        // countdown stays stored.
        if (reserve >= MAX_RESERVE) {
            tag.m_128405_(TAG_RESERVE_TTL, 0);
            tag.m_128405_(TAG_RESERVE, MAX_RESERVE);
            return;
        }

        int ttl = tag.m_128451_(TAG_RESERVE_TTL);
        // A reserve below full with no timer running starts a fresh 300-tick countdown here.
        if (ttl <= 0) {
            ttl = RESERVE_REFILL_TTL_TICKS;
        }
        ttl--;
        if (ttl <= 0) {
            reserve++;
            tag.m_128405_(TAG_RESERVE, reserve);
            if (reserve < MAX_RESERVE) {
                tag.m_128405_(TAG_RESERVE_TTL, RESERVE_REFILL_TTL_TICKS);
            } else {
                tag.m_128405_(TAG_RESERVE_TTL, 0);
            }
        } else {
            tag.m_128405_(TAG_RESERVE_TTL, ttl);
        }
    }

    /**
     * Builds the default roster of 4 empty compounds; an entry without an Id counts as a free
     * slot.
     */
    private static ListTag emptySlotsList() {
        ListTag slots = new ListTag();
        for (int i = 0; i < MAX_SLOTS; i++) {
            slots.add(new CompoundTag());
        }
        return slots;
    }

    /**
     * Forces the list to exactly 4 entries by adding empty compounds or dropping entries from the
     * end.
     */
    private static void normalizeSlots(ListTag slots) {
        while (slots.size() < MAX_SLOTS) {
            slots.add(new CompoundTag());
        }
        while (slots.size() > MAX_SLOTS) {
            slots.remove(slots.size() - 1);
        }
    }

    /**
     * Removing both keys turns the entry back into an empty slot that firstEmptySlot can hand out.
     */
    private static void clearSlotEntry(CompoundTag entry) {
        entry.m_128473_("Id");
        entry.m_128473_("Ttl");
    }
}
