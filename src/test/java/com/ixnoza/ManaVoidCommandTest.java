/*
 * Tests /manavoid with a caster and a victim. The effect and animation packets go to the victim
 * and a sound plays at its position at once. Eight ticks later, living entities near the victim
 * are damaged and stunned, except the caster. It also checks what the stun blocks and how the
 * damage is worked out.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import io.github.apace100.apoli.component.PowerHolderComponent;

import net.minecraft.class_1309;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManaVoidCommandTest {
    @BeforeEach
    void start(@TempDir Path world) {
        Game.start(world);
        // Alex at the origin, Bob 2 blocks away on x, Zed 1 block past Bob and Far 18 blocks past
        // him.
        Game.run("join Alex", "join Bob", "tp Bob 2 0 0", "mob Zed 3 0 0", "mob Far 20 0 0");
    }

    private static boolean stunned(String name) {
        return Game.living(name).method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN);
    }

    @Test
    void manaVoidHurtsAndStunsAllAroundTheVictimButTheCaster() {
        // Bob misses 10 of his 60 mana, so after the eight-tick delay he and Zed each lose 10
        // health, while Alex, the caster, and Far keep 20.
        String out = Game.run("mana Bob 50 60", "Alex /manavoid Alex Bob");
        assertTrue(out.contains("packet ixnoza:mana_void_effect -> Bob"), out);
        assertTrue(out.contains("packet ixnoza:animation_sync -> Bob"), out);
        assertTrue(out.contains("sound ixnoza:mana_void at 2 0 0"), out);
        assertEquals(20, Game.living("Bob").health);

        out = Game.run("tick 8");
        assertTrue(out.contains("particles field_17909 x30"), out);
        assertEquals(10, Game.living("Bob").health);
        assertEquals(10, Game.living("Zed").health);
        assertTrue(stunned("Bob") && stunned("Zed"));
        assertEquals(20, Game.living("Alex").health);
        assertEquals(20, Game.living("Far").health);
        assertFalse(stunned("Alex") || stunned("Far"));

        // Ten more ticks, 18 in all, and the stun has worn off.
        Game.run("tick 10");
        assertFalse(stunned("Bob") || stunned("Zed"));
    }

    @Test
    void theStunBlocksEachActionUntilItEnds() {
        // Walker is stunned too, so its unchanged position after five ticks shows that a stunned
        // mob does not move.
        Game.run("mob Walker 10 0 10", "effect Bob ixnoza:mana_void_stun 10", "effect Walker ixnoza:mana_void_stun 10");
        String out = Game.run("use Bob", "attack Bob Alex", "drop Bob", "gamemode Bob creative", "power Bob dash", "attack Alex Bob");
        assertTrue(out.contains("Bob uses stick: FAIL"), out);
        assertTrue(out.contains("nothing dropped") && out.contains("gamemode changed: false"), out);
        assertEquals(20, Game.living("Alex").health);
        assertEquals("[origins:dash used 0]", PowerHolderComponent.KEY.get(Game.living("Bob")).getPowers().toString());
        class_1309 bob = Game.living("Bob");
        bob.method_6043();
        assertEquals("0.00 0.00 0.00", bob.method_18798().toString());
        Game.run("tick 5");
        assertEquals("10.00 0.00 10.00", Game.living("Walker").method_19538().toString());

        // Eleven ticks in, the 10-tick stuns are over and every action blocked before now goes
        // through.
        out = Game.run("tick 6", "use Bob", "attack Bob Alex", "drop Bob", "gamemode Bob creative", "power Bob dash", "tick 5", "attack Alex Bob");
        assertTrue(out.contains("Bob uses stick: SUCCESS") && out.contains("dropped stick"), out);
        assertTrue(out.contains("gamemode changed: true"), out);
        assertEquals(19, Game.living("Alex").health);
        assertEquals("[origins:dash used 1]", PowerHolderComponent.KEY.get(bob).getPowers().toString());
        assertNotEquals(0, bob.method_18798().field_1352);
        assertNotEquals("10.00 0.00 10.00", Game.living("Walker").method_19538().toString());

        // The mana_break effect also makes item use fail.
        Game.run("effect Alex ixnoza:mana_break 20");
        assertTrue(Game.run("use Alex").contains("Alex uses stick: FAIL"));
    }

    @Test
    void theDamageIsTheMissingManaOfTheFirstManaPower() {
        // The empty stamina resource (0 of 100) comes first, yet the damage is 5, from the 60
        // minus 55 of the mana one.
        Game.run("mana Bob 0 100 stamina", "mana Bob 55 60", "Alex /manavoid Alex Bob", "tick 8");
        assertEquals(15, Game.living("Bob").health);

        // With full mana the damage is 0, but the stun still applies.
        Game.run("tick 10", "mana Bob 60 60", "Alex /manavoid Alex Bob", "tick 8");
        assertEquals(15, Game.living("Bob").health);
        assertTrue(stunned("Bob"));

        assertTrue(Game.run("Alex /manavoid Alex Nobody").contains("error: No player was found"));
    }
}
