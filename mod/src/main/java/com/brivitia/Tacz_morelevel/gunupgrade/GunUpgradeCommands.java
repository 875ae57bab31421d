/*
 * Adds a server command tree whose three leaves each run one GunUpgradeGenerator operation (probe,
 * generateAll, clearPack) against the server that owns the command source. Each leaf reports its
 * counts together with the pack root path from GunUpgradePackPaths as a translated message. Any
 * exception is turned into a translated failure message and a result of 0. After a successful
 * generation, the all leaf also sends a hint with two clickable links.
 */
package com.brivitia.Tacz_morelevel.gunupgrade;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 命令：<b>/tacz_morelevel gun_upgrade test | all | clear</b>
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GunUpgradeCommands {
    /** 数据包过大时推荐安装的模组链接 */
    private static final String URL_PACKET_FIXER = "https://www.curseforge.com/minecraft/mc-mods/packet-fixer";
    /**
     * Second link target; sendPacketSizeHint shows it next to the first.
     */
    private static final String URL_XXL_PACKETS = "https://www.curseforge.com/minecraft/mc-mods/xxl-packets";

    private GunUpgradeCommands() {
    }

    /**
     * Forge calls this on its main event bus because the class is annotated as an
     * EventBusSubscriber; it only forwards the dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /** 注册命令树 */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Builds tacz_morelevel, then gun_upgrade, then the test, all and clear literals. The all
        // and clear leaves carry a requires predicate at level 2, which test lacks.
        LiteralArgumentBuilder<CommandSourceStack> root =
                Commands.<CommandSourceStack>m_82127_("tacz_morelevel")
                        .then(Commands.<CommandSourceStack>m_82127_("gun_upgrade")
                                .then(Commands.<CommandSourceStack>m_82127_("test")
                                        .executes(GunUpgradeCommands::test))
                                .then(Commands.<CommandSourceStack>m_82127_("all")
                                        .requires(s -> s.m_6761_(2))
                                        .executes(GunUpgradeCommands::all))
                                .then(Commands.<CommandSourceStack>m_82127_("clear")
                                        .requires(s -> s.m_6761_(2))
                                        .executes(GunUpgradeCommands::clear)));

        dispatcher.register(root);
    }

    /** 扫描统计可升级枪与配方情况 */
    private static int test(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        // Both the generator and the pack path are resolved against this server.
        MinecraftServer server = source.m_81377_();
        try {
            GunUpgradeGenerator.ProbeResult r = GunUpgradeGenerator.probe(server);
            // Message arguments in order: scanned, eligible, with recipe, without recipe, then the
            // pack root path.
            source.m_288197_(() -> Component.m_237110_(
                    "commands.tacz_morelevel.gun_upgrade.test.success",
                    r.scanned(),
                    r.eligible(),
                    r.withRecipe(),
                    r.withoutRecipe(),
                    GunUpgradePackPaths.packRoot(server).toString()), false);
            // The command result is the eligible count, so a probe that finds no eligible guns
            // also returns 0, the same value as a failure.
            return r.eligible();
        } catch (Exception e) {
            // A null exception message is replaced by an empty string, so the translation still
            // receives its argument.
            source.m_81352_(Component.m_237110_(
                    "commands.tacz_morelevel.gun_upgrade.test.failed",
                    e.getMessage() == null ? "" : e.getMessage()));
            return 0;
        }
    }

    /** 生成全部升级数据，并提示数据包大小问题 */
    private static int all(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        MinecraftServer server = source.m_81377_();
        try {
            GunUpgradeGenerator.GenerateResult r = GunUpgradeGenerator.generateAll(server);
            source.m_288197_(() -> Component.m_237110_(
                    "commands.tacz_morelevel.gun_upgrade.all.success",
                    r.scanned(),
                    r.eligible(),
                    r.gunsOk(),
                    r.gunsSkipped(),
                    r.writtenFiles(),
                    r.recipesWritten(),
                    GunUpgradePackPaths.packRoot(server).toString()), true);
            // The hint is sent only after generation succeeds, not on the failure path.
            sendPacketSizeHint(source);
            // The result counts only guns processed successfully; skipped guns are not included.
            return r.gunsOk();
        } catch (Exception e) {
            source.m_81352_(Component.m_237110_(
                    "commands.tacz_morelevel.gun_upgrade.all.failed",
                    e.getMessage() == null ? "" : e.getMessage()));
            return 0;
        }
    }

    /**
     * 可点击链接：提示安装放宽数据包大小限制的模组。
     */
    private static void sendPacketSizeHint(CommandSourceStack source) {
        // Sends three separate messages: a gold header, a line with two links separated by gray
        // spacing, and a gray tail.
        source.m_288197_(() -> Component.m_237115_("message.tacz_morelevel.packet_size_hint")
                .m_130940_(ChatFormatting.GOLD), false);
        source.m_288197_(() -> Component.m_237113_("  ")
                .m_7220_(link("message.tacz_morelevel.packet_fixer",
                        "message.tacz_morelevel.packet_fixer.tooltip",
                        URL_PACKET_FIXER))
                .m_7220_(Component.m_237113_("  ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(link("message.tacz_morelevel.xxl_packets",
                        "message.tacz_morelevel.xxl_packets.tooltip",
                        URL_XXL_PACKETS)), false);
        source.m_288197_(() -> Component.m_237115_("message.tacz_morelevel.packet_size_hint.tail")
                .m_130940_(ChatFormatting.GRAY), false);
    }

    /**
     * Builds a translated label styled aqua, with an OPEN_URL click action for url and a hover
     * event that shows the tooltipKey translation.
     */
    private static MutableComponent link(String nameKey, String tooltipKey, String url) {
        return Component.m_237115_(nameKey).m_130948_(Style.f_131099_
                .m_131140_(ChatFormatting.AQUA)
                .m_131162_(true)
                .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, url))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                        Component.m_237115_(tooltipKey))));
    }

    /** 清除生成包目录 */
    private static int clear(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        MinecraftServer server = source.m_81377_();
        try {
            // If clearPack throws, no success message is sent and the result is 0. On success the
            // result is always 1.
            GunUpgradeGenerator.clearPack(server);
            source.m_288197_(() -> Component.m_237110_(
                    "commands.tacz_morelevel.gun_upgrade.clear.success",
                    GunUpgradePackPaths.packRoot(server).toString()), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237110_(
                    "commands.tacz_morelevel.gun_upgrade.clear.failed",
                    e.getMessage() == null ? "" : e.getMessage()));
            return 0;
        }
    }
}
