/*
 * Base for the plugin tests. enable copies the bundled config.yml into the plugin's folder inside
 * a fresh temporary directory, applies any overrides, and only then starts the test server and
 * loads MelroNia, so the plugin reads the overrides at load. run sends console lines, the
 * remaining helpers read players, violation levels, open views and chat, and stop shuts the server
 * down after each test.
 */
package com.melronia.plugin;

import com.melronia.plugin.check.CheckType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInInventory;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Enables the plug-in in the stand-in server, as it loads ./plugins, in a temporary folder.
 */
abstract class PluginTest {

    @TempDir
    Path folder;
    StandInServer server;
    MelroNia plugin;

    /**
     * Enables the plug-in over its bundled config.yml with these settings, as path and value pairs.
     */
    void enable(Object... settings) throws Exception {
        File config = configFile();
        config.getParentFile().mkdirs();
        // Files.copy refuses an existing target, so enable can run only once per test.
        Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
        // Settings go in path and value pairs; an odd count throws on the last path, and each path
        // must be a String.
        for (int i = 0; i < settings.length; i += 2) {
            yaml.set((String) settings[i], settings[i + 1]);
        }
        yaml.save(config);
        server = new StandInServer();
        plugin = (MelroNia) server.load(getClass().getClassLoader(), folder.toFile());
    }

    @AfterEach
    void stop() {
        // This runs after every test and needs server to be set, so each test must call enable
        // first.
        server.stop();
    }

    File configFile() {
        return folder.resolve("MelroNia/config.yml").toFile();
    }

    /**
     * Runs console lines, each followed by a tick.
     */
    void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    StandInPlayer player(String name) {
        return (StandInPlayer) Bukkit.getPlayer(name);
    }

    int vl(String name, CheckType type) {
        // This uses the Player overload, which creates the player's data if it is missing.
        return plugin.getDataManager().getPlayerData(player(name)).getViolation(type).getViolationLevel();
    }

    StandInInventory openView(String name) {
        return (StandInInventory) player(name).getOpenInventory().getTopInventory();
    }

    String lastMessage(String name) {
        // This throws if the player has received no messages yet.
        return player(name).getMessages().get(player(name).getMessages().size() - 1);
    }
}
