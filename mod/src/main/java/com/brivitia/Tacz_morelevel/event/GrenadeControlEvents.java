/*
 * Keeps grenade priming apart from ordinary clicks and detonates a priming that is held too long.
 * On the client, a tick handler watches the attack button and both hands, sends START, RELEASE or
 * CANCEL packets, and keeps a local priming flag and start time that other client code can read.
 * On the server, the primed state comes from GrenadeControlPacket. The player tick handler
 * explodes at the player once the level time minus the stored start reaches 100. The other
 * handlers cancel attacks, block clicks, mining and non-grenade item use while the player is
 * primed. A persistent-data flag set only around that explosion lets the hurt handler spare the
 * thrower.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.item.custom.GrenadeItem;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.GrenadeControlPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handlers here run on whichever side fires the event, so most of them test for a ServerPlayer or
 * a level flag before acting; the client-only input handling lives in the nested ClientInput
 * class.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GrenadeControlEvents {

    private GrenadeControlEvents() {
    }

    /**
     * Attack-button state from the previous client tick; comparing it with the current state gives
     * the press and release edges.
     */
    private static boolean prevLeftDown = false;
    /**
     * Set on a press edge while a grenade is held, and cleared on release, on cancel, when the
     * grenade or world is gone, or when the button is up; read by onAttackKeyTriggered,
     * isClientPrimingForItem and clientPrimingClientLocal.
     */
    private static boolean clientPriming = false;
    /**
     * Holds mc.f_91073_.m_46467_() from the tick priming began, or -1 whenever clientPriming is
     * false.
     */
    private static long clientPrimeStartGameTime = -1L;

    public static boolean isClientPriming() {
        return clientPriming;
    }

    /**
     * Returns -1 when not priming, so a caller must check isClientPriming first or treat a
     * negative value as no priming.
     */
    public static long getClientPrimeStartGameTime() {
        return clientPrimeStartGameTime;
    }

    /** 客户端：攻击键等与 {@link #clientPriming} 联动，避免常规交互与拉栓冲突 */
    @Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ClientInput {
        private ClientInput() {
        }

        @SubscribeEvent
        public static void onAttackKeyTriggered(InputEvent.InteractionKeyMappingTriggered event) {
            // Only attack presses are intercepted; other interaction presses pass through even
            // while priming.
            if (!event.isAttack()) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) {
                return;
            }
            // While priming, the left click belongs to the grenade: cancelling stops the attack
            // action and setSwingHand(false) also suppresses the swing.
            if (clientPriming) {
                event.setSwingHand(false);
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so the edge logic runs once per tick rather than
            // twice.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            // Without mc.f_91074_ or mc.f_91073_ all local state is reset, so a stale priming
            // cannot carry over; no packet is sent on this path.
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                prevLeftDown = false;
                clientPriming = false;
                clientPrimeStartGameTime = -1L;
                return;
            }

            boolean leftDown = mc.f_91066_.f_92096_.m_90857_();
            // A grenade in either hand counts, so priming can start from the off hand too.
            boolean holdingGrenade = mc.f_91074_.m_21205_().m_41720_() instanceof GrenadeItem
                    || mc.f_91074_.m_21206_().m_41720_() instanceof GrenadeItem;

            // Only the first tick of a press starts priming. Example: button up on tick 10 and
            // down on ticks 11 and 12 sends START once, on tick 11, with tick 11's time as the
            // start.
            if (holdingGrenade && leftDown && !prevLeftDown) {
                ModNetwork.CHANNEL.sendToServer(new GrenadeControlPacket(GrenadeControlPacket.Action.START));
                clientPriming = true;
                clientPrimeStartGameTime = mc.f_91073_.m_46467_();
            }
            if (clientPriming && holdingGrenade && !leftDown && prevLeftDown) {
                ModNetwork.CHANNEL.sendToServer(new GrenadeControlPacket(GrenadeControlPacket.Action.RELEASE));
                clientPriming = false;
                clientPrimeStartGameTime = -1L;
            }
            // This branch does not check clientPriming, so it sends CANCEL on every tick the
            // button was down with no grenade held. If release and losing the grenade happen in
            // the same tick, only CANCEL is sent, because the release branch needs holdingGrenade.
            if (!holdingGrenade && prevLeftDown) {
                ModNetwork.CHANNEL.sendToServer(new GrenadeControlPacket(GrenadeControlPacket.Action.CANCEL));
                clientPriming = false;
                clientPrimeStartGameTime = -1L;
            }

            // Recomputed every tick, so after this line clientPriming holds only for a priming
            // started on a press edge that still has a grenade and the button down; the start
            // time survives only while priming.
            clientPriming = clientPriming && holdingGrenade && leftDown;
            if (!clientPriming) {
                clientPrimeStartGameTime = -1L;
            }
            // Must come last, so that on the next tick the edge tests compare against this tick's
            // value.
            prevLeftDown = leftDown;
        }
    }

    /** 爆炸伤害且受害者带有跳过自伤标记时取消该伤害（蓄力超时在玩家身上引爆时使用） */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Returns early when victim.m_9236_().m_5776_() is true; the flag tested below is written
        // only on the server path of onPlayerTick.
        if (victim.m_9236_().m_5776_()) {
            return;
        }
        // Only sources in the DamageTypeTags.f_268415_ tag are considered, so any other damage to
        // a flagged player still applies.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
            return;
        }
        // The flag exists only while the explosion call in onPlayerTick runs, so only damage
        // raised inside that window is cancelled, and only for that player; other entities hit by
        // the blast carry no flag from this class.
        if (victim.getPersistentData().m_128471_("TaczMoreLevelSkipSelfGrenadeExplosion")) {
            event.setCanceled(true);
        }
    }

    /** 服务端：蓄力超过 100 tick 时在玩家位置引爆，玩家自身不受此次爆炸伤害 */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player p = event.player;
        Level level = p.m_9236_();
        // Only a ServerPlayer on a level whose f_46443_ is false is handled, since the primed
        // state is looked up per ServerPlayer through GrenadeControlPacket.
        if (level.f_46443_ || !(p instanceof ServerPlayer sp)) {
            return;
        }
        if (!GrenadeControlPacket.isPrimed(sp)) {
            return;
        }
        // Example: a start of 2000 and a level time of 2100 give 100 and detonate, while 2099
        // gives 99 and waits one more tick.
        long elapsed = level.m_46467_() - GrenadeControlPacket.getPrimeStart(sp);
        if (elapsed < 100L) {
            return;
        }
        ServerLevel sl = (ServerLevel) level;
        DamageSource blast = sp.m_269291_().m_269036_(sp, sp);
        // Set before the explosion and removed in the finally block, so the skip flag cannot
        // outlive this blast even if m_254877_ throws.
        sp.getPersistentData().m_128379_("TaczMoreLevelSkipSelfGrenadeExplosion", true);
        try {
            // Strength 6.0 with Level.ExplosionInteraction.MOB, at m_20185_, m_20227_(0.0625D) and
            // m_20189_, using GrenadeEntity's damage calculator with a null argument.
            sl.m_254877_(
                    sp,
                    blast,
                    GrenadeEntity.grenadeExplosionDamageCalculator(null),
                    sp.m_20185_(),
                    sp.m_20227_(0.0625D),
                    sp.m_20189_(),
                    6.0F,
                    false,
                    Level.ExplosionInteraction.MOB
            );
        } finally {
            sp.getPersistentData().m_128473_("TaczMoreLevelSkipSelfGrenadeExplosion");
        }
        // Cleared after the blast so the next tick does not detonate again.
        GrenadeControlPacket.clearPrimed(sp);
    }

    /** 挖/破坏：服务端与客户端均拦截 */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player p = event.getEntity();
        // The client side tests only whether the local player holds a grenade, not whether it is
        // priming, so left clicks on blocks are cancelled there for any held grenade; the server
        // cancels only while primed.
        if (p.m_9236_().f_46443_) {
            if (holdingGrenadeClientLocal(p)) {
                event.setCanceled(true);
            }
            return;
        }
        if (p instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Server only: a primed player's melee attacks on entities are cancelled.
        if (event.getEntity() instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Server only: right clicks on blocks are cancelled while primed.
        if (event.getEntity() instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
        // Server only: right clicks on entities are cancelled while primed.
        if (event.getEntity() instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            ItemStack stack = event.getItemStack();
            // A GrenadeItem stays usable while primed; right-click use of any other item is
            // cancelled.
            if (!(stack.m_41720_() instanceof GrenadeItem)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player p = event.getEntity();
        // Mirrors onLeftClickBlock: the client zeroes break speed for any held grenade, the server
        // only while primed.
        if (p.m_9236_().f_46443_) {
            if (holdingGrenadeClientLocal(p)) {
                event.setNewSpeed(0f);
            }
            return;
        }
        if (p instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            event.setNewSpeed(0f);
        }
    }

    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        // A last guard on the server: the break itself is cancelled while primed.
        if (event.getPlayer() instanceof ServerPlayer sp && GrenadeControlPacket.isPrimed(sp)) {
            event.setCanceled(true);
        }
    }

    /**
     * True only on the client, for the very instance that is mc.f_91074_, while clientPriming is
     * set; any other player gives false.
     */
    private static boolean clientPrimingClientLocal(Player player) {
        if (!player.m_9236_().f_46443_) {
            return false;
        }
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && player == mc.f_91074_ && clientPriming;
    }

    /** 客户端正在蓄力且主手或副手持有该物品 */
    public static boolean isClientPrimingForItem(Item item) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !clientPriming) {
            return false;
        }
        // Matches the item in both hands without checking that it is a GrenadeItem.
        return mc.f_91074_.m_21205_().m_150930_(item)
                || mc.f_91074_.m_21206_().m_150930_(item);
    }

    private static boolean holdingGrenadeClientLocal(Player player) {
        if (!player.m_9236_().f_46443_) {
            return false;
        }
        Minecraft mc = Minecraft.m_91087_();
        // False on the server and for any player other than mc.f_91074_, so only the local
        // player's own clicks and break speed are affected.
        if (mc.f_91074_ == null || player != mc.f_91074_) {
            return false;
        }
        return mc.f_91074_.m_21205_().m_41720_() instanceof GrenadeItem
                || mc.f_91074_.m_21206_().m_41720_() instanceof GrenadeItem;
    }
}
