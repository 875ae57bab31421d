/*
 * Gives the local player a one-shot aim pull toward the last living target it hit. A client-side
 * hit with the gun matching AssistAimHelper.GUN_ID records the target's UUID and entity ID for 40
 * ticks. A later shot with a gun passing isAnnihilator queues a pull toward that remembered
 * target, and the end of a client tick applies it by writing yaw and pitch values computed by
 * AssistAimHelper. State is kept per player UUID in a concurrent map, and an entry is removed once
 * all of its fields are back at their defaults.
 */
package com.brivitia.Tacz_morelevel.client;

import com.brivitia.Tacz_morelevel.integration.tacz.AssistAimHelper;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.GunFireEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * 死灵腐化者“伪自瞄”执行器。
 *
 * 设计原则：
 * 1) 只对死灵腐化者生效；
 * 2) 命中后“短记忆”保留目标 2 秒（40 tick）；
 * 3) 下一次开火在“开火事件”发起牵引，但按 1 tick 延迟到“开枪后、下一 tick 前”执行；
 * 4) 牵引方式是“瞬间看向角”，不是平滑缓动；
 * 5) 目标失效/切枪/换人/逻辑端不一致，立即放弃本次动作。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class AssistAimExecutor {
    // 玩家级状态表：记忆命中目标 + 挂起本枪牵引请求。
    private static final Map<UUID, PlayerAssistState> STATE_BY_PLAYER = new ConcurrentHashMap<>();

    private AssistAimExecutor() {
    }

    @SubscribeEvent
    public static void onGunHurtPost(EntityHurtByGunEvent.Post event) {
        // 状态记录只在客户端逻辑侧执行。
        if (event.getLogicalSide() != LogicalSide.CLIENT) {
            return;
        }
        if (!AssistAimHelper.GUN_ID.equals(event.getGunId())) {
            return;
        }
        if (!(event.getAttacker() instanceof LocalPlayer player)) {
            return;
        }
        if (event.getHurtEntity() instanceof LivingEntity target) {
            // A new hit overwrites any earlier target and resets the window to 40 ticks, so the
            // memory always follows the latest living target hit.
            PlayerAssistState state = stateFor(player.m_20148_());
            // 命中后只会刷新短记忆，不会进入“二次追枪”。
            state.lastHitTargetId = target.m_20148_();
            // The entity ID is kept alongside the UUID so resolveCachedTarget can look the target
            // up by ID and then confirm it by UUID.
            state.lastHitTargetEntityId = target.m_19879_();
            state.assistMemoryTicksRemaining = 40;
        }
    }

    @SubscribeEvent
    public static void onGunFire(GunFireEvent event) {
        // 避免取消事件与跨侧事件改写本地状态。
        if (event.isCanceled() || event.getLogicalSide() != LogicalSide.CLIENT) {
            return;
        }
        if (!(event.getShooter() instanceof LocalPlayer player)) {
            return;
        }
        // 牵引仅对本枪生效。
        if (!AssistAimHelper.isAnnihilator(event.getGunItemStack())) {
            return;
        }
        PlayerAssistState state = stateFor(player.m_20148_());
        if (state.pendingTarget != null) {
            // 开火阶段只登记一次“下一 tick 执行”的意图，避免重复覆盖。
            return;
        }
        // Memory alone never moves the view; a pull is queued only if the remembered target still
        // resolves and passes the helper's check.
        LivingEntity aimTarget = resolveCachedTarget(player, state);
        if (aimTarget == null) {
            return;
        }
        // Holding the entity reference instead of its ID means the tick handler must check again
        // that it is still valid before aiming at it.
        state.pendingTarget = aimTarget;
        // 生效延迟 1 tick：
        // - 呼应“开枪动作到下一动作 tick 前执行”；
        // - 防止开火事件内立刻改视角导致与开火流程耦合。
        state.aimPullDelayTicks = 1;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // 减法与执行都在 END，保证同一 tick 序列稳定可预测。
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // 记忆时间无论当前是否挂起动作都要稳定减法。
        tickDownAssistMemoryForAllPlayers();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }
        // Uses get rather than stateFor, so a tick never creates an empty entry for a player that
        // has no state.
        PlayerAssistState state = STATE_BY_PLAYER.get(player.m_20148_());
        if (state == null) {
            return;
        }
        // Worked example: a shot sets the delay to 1; the next END tick decrements it to 0, the
        // check below then passes, and the pull is applied on that same tick.
        if (state.aimPullDelayTicks > 0) {
            state.aimPullDelayTicks--;
        }
        // While waiting or with nothing queued, the entry is still removed if empty, for example
        // after tickDown has cleared an expired memory.
        if (state.pendingTarget == null || state.aimPullDelayTicks > 0) {
            pruneIfEmpty(player.m_20148_(), state);
            return;
        }
        LivingEntity target = state.pendingTarget;
        // A target failing m_6084_ or whose m_9236_ differs from the player's cancels the request
        // instead of aiming across levels.
        if (!target.m_6084_() || target.m_9236_() != player.m_9236_()) {
            state.clearPending();
            pruneIfEmpty(player.m_20148_(), state);
            return;
        }
        if (!AssistAimHelper.isAnnihilator(player.m_21205_())) {
            // 切枪兜底：挂起动作不能跨武器执行。
            state.clearPending();
            pruneIfEmpty(player.m_20148_(), state);
            return;
        }
        // 最后做一次门槛复核，防止状态残留或边界场景下误执行。
        if (!AssistAimHelper.canAssistToward(player, target)) {
            state.clearPending();
            pruneIfEmpty(player.m_20148_(), state);
            return;
        }
        // 明确：这里不是平滑插值，而是直接写入“下一角度”。
        // 角度推进收敛在 Helper，Executor 只负责把结果落到本地玩家。
        float nextYaw = AssistAimHelper.stepYawToward(player, target);
        float nextPitch = AssistAimHelper.stepPitchToward(player, target);
        player.m_146922_(nextYaw);
        player.m_5616_(nextYaw);
        player.m_146926_(nextPitch);
        // 单次牵引后立即清理，保持“只影响后续一发”。
        state.clearPending();
        pruneIfEmpty(player.m_20148_(), state);
    }

    /**
     * Runs over every stored player, not just the local one. Memory set to 40 on a hit reaches 0
     * on the 40th END tick after it, and clearHitMemory runs then. Removing through the iterator
     * is allowed on the concurrent map during iteration.
     */
    private static void tickDownAssistMemoryForAllPlayers() {
        // 采用全量遍历，所有玩家的记忆都会递减。
        Iterator<Map.Entry<UUID, PlayerAssistState>> iterator = STATE_BY_PLAYER.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PlayerAssistState> entry = iterator.next();
            PlayerAssistState state = entry.getValue();
            if (state.assistMemoryTicksRemaining > 0) {
                state.assistMemoryTicksRemaining--;
                if (state.assistMemoryTicksRemaining <= 0) {
                    state.clearHitMemory();
                }
            }
            // A pending pull keeps the entry alive after the memory expires, because isEmpty
            // checks all five fields.
            if (state.isEmpty()) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // 登出后清理缓存，避免跨会话残留问题。
        STATE_BY_PLAYER.remove(event.getEntity().m_20148_());
    }

    private static PlayerAssistState stateFor(UUID playerId) {
        // computeIfAbsent creates at most one state object per player key.
        return STATE_BY_PLAYER.computeIfAbsent(playerId, key -> new PlayerAssistState());
    }

    private static void pruneIfEmpty(UUID playerId, PlayerAssistState state) {
        if (state.isEmpty()) {
            STATE_BY_PLAYER.remove(playerId);
        }
    }

    @Nullable
    private static LivingEntity resolveCachedTarget(LocalPlayer player, PlayerAssistState state) {
        // A target is only offered when an ID was recorded and memory time is left; -1 marks that
        // no entity ID is stored.
        if (state.lastHitTargetId == null || state.lastHitTargetEntityId < 0 || state.assistMemoryTicksRemaining <= 0) {
            return null;
        }
        // The stored entity ID is looked up in the player's current m_9236_; if it now names some
        // other entity, the UUID comparison below rejects it.
        Entity entity = player.m_9236_().m_6815_(state.lastHitTargetEntityId);
        // 双键校验（实体 ID + UUID）可避免实体 ID 复用导致误判。
        if (!(entity instanceof LivingEntity living)) {
            return null;
        }
        if (!living.m_20148_().equals(state.lastHitTargetId)) {
            return null;
        }
        // 记忆是“短期候选”，开枪时仍需再过一次门槛。
        if (!AssistAimHelper.canAssistToward(player, living)) {
            return null;
        }
        return living;
    }

    /**
     * 单玩家牵引状态：
     * 1) assistMemoryTicksRemaining：记忆可用时长；
     * 2) pendingTarget：本枪的一次性牵引请求；
     * 3) aimPullDelayTicks：开枪后延迟几 tick 才执行。
     */
    private static final class PlayerAssistState {
        // 命中快照与记忆剩余时间协同工作：前者定义“认谁”，后者定义“记多久”。
        @Nullable
        private UUID lastHitTargetId;
        /**
         * -1 is the empty marker tested by isEmpty and resolveCachedTarget.
         */
        private int lastHitTargetEntityId = -1;
        private int assistMemoryTicksRemaining;

        @Nullable
        private LivingEntity pendingTarget; // 本枪一次性牵引目标
        /**
         * Counts down in onClientTick; the pull is applied on the tick it reaches 0.
         */
        private int aimPullDelayTicks;

        private void clearHitMemory() {
            // 记忆过期后必须把实体 ID 一并清掉，保证实体复用场景下不串目标。
            lastHitTargetId = null;
            lastHitTargetEntityId = -1;
            assistMemoryTicksRemaining = 0;
        }

        private void clearPending() {
            // Clears only the pull request and leaves the hit memory, so a later shot inside the
            // window can queue a pull again.
            pendingTarget = null;
            aimPullDelayTicks = 0;
        }

        /**
         * True only when both the hit memory and the pull request are at defaults; callers then
         * remove the entry from the map.
         */
        private boolean isEmpty() {
            return lastHitTargetId == null
                    && lastHitTargetEntityId < 0
                    && assistMemoryTicksRemaining <= 0
                    && pendingTarget == null
                    && aimPullDelayTicks <= 0;
        }
    }
}
