/*
 * Runs the client side: each frame call renders to a PNG and prints a draw log. The tests read
 * both to check the HUD mana bar of the looked-at entity and when it hides, the mana void sphere
 * over time, and that the stun freezes the local player's input until it runs out.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    private Path frame;

    @BeforeEach
    void start(@TempDir Path world) {
        // activePlayers is static and outlives a test, so it is emptied before each start.
        ManaBreak.activePlayers.clear();
        Game.start(world);
        frame = world.resolve("frame.png");
        Game.run("join Alex", "join Bob", "mob Zed 0 0 3", "mana Zed 30 120", "Alex /manabreak on", "tick", "look Zed");
    }

    private String frame() {
        return Game.run("frame " + frame);
    }

    @Test
    void theHudDrawsTheManaBarOfTheEntityUnderTheCrosshair() throws Exception {
        assertTrue(frame().contains("hud text \"30 / 120\""));
        BufferedImage image = ImageIO.read(frame.toFile());
        // 30 of 120 fills a quarter: the fill colour ends at x 192 and the translucent black
        // background starts at 193.
        assertEquals(0xFF00BFFF, image.getRGB(173 + 19, 187));
        assertEquals(0xCC000000, image.getRGB(173 + 20, 187));
        assertEquals(0xFFFFFFFF, image.getRGB(172, 187));
    }

    @Test
    void theHudShowsNoBarWhenHiddenOffWithoutManaOrAfterTheTimer() throws Exception {
        Game.run("hud off");
        assertFalse(frame().contains("hud text"));
        Game.run("hud on", "mob Plain 0 0 4", "look Plain");
        assertFalse(frame().contains("hud text"));

        // The hit burns 8 of Bob's 80 mana (40 to 32). His bar stays up with nothing under the
        // crosshair, but it is gone 3000 ms later.
        Game.run("mana Bob 40 80", "attack Alex Bob", "tick", "look none");
        assertTrue(frame().contains("hud text \"32 / 80\""));
        Game.sleep(3000);
        assertFalse(frame().contains("hud text"));

        Game.run("look Zed", "Alex /manabreak off", "tick");
        assertFalse(frame().contains("hud text"));
    }

    @Test
    void aManaVoidEffectShrinksThenBurstsThenIsDropped() throws Exception {
        Game.run("Alex /manavoid Bob Alex", "tick 2");
        String out = frame();
        // Counts the "draw " occurrences in the log; early in the effect each frame draws three
        // times.
        assertEquals(3, out.split("draw ").length - 1, out);
        assertTrue(out.contains("colour 0.50 0.00 0.80"), out);
        Game.sleep(300);
        frame();
        Game.sleep(100);
        assertTrue(frame().contains("colour 0.60 0.00 1.00"));
        Game.sleep(300);
        assertFalse(frame().contains("draw "));
    }

    @Test
    void theStunFreezesTheClientsInputUntilItEnds() {
        class_746 alex = Main.client.field_1724;
        // Alex starts at the origin with yaw 0, slot 0 and a stick, and none of this input may
        // change that while the 6-tick stun lasts.
        Game.run("effect Alex ixnoza:mana_void_stun 6", "key forward", "key jump", "mouse move 50 0", "mouse click left",
                "mouse click middle", "mouse scroll 1", "tick 3");
        assertEquals("0.00 0.00 0.00", alex.method_19538().toString());
        assertEquals(0, alex.getYaw());
        assertEquals(0, alex.field_3913.field_3905);
        assertFalse(alex.field_3913.field_3904);
        assertEquals(20, Game.living("Zed").health);
        assertEquals(0, alex.selectedSlot);
        assertEquals("stick", alex.hotbar[0].toString());

        // Seven ticks in, the stun is over: the same 50-unit mouse move turns Alex by 7.5, the
        // click hits Zed for 1, scrolling 1 from slot 0 wraps to slot 8, and middle click puts
        // Zed's spawn egg there.
        Game.run("tick 4", "mouse move 50 0", "mouse click left", "mouse click middle", "mouse scroll 1", "tick 2");
        assertNotEquals(0, alex.method_23321());
        assertEquals(7.5, alex.getYaw(), 1e-4);
        assertEquals(19, Game.living("Zed").health);
        assertEquals(8, alex.selectedSlot);
        assertEquals("zed_spawn_egg", alex.hotbar[8].toString());
    }
}
