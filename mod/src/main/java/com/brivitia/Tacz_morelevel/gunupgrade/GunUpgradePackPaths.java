/*
 * Works out where the generated gun-upgrade pack lives and guards against deleting the wrong
 * directory. packRoot appends the fixed folder name to taczRoot, which uses the server's directory
 * and falls back to the game directory when the server is null. isSafePackRoot checks only the
 * shape of a path, not whether it exists.
 */
package com.brivitia.Tacz_morelevel.gunupgrade;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 生成包输出路径：
 * {@code <gameDir>/tacz/tacz_morelevel_gun_upgrades}。
 */
public final class GunUpgradePackPaths {
    /** 生成包目录名 */
    public static final String PACK_FOLDER_NAME = "tacz_morelevel_gun_upgrades";

    private GunUpgradePackPaths() {
    }

    /** TaCZ 运行时根目录（优先服务器目录下 tacz，否则游戏目录下 tacz） */
    public static Path taczRoot(MinecraftServer server) {
        if (server != null) {
            return server.m_6237_().toPath().resolve("tacz");
        }
        return FMLPaths.GAMEDIR.get().resolve("tacz");
    }

    /** 生成包根目录 */
    public static Path packRoot(MinecraftServer server) {
        return taczRoot(server).resolve(PACK_FOLDER_NAME);
    }

    /** 防误删：仅接受位于 tacz 目录下的 tacz_morelevel_gun_upgrades 目录 */
    public static boolean isSafePackRoot(Path packRoot) {
        if (packRoot == null) {
            return false;
        }
        // Because the path is normalized first, /a/tacz/x/../tacz_morelevel_gun_upgrades is judged
        // as /a/tacz/tacz_morelevel_gun_upgrades and passes.
        Path normalized = packRoot.toAbsolutePath().normalize();
        Path parent = normalized.getParent();
        // String.valueOf turns a null file name, such as that of a filesystem root, into the text
        // null, which fails the comparison instead of throwing. A path like
        // /a/other/tacz_morelevel_gun_upgrades fails on the parent name.
        return PACK_FOLDER_NAME.equals(String.valueOf(normalized.getFileName()))
                && parent != null
                && "tacz".equals(String.valueOf(parent.getFileName()));
    }
}
