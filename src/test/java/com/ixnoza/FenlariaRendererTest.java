/*
 * Checks that a counterspell sends the fenlaria effect packet to the caster and draws its sphere
 * one block above the target (Bob at 5 0 5 gives 5 1 5). It also checks that nothing is drawn 1100
 * ms later, past the 1000 ms duration, and that an unknown target errors with no packet sent.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FenlariaRendererTest {
    @Test
    void counterspellDrawsAtTheTargetUntilItsTimeRuns(@TempDir Path world) throws Exception {
        Game.start(world);
        Game.run("join Alex", "join Bob", "tp Bob 5 0 5");
        String frame = world.resolve("frame.png").toString();

        String out = Game.run("Alex /counterspellanim Bob", "tick", "frame " + frame);
        assertTrue(out.contains("packet ixnoza:fenlaria_effect -> Alex"), out);
        assertTrue(out.contains("centre 5.00 1.00 5.00"), out);

        Game.sleep(1100);
        assertFalse(Game.run("frame " + frame).contains("draw"));

        out = Game.run("Alex /counterspellanim Nobody");
        assertTrue(out.contains("error: No player was found"), out);
        assertFalse(out.contains("packet"), out);
    }
}
