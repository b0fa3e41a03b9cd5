/*
 * Covers what staff see and what follows a flag: alerts, the kick punishment and its log lines,
 * and the timed decay of violation levels.
 */
package com.melronia.plugin;

import static com.melronia.plugin.check.CheckType.AUTOCLICKER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.junit.jupiter.api.Test;

/**
 * Alerts, punishments, the log file and violation decay.
 */
class StaffTest extends PluginTest {

    @Test
    void alertWithSoundReachesStaffWhoTurnedAlertsOn() throws Exception {
        enable();
        // Mod holds aegis.alerts but never toggled alerts on, so only Admin receives the Speed
        // alert and its pling.
        run("join Admin aegis.admin", "join Mod aegis.alerts", "join Steve", "as Admin aegis alerts",
                "move Steve 1.5 64 0");
        assertEquals("ALERT » Steve failed Speed (x1)", lastMessage("Admin"));
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_PLING), player("Admin").getSounds());
        assertTrue(player("Mod").getMessages().isEmpty());
    }

    @Test
    void punishmentRunsAtItsLevelAndIsLogged() throws Exception {
        enable("logging.log-violations", true);
        run("join Steve", "interact Steve 29");
        // 29 clicks in one tick give a level of 9, one short of the level-10 kick, so the single
        // click that follows is what removes Steve.
        assertEquals(9, vl("Steve", AUTOCLICKER));
        assertNotNull(Bukkit.getPlayer("Steve"));
        run("interact Steve");
        assertNull(Bukkit.getPlayer("Steve"));
        // The log file is named after the current date.
        String log = Files.readString(folder.resolve("MelroNia/aegis-" + LocalDate.now() + ".log"));
        assertTrue(log.contains("Check: AutoClicker | Action: kick Steve Unfair advantage (AutoClicker)"), log);
        assertTrue(log.contains("[VIOLATION]") && log.contains("Check: AutoClicker | VL: 10"), log);
    }

    @Test
    void decayLowersViolationsByDecayAmount() throws Exception {
        // Decay runs on its own thread, so the loop polls for up to three seconds and stops at the
        // first change; 5 minus the decay amount of 2 gives the 3 asserted.
        enable("violation-decay.decay-interval", 1, "violation-decay.decay-amount", 2);
        run("join Steve", "interact Steve 25");
        assertEquals(5, vl("Steve", AUTOCLICKER));
        long deadline = System.currentTimeMillis() + 3000;
        while (vl("Steve", AUTOCLICKER) == 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(3, vl("Steve", AUTOCLICKER));
    }
}
