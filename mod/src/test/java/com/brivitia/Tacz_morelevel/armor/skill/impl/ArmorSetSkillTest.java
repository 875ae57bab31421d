/*
 * Runs the armour-set skills against a booted game with real server players. Each test calls join
 * to create a fresh player at its own far-east x, builds only the blocks it needs through place,
 * and equips a full set through wear. Skill requests go out through skill as
 * ArmorLegendarySkillPacket messages. The assertions that follow read the results at once, without
 * extra ticks. The shared game and level are booted once per class. The per-test block list,
 * spawned-entity list and player are torn down by cleanUp after every test.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.client.ModKeyBindings;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.effect.ShockwaveImpactEffect;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The spacetime blink and stone, the shockwave dash, the blast set's bomb cart. */
class ArmorSetSkillTest {
    /** From the eyes (y 65.62) down to the top of a block 5 blocks south. */
    private static final float PITCH_AT_BLOCK_AHEAD = (float) Math.toDegrees(Math.atan2(1.62, 5.0));
    /**
     * Slot order that wear fills: head, chest, legs, feet, matched by position to the pieces it is
     * given.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    /**
     * Booted once in boot and shared by every test in the class, so each test uses its own x
     * column to stay clear of the others' blocks and entities.
     */
    private static Game game;
    private static ServerLevel level;
    /**
     * Every position set by place, reset to air in cleanUp.
     */
    private final List<BlockPos> blocks = new ArrayList<>();
    /**
     * Entities a test creates or finds, discarded in cleanUp whether or not the test passed.
     */
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Replaced by join at the start of each test and removed from the server's player list in
     * cleanUp.
     */
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
        level = game.overworld();
    }

    @AfterEach
    void cleanUp() {
        // Drops the client-side player the shockwave test installs, so later tests do not read
        // keys or state through it.
        Minecraft.m_91087_().f_91074_ = null;
        game.server().m_6846_().m_11286_(player);
        // Carts and militia are discarded here so a failed assertion cannot leave them ticking in
        // the shared level.
        spawned.forEach(Entity::m_146870_);
        blocks.forEach(pos -> level.m_7731_(pos, Blocks.AIR.m_49966_(), 3));
    }

    @Test
    void spacetimeSetMarksTheLookedAtBlockAndSneakBlinksBackWithACooldown() {
        // The player stands at z 0.5 with eyes 1.62 above y 64. A pitch of atan2(1.62, 5) ≈ 17.9°
        // hits the top of the block placed next at z 5, 5 blocks ahead.
        join(60030.5, 0.5, PITCH_AT_BLOCK_AHEAD);
        place(new BlockPos(60030, 63, 5));
        ItemStack chest = wear(player, ModItems.SPACETIME_BULLETPROOF_HELMET, ModItems.SPACETIME_BULLETPROOF_CHESTPLATE,
                ModItems.SPACETIME_BULLETPROOF_LEGGINGS, ModItems.SPACETIME_BULLETPROOF_BOOTS);
        skill(SpacetimeBlinkSkill.ID);
        SpacetimeBulletproofArmorItem.Waypoint mark = SpacetimeBulletproofArmorItem.readWaypoint(chest).orElseThrow();
        // The mark is the top centre of block (60030, 63, 5): x 60030.5, y 64, z 5.5.
        assertEquals(new Vec3(60030.5, 64, 5.5), new Vec3(mark.x(), mark.y(), mark.z()));

        // Moves the player 26 blocks north of the mark so the blink back is a measurable change in
        // position.
        player.m_6021_(60030.5, 64, -20.5);
        player.setShiftKeyDown(true);
        skill(SpacetimeBlinkSkill.ID);
        assertEquals(new Vec3(60030.5, 64, 5.5), player.m_20182_());

        // Shift stays down from the earlier step. If this second blink does not move the player,
        // the cause is the cooldown started by the first blink, not a missing sneak.
        player.m_6021_(60030.5, 64, -20.5);
        skill(SpacetimeBlinkSkill.ID);
        assertEquals(-20.5, player.m_20189_(), 1e-9);
        // Runs exactly BLINK_COOLDOWN_TTL_MAX player ticks, the length the chest's blink cooldown
        // must have fully run out by.
        for (int tick = 0; tick < SpacetimeBulletproofArmorItem.BLINK_COOLDOWN_TTL_MAX; tick++) {
            player.m_8119_();
        }
        assertFalse(SpacetimeBulletproofArmorItem.isBlinkOnCooldown(chest));
    }

    @Test
    void spacetimeStoneBlinksWhereYouLookThenWaitsItsCooldown() {
        join(60032.5, 0.5, PITCH_AT_BLOCK_AHEAD);
        place(new BlockPos(60032, 63, 5));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SPACETIME_STONE.get()));
        player.m_21205_().use(level, player, InteractionHand.MAIN_HAND);
        // The stone lands the player on the top centre of the block at z 5, as the worn set's mark
        // does in the previous test.
        assertEquals(new Vec3(60032.5, 64, 5.5), player.m_20182_());

        // Back 5 blocks from the block and still looking at it. A move here would mean the first
        // use left no cooldown.
        player.m_6021_(60032.5, 64, 0.5);
        player.m_21205_().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(0.5, player.m_20189_(), 1e-9);
        assertTrue(player.m_36335_().m_41519_(ModItems.SPACETIME_STONE.get()));
    }

    @Test
    void shockwaveKeyHoldChargesReleaseDashesAndTheImpactExplodesOnContact() {
        join(60050.5, 0.5, 0.0F);
        // A client player with the same profile is installed so the client tick reads the key
        // binding for this player.
        LocalPlayer client = new LocalPlayer(new ClientLevel(), player.getGameProfile());
        Minecraft.m_91087_().f_91074_ = client;
        // The keys are read only while no screen is open (an earlier test may have left one).
        Minecraft.m_91087_().setScreen(null);
        // Both players wear the set: the key press goes through the client player, and the dash is
        // checked on the server player.
        for (Player wearer : List.of(player, client)) {
            wear(wearer, ModItems.SHOCKWAVE_BULLETPROOF_HELMET, ModItems.SHOCKWAVE_BULLETPROOF_CHESTPLATE,
                    ModItems.SHOCKWAVE_BULLETPROOF_LEGGINGS, ModItems.SHOCKWAVE_BULLETPROOF_BOOTS);
        }
        // Floor of six blocks from z 0 to z 5 under the dash path, the surface the impact needs to
        // touch.
        for (int z = 0; z < 6; z++) {
            place(new BlockPos(60050, 63, z));
        }
        // The key is held across one client tick, then the server player ticks ten times while
        // charging, then release is seen on the next client tick.
        ModKeyBindings.ARMOR_LEGENDARY_SKILL.setDown(true);
        game.clientTick();
        for (int tick = 0; tick < 10; tick++) {
            player.m_8119_();
        }
        ModKeyBindings.ARMOR_LEGENDARY_SKILL.setDown(false);
        game.clientTick();

        // Ten ticks turn 10 × 40 energy into kinetic: an impulse of 0.005 × 400 = 2 along the look.
        assertEquals(2.0, player.m_20184_().f_82481_, 1e-6);
        MobEffectInstance impact = player.m_21124_(ModMobEffects.SHOCKWAVE_IMPACT.get());
        assertNotNull(impact);
        // The expected amplifier is derived from the measured impulse of 2.0 through the effect's
        // own helpers, so it follows any change to those formulas.
        assertEquals(ShockwaveImpactEffect.amplifierForRadius(ShockwaveImpactEffect.radiusFromImpulse(2.0)), impact.m_19564_());
        assertTrue(ShockwaveDashSkill.isOnCooldown(player));

        // Touching the floor blows it up, once, without hurting the dasher.
        player.m_8119_();
        // The effect is gone after the blast, which is what keeps it from exploding a second time.
        assertFalse(player.m_21023_(ModMobEffects.SHOCKWAVE_IMPACT.get()));
        assertTrue(level.m_8055_(player.m_20183_().m_7495_()).m_60795_());
        assertEquals(player.m_21233_(), player.m_21223_());
    }

    @Test
    void blastSetSummonsOneCartPerCooldownThatBlowsUpWhatItsOwnerHit() {
        join(60060.5, 0.5, 0.0F);
        wear(player, ModItems.SEVENTH_BLAST_BULLETPROOF_HELMET, ModItems.SEVENTH_BLAST_BULLETPROOF_CHESTPLATE,
                ModItems.SEVENTH_BLAST_BULLETPROOF_LEGGINGS, ModItems.SEVENTH_BLAST_BULLETPROOF_BOOTS);
        // One player tick runs with the set on before any skill request.
        player.m_8119_();
        skill(BlastSummonBombCartSkill.ID);
        // A second request right after the first falls inside the cooldown, so the search below
        // must find exactly one cart.
        skill(BlastSummonBombCartSkill.ID);
        // The box spans 20 blocks either side of the player's x and well past the z the cart can
        // appear at.
        List<BombCartEntity> carts = level.m_6443_(BombCartEntity.class, new AABB(60040, 54, -40, 60080, 74, 20), c -> true);
        spawned.addAll(carts);
        assertEquals(1, carts.size());
        BombCartEntity cart = carts.get(0);
        assertEquals(player, cart.getOwner());
        // The cart appears 1.2 blocks ahead of the player's z of 0.5, along the yaw 0 that join
        // set.
        assertEquals(1.7, cart.m_20189_(), 1e-6);

        MilitiaEntity target = ModEntities.MILITIA.get().m_20615_(level);
        spawned.add(target);
        // The target stands 2.5 blocks ahead of the player, beyond the cart.
        target.m_6034_(60060.5, 64, 3.0);
        target.setNoAi(true);
        level.m_7967_(target);
        // A player-attack source ties this damage to the owner, giving the cart a target its owner
        // hit.
        target.m_6469_(level.m_269111_().playerAttack(player), 1.0F);
        // The owner moves 31 blocks back so only the target is near the cart.
        player.m_6021_(60060.5, 64, -30.5);
        float hit = target.m_21223_();
        // At most five level ticks, stopping as soon as the cart reports m_6084_ false.
        for (int tick = 0; tick < 5 && cart.m_6084_(); tick++) {
            level.tick();
        }
        assertTrue(cart.m_213877_());
        assertTrue(target.m_21223_() < hit);
    }

    @Test
    void blastCartKeepsItsOwnerWhileTheOwnerIsAway() {
        join(60100.5, 0.5, 0.0F);
        wear(player, ModItems.SEVENTH_BLAST_BULLETPROOF_HELMET, ModItems.SEVENTH_BLAST_BULLETPROOF_CHESTPLATE,
                ModItems.SEVENTH_BLAST_BULLETPROOF_LEGGINGS, ModItems.SEVENTH_BLAST_BULLETPROOF_BOOTS);
        player.m_8119_();
        skill(BlastSummonBombCartSkill.ID);
        List<BombCartEntity> carts = level.m_6443_(BombCartEntity.class, new AABB(60080, 54, -40, 60120, 74, 20), c -> true);
        spawned.addAll(carts);
        BombCartEntity cart = carts.get(0);

        // The owner logs out: the cart does not take that for its owner's death.
        game.server().m_6846_().m_11286_(player);
        // Two level ticks give the cart time to react to its owner being absent.
        level.tick();
        level.tick();
        assertEquals(player.m_20148_(), cart.getOwnerUUID());
    }

    /**
     * Each call creates a new ServerPlayer with a random UUID, so tests never share a player.
     * Registering it as the local player makes the channel send packets with this player as
     * sender.
     */
    private void join(double x, double z, float pitch) {
        player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "skills"));
        // Always y 64 and yaw 0, with the caller's x, z and pitch.
        player.m_7678_(x, 64, z, 0.0F, pitch);
        player.m_20242_(true);
        game.server().m_6846_().placeNewPlayer(player);
        game.setLocalPlayer(player);
    }

    private void place(BlockPos pos) {
        level.m_7731_(pos, Blocks.f_50201_.m_49966_(), 3);
        // Recorded so cleanUp can return the spot to air.
        blocks.add(pos);
    }

    /**
     * Tests assert straight after this call, so they rely on the request being handled before
     * sendToServer returns.
     */
    private void skill(ResourceLocation id) {
        ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(id));
    }

    @SafeVarargs
    private static ItemStack wear(Player wearer, RegistryObject<Item>... pieces) {
        for (int i = 0; i < SLOTS.length; i++) {
            wearer.m_8061_(SLOTS[i], new ItemStack(pieces[i].get()));
        }
        return wearer.m_6844_(EquipmentSlot.CHEST);
    }
}
