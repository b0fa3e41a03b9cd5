/*
 * Feeds each check its game events through console lines and asserts the violation level on both
 * sides of its limit. Each test enables the bundled config, so the numbers here pin the shipped
 * thresholds, and changing a default in config.yml will break the matching test.
 */
package com.melronia.plugin;

import static com.melronia.plugin.check.CheckType.AUTOCLICKER;
import static com.melronia.plugin.check.CheckType.FLY;
import static com.melronia.plugin.check.CheckType.KILLAURA;
import static com.melronia.plugin.check.CheckType.NOFALL;
import static com.melronia.plugin.check.CheckType.REACH;
import static com.melronia.plugin.check.CheckType.SPEED;
import static com.melronia.plugin.check.CheckType.XRAY;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Each check flags its cheat from game events and leaves play under its limits alone.
 */
class ChecksTest extends PluginTest {

    @Test
    void killAuraFlagsHitsFacingAwayAndLongFastStreaks() throws Exception {
        enable();
        // Alex stands two blocks along z from Steve, who faces yaw 0 by default, so the first hit
        // passes; turning to yaw 180 makes the same hit flag.
        run("join Steve", "join Alex", "move Alex 0 64 2", "hit Steve Alex");
        assertEquals(0, vl("Steve", KILLAURA));
        run("move Steve 0 64 0 yaw=180", "hit Steve Alex");
        assertEquals(1, vl("Steve", KILLAURA));
        // Facing again: a streak of five fast hits passes, the sixth flags.
        run("move Steve 0 64 0 yaw=0", "wait 60", "hit Steve Alex 6");
        // The six-hit burst leaves the level at 1 and the seventh hit raises it to 2, which pins
        // the streak limit the check allows.
        assertEquals(1, vl("Steve", KILLAURA));
        run("hit Steve Alex");
        assertEquals(2, vl("Steve", KILLAURA));
    }

    @Test
    void reachFlagsHitsFromBeyondMaxReach() throws Exception {
        enable();
        // A hit from three blocks away passes and one from five flags, so the reach limit lies
        // between the two.
        run("join Steve", "join Alex", "move Alex 0 64 3", "hit Steve Alex");
        assertEquals(0, vl("Steve", REACH));
        run("move Alex 0 64 5", "hit Steve Alex");
        assertEquals(1, vl("Steve", REACH));
    }

    @Test
    void autoClickerFlagsEachClickOverMaxCpsButNotPhysicalActions() throws Exception {
        enable();
        // Thirty PHYSICAL actions count for nothing and twenty clicks stay within the limit; five
        // more a tick later give a level of 5, one for each excess click.
        run("join Steve", "interact Steve 30 PHYSICAL", "interact Steve 20");
        assertEquals(0, vl("Steve", AUTOCLICKER));
        run("interact Steve 5");
        assertEquals(5, vl("Steve", AUTOCLICKER));
    }

    @Test
    void flyFlagsRisingAfterTenAirMovesAndHovering() throws Exception {
        enable();
        run("join Steve");
        // Ten rising air moves, to y 65 through 74, go unflagged, and the eleventh rise is the
        // first one that flags.
        for (int y = 65; y <= 74; y++) {
            run("move Steve 0 " + y + " 0 ground=false");
        }
        assertEquals(0, vl("Steve", FLY));
        run("move Steve 0 75 0 ground=false");
        assertEquals(1, vl("Steve", FLY));
        // Air moves 12 to 21 stay level; hovering counts after 20.
        for (int i = 0; i < 10; i++) {
            run("move Steve 0 75 0 ground=false");
        }
        assertEquals(2, vl("Steve", FLY));
    }

    @Test
    void speedFlagsMovesOverMaxSpeedAllowingSprint() throws Exception {
        enable();
        // The sprinting move covers 1.0 block and passes; the later non-sprinting move covers 1.5
        // blocks and flags.
        run("join Steve", "move Steve 0.5 64 0", "wait 60", "move Steve 1.5 64 0 sprint=true");
        assertEquals(0, vl("Steve", SPEED));
        run("wait 60", "move Steve 3 64 0 sprint=false");
        assertEquals(1, vl("Steve", SPEED));
    }

    @Test
    void noFallFlagsLandingWithoutFallDistance() throws Exception {
        enable();
        // A landing that reports a fall distance of 5 passes, while landing after a 5-block drop
        // with a fall distance of 0 flags.
        run("join Steve", "move Steve 0 60 0 ground=false fall=5", "move Steve 0 59 0 ground=true fall=5");
        assertEquals(0, vl("Steve", NOFALL));
        run("move Steve 0 55 0 ground=false fall=5", "move Steve 0 54 0 ground=true fall=0");
        assertEquals(1, vl("Steve", NOFALL));
    }

    @Test
    void xRayFlagsOreRatioOverASample() throws Exception {
        enable();
        // Ten diamond ores in the first fifty breaks stay under the limit; twenty-five deepslate
        // diamond ores in the next fifty flag, so the deepslate variant counts as ore.
        run("join Steve", "break Steve DIAMOND_ORE 10", "break Steve STONE 40");
        assertEquals(0, vl("Steve", XRAY));
        run("break Steve DEEPSLATE_DIAMOND_ORE 25", "break Steve STONE 25");
        assertEquals(1, vl("Steve", XRAY));
    }

    @Test
    void bypassAndDisabledChecksFlagNobody() throws Exception {
        // Speed is switched off through the config override, and Ghost's 25 clicks, which would
        // otherwise give a level of 5, are skipped because of aegis.bypass.
        enable("checks.speed.enabled", false);
        run("join Steve", "join Ghost aegis.bypass", "move Steve 1.5 64 0", "move Ghost 1.5 64 0",
                "interact Ghost 25");
        assertEquals(0, vl("Steve", SPEED));
        assertEquals(0, vl("Ghost", AUTOCLICKER));
    }
}
