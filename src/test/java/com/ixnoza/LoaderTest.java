/*
 * Checks that start applies the mixins, seen as an onAttack method declared on class_1657, and
 * registers the commands: Steve's /manabreak on returns 1, and /blink from the console returns 0
 * with no teleport.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.class_1657;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoaderTest {
    @Test
    void startAppliesTheMixinsAndRegistersTheCommands(@TempDir Path world) {
        Game.start(world);
        assertTrue(Arrays.stream(class_1657.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("onAttack")));

        String out = Game.run("join Steve", "Steve /manabreak on", "/blink", "tick 8");
        assertTrue(out.contains("-> 1"), out);
        assertTrue(out.contains("-> 0"), out);
        assertFalse(out.contains("teleport"), out);
    }
}
