/*
 * Tests the mana break hit by Alex, who has /manabreak on. A charged hit burns part of the
 * target's mana resource, slows the target, shows its mana to Alex and deals 10 bonus damage two
 * ticks later. It also checks which resources burn, the burn's limits, food on player targets and
 * the blink buff.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerAttackTest {
    @BeforeEach
    void start(@TempDir Path world) {
        Game.start(world);
        Game.run("join Alex", "Alex /manabreak on", "join Bob");
    }

    @Test
    void aChargedHitBurnsManaSlowsAndDealsBonusDamageTwoTicksLater() {
        // Zed holds 50 of 100; the hit burns 10, a tenth of the maximum, leaving 40, and adds a
        // -0.34 modifier.
        String out = Game.run("mob Zed 0 0 3", "mana Zed 50 100", "attack Alex Zed");
        assertEquals(40, Game.mana("Zed"));
        assertEquals(-0.34, Game.slow("Zed"), 1e-6);
        assertTrue(out.contains("packet ixnoza:show_enemy_mana -> Alex"), out);
        assertTrue(out.contains("sound ixnoza:mana_break"), out);
        assertTrue(out.contains("particles dust(0.6 0.0 1.0 1.5) x20"), out);

        // The hit itself takes 1 health; the 10 bonus damage lands on the second tick, not the
        // first.
        assertEquals(19, Game.living("Zed").health);
        Game.run("tick");
        assertEquals(19, Game.living("Zed").health);
        assertTrue(Game.run("tick").contains("Zed took 10.0 player damage"));
        // Twenty ticks after the hit the slow modifier is gone.
        Game.run("tick 18");
        assertEquals(0, Game.slow("Zed"));
    }

    @Test
    void theSlowEndsOnAnEntityInAnotherDimensionThanThePlayers() {
        Game.run("mob Zed 0 0 3", "mana Zed 50 100", "attack Alex Zed");
        class_1309 zed = Game.living("Zed");
        Main.server.world.entities.remove(zed.method_5628());
        Main.server.nether.add(zed);
        Game.run("tick 20");
        assertTrue(zed.method_5996(class_5134.field_23719).modifiers.isEmpty());
    }

    @Test
    void onlyChargedHitsOnManaNamedResourcesBurn() {
        Game.run("mob A 0 0 3", "mana A 50 100 power_mana_bar", "mob B 0 0 3", "mana B 50 100 blue_ma",
                "mob C 0 0 3", "mana C 50 100 stamina");
        // B's first hit comes right after the one on A and is not charged, so only its second,
        // five ticks later, burns: 40, not 30. C's stamina resource neither burns nor slows.
        Game.run("attack Alex A", "attack Alex B", "tick 5", "attack Alex B", "tick 5", "attack Alex C");
        assertEquals(40, Game.mana("A"));
        assertEquals(40, Game.mana("B"));
        assertEquals(50, Game.mana("C"));
        assertEquals(0, Game.slow("C"));
    }

    @Test
    void theBurnIsAtLeastOneAtMostWhatIsLeftAndEmptyingAddsThree() {
        // Small has 3 of 5: a tenth of 5 is 0.5, raised to the minimum of 1, leaving 2. Low has 7
        // of 100: the burn of 10 is cut to the 7 left, and emptying it makes the slow -0.40
        // instead of -0.34.
        Game.run("mob Small 0 0 3", "mana Small 3 5", "attack Alex Small", "tick 5", "mob Low 0 0 3", "mana Low 7 100");
        assertEquals(2, Game.mana("Small"));

        String out = Game.run("attack Alex Low", "tick 2");
        assertEquals(0, Game.mana("Low"));
        assertEquals(-0.40, Game.slow("Low"), 1e-6);
        assertTrue(out.contains("Low took 10.0 player damage"), out);
    }

    @Test
    void aPlayerTargetLosesSaturationBeforeFood() {
        // Bob's food of 10 with saturation 1 ends at 9 and 0: the saturation goes first.
        Game.run("mana Bob 50 100", "food Bob 10 1", "attack Alex Bob");
        class_1657 bob = (class_1657) Game.living("Bob");
        assertEquals(9, bob.method_7344().method_7586());
        assertEquals(0, bob.method_7344().method_7589());
    }

    @Test
    void blinkEmpowersTheNextBurnAndBlocksManaAndFoodFromRising() {
        // With the blink buff the burn doubles (50 to 30), and that hit uses the buff up.
        Game.run("mob Zed 0 0 3", "mana Zed 50 100", "mana Bob 50 100", "food Bob 20 0", "Alex /blink", "attack Alex Zed");
        assertEquals(30, Game.mana("Zed"));
        assertFalse(BlinkCommand.blinkBuffs.containsKey(Game.living("Alex").method_5667()));

        // Raising Zed's mana to 70 is undone on the next tick; lowering it to 20 holds, and a rise
        // to 25 is undone again.
        Game.run("tick", "mana Zed 70 100", "tick");
        assertEquals(30, Game.mana("Zed"));
        Game.run("mana Zed 20 100", "tick", "mana Zed 25 100", "tick");
        assertEquals(20, Game.mana("Zed"));

        // On a player, the blinked hit takes 20 mana, and food set back to 20 falls to 16 a tick
        // later.
        Game.run("Alex /blink", "tick 5", "attack Alex Bob", "food Bob 20 0", "tick");
        assertEquals(30, Game.mana("Bob"));
        assertEquals(16, ((class_1657) Game.living("Bob")).method_7344().method_7586());
    }
}
