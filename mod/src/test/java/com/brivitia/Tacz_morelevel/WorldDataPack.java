package com.brivitia.Tacz_morelevel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Game;

/** A data pack a test writes into the booted world's datapacks folder, and takes away again. */
public final class WorldDataPack {
    private final Game game;
    private final Path root;

    public WorldDataPack(Game game, String name) {
        this.game = game;
        this.root = game.gameDir().resolve("world").resolve("datapacks").resolve(name);
    }

    /** Writes data/tacz_morelevel/{@code path}; the next reload reads it. */
    public void write(String path, String json) throws IOException {
        Path file = root.resolve("data/tacz_morelevel").resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json, StandardCharsets.UTF_8);
    }

    /** Deletes the pack and reloads, so the mod's own data stands again. */
    public void remove() throws IOException {
        if (Files.exists(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(p);
                }
            }
        }
        game.reload();
    }
}
