/*
 * Drives /aegis through console lines on a fresh server and asserts on violation levels, on the
 * last chat line a player received, and on tab completion results. Admin joins with aegis.admin
 * and reaches every subcommand, while Steve joins with no permission or with aegis.alerts alone.
 */
package com.melronia.plugin;

import static com.melronia.plugin.check.CheckType.AUTOCLICKER;
import static com.melronia.plugin.check.CheckType.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The /aegis subcommands, their permissions and tab completion.
 */
class AegisCommandTest extends PluginTest {

    @Test
    void resetClearsOneCheckOrAllAndNamesWhatItCannotFind() throws Exception {
        enable();
        // Steve's 1.5-block move flags Speed, and 25 clicks in one tick give an AutoClicker level
        // of 5, so resetting only speed must leave the 5 in place.
        run("join Admin aegis.admin", "join Steve", "move Steve 1.5 64 0", "interact Steve 25",
                "as Admin aegis reset Steve speed");
        assertEquals(0, vl("Steve", SPEED));
        assertEquals(5, vl("Steve", AUTOCLICKER));
        run("as Admin aegis reset Steve");
        assertEquals(0, vl("Steve", AUTOCLICKER));
        // Nobody is not online, so findPlayer answers before any data is touched.
        run("as Admin aegis reset Nobody");
        assertEquals("[AegisAC] Player not found: Nobody", lastMessage("Admin"));
        run("as Admin aegis reset Steve warp");
        assertEquals("[AegisAC] Unknown check: warp", lastMessage("Admin"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        enable();
        // The file on disk is edited after enabling, so the new prefix can only appear if reload
        // reads the file again.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
        config.set("prefix", "&a[Edited]");
        config.save(configFile());
        run("join Admin aegis.admin", "as Admin aegis reload");
        assertEquals("[Edited] Configuration reloaded.", lastMessage("Admin"));
    }

    @Test
    void refusesPlayersWithoutPermissionAndConsoleForPlayerCommands() throws Exception {
        enable();
        run("join Steve", "as Steve aegis alerts");
        assertEquals("[AegisAC] You do not have permission to do that.", lastMessage("Steve"));
        // The refusal has to come before the toggle, so Steve's alerts stay off.
        assertFalse(plugin.getDataManager().getPlayerData(player("Steve")).isAlertsEnabled());
        // The console's gui call has to end at the player-only refusal rather than fail on the
        // null player.
        assertTrue(Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "aegis gui"));
    }

    @Test
    void tabCompletesAllowedSubcommandsPlayersAndChecks() throws Exception {
        enable();
        run("join Admin aegis.admin", "join Steve aegis.alerts");
        assertEquals(List.of("alerts", "gui", "violations", "reset", "reload"),
                server.tabComplete(player("Admin"), "aegis "));
        assertEquals(List.of("reset", "reload"), server.tabComplete(player("Admin"), "aegis re"));
        assertEquals(List.of("alerts"), server.tabComplete(player("Steve"), "aegis "));
        // Only Steve matches "st" here, since Admin's name does not start with it.
        assertEquals(List.of("Steve"), server.tabComplete(player("Admin"), "aegis violations st"));
        assertEquals(List.of("KillAura"), server.tabComplete(player("Admin"), "aegis reset Steve k"));
    }
}
