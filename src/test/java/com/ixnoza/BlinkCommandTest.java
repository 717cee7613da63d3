/*
 * Tests blink: the caster stays put until eight ticks after the command, then teleports 15 blocks
 * along its look with sound, particles and a buff. When that spot is blocked, the landing is
 * searched upward, then downward over ground, or else the caster stays where it is.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlinkCommandTest {
    @BeforeEach
    void start(@TempDir Path world) {
        Game.start(world);
        Game.run("join Alex");
    }

    /**
     * Puts Alex at (x, y, 0.5) with yaw 0 and the given pitch, blinks, and cuts the coordinates
     * out of the teleport line; 17 is the length of "teleport Alex to ".
     */
    private static String blinkFrom(String x, String y, String pitch) {
        Game.run("tp Alex " + x + " " + y + " 0.5 0 " + pitch);
        String out = Game.run("Alex /blink", "tick 8");
        return out.substring(out.indexOf("teleport Alex to ") + 17, out.indexOf('\n', out.indexOf("teleport Alex to ")));
    }

    @Test
    void blinkMovesTheCasterAlongItsLookAfterTheDelayWithItsBuff() {
        String out = Game.run("tp Alex 0 0 0 0 0", "Alex /blink", "status Alex");
        assertTrue(out.contains("pos 0.00 0.00 0.00"), out);

        out = Game.run("tick 8", "status Alex");
        assertTrue(out.contains("teleport Alex to 0.00 0.00 15.00"), out);
        assertTrue(out.contains("sound ixnoza:blink at 0 0 15"), out);
        assertTrue(out.contains("particles dust(0.3 0.0 1.0 1.0) x20"), out);
        assertTrue(out.contains("effect ixnoza:blink_buff"), out);
        assertEquals("-> 0", Game.run("/blink").trim());
    }

    @Test
    void theSpotSearchGoesUpThenDownOverGroundElseStays() {
        assertEquals("0.50 0.00 15.50", blinkFrom("0.5", "0", "0"));

        Game.run("block 0 0 15", "block 0 1 15");
        assertEquals("0.50 2.00 15.50", blinkFrom("0.5", "0", "0"));

        for (int y = 15; y <= 27; y++) {
            Game.run("block 5 " + y + " 0");
        }
        assertEquals("5.50 5.00 0.50", blinkFrom("5.5", "30", "90"));
        Game.run("block 5 8 0");
        assertEquals("5.50 11.25 0.50", blinkFrom("5.5", "30", "90"));

        // Looking straight down from y 0 finds no spot, yet the buff is still granted.
        String out = Game.run("tp Alex 0 0 0 0 90", "Alex /blink", "tick 8", "status Alex");
        assertTrue(out.contains("pos 0.00 0.00 0.00"), out);
        assertTrue(out.contains("effect ixnoza:blink_buff"), out);
    }
}
