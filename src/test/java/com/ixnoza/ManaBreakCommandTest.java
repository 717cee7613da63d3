/*
 * Tests /manabreak. Turning it on adds the player's UUID to activePlayers and sends a
 * mana_break_state packet that the client applies. The set is saved to manabreak_players.json on
 * quit and restored and resent on the next join. The command needs level 2, a player and a real
 * change.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManaBreakCommandTest {
    /**
     * Offline players get the name-based UUID of "OfflinePlayer:" plus their name, so these equal
     * the ids of the joined Alex and Bob.
     */
    private static final UUID ALEX = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes());
    private static final UUID BOB = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes());

    @Test
    void turningItOnSendsTheStateToTheClientHud(@TempDir Path world) {
        ManaBreak.activePlayers.clear();
        Game.start(world);
        Game.run("join Alex 2");

        String out = Game.run("Alex /manabreak on", "tick", "status Alex");
        assertTrue(out.contains("packet ixnoza:mana_break_state -> Alex"), out);
        assertTrue(out.contains("client: manabreak true"), out);
        assertTrue(ManaBreak.activePlayers.contains(ALEX));
    }

    @Test
    void theSetIsSavedOnQuitAndSentAgainOnJoin(@TempDir Path world) throws Exception {
        Game.start(world);
        ManaBreak.setSavePath(world);
        Game.run("join Alex", "Alex /manabreak on", "quit Alex");
        assertTrue(Files.readString(world.resolve("manabreak_players.json")).contains(ALEX.toString()));

        // Only the in-memory set is emptied before the restart, so Alex can come back into it only
        // from the saved file.
        ManaBreak.activePlayers.clear();
        Game.start(world);
        String out = Game.run("join Alex", "tick", "status Alex");
        assertTrue(out.contains("client: manabreak true"), out);
        assertTrue(ManaBreak.activePlayers.contains(ALEX));
    }

    @Test
    void theCommandNeedsLevelTwoAPlayerAndAChange(@TempDir Path world) {
        Game.start(world);
        Game.run("join Alex 2", "join Bob 0");

        assertTrue(Game.run("Alex /manabreak on Bob").contains("packet ixnoza:mana_break_state -> Bob"));
        assertTrue(Game.run("Alex /manabreak off Bob").contains("packet ixnoza:mana_break_state -> Bob"));
        // Turning off a player who is already off changes nothing: the reply is just "-> 1", with
        // no packet.
        String repeat = Game.run("Alex /manabreak off Bob");
        assertEquals("-> 1", repeat.trim());

        // Bob at level 0 fails the requirement, so the command is unknown to him and his UUID is
        // not added.
        assertTrue(Game.run("Bob /manabreak on").contains("error: Unknown or incomplete command"));
        assertFalse(ManaBreak.activePlayers.contains(BOB));
        assertTrue(Game.run("/manabreak on").contains("error: A player is required to run this command here"));
        assertTrue(Game.run("Alex /manabreak on Nobody").contains("error: No player was found"));
    }
}
