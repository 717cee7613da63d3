/*
 * Checks the counterspell animation across clients. One cast sends animation_sync to both the
 * caster and the target, plays the fenlaria sound and gives the target one fenlaria layer. A
 * second cast stacks another layer instead of restarting the first, and the layers clear by
 * themselves. It also checks that every animation the commands send is registered under the mod
 * id.
 */
package com.ixnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimationTest {
    private static String layersOfBob() {
        // Bob is looked up in the client world by his server entity id, so the layers read are the
        // ones his client holds.
        class_742 bob = (class_742) Main.client.field_1687.method_8469(Game.living("Bob").method_5628());
        return PlayerAnimationAccess.getPlayerAnimLayer(bob).toString();
    }

    @Test
    void counterspellPlaysOnEveryClientAndEachLayerEndsOnItsOwn(@TempDir Path world) throws Exception {
        Game.start(world);
        Game.run("join Alex", "join Bob");

        String out = Game.run("Alex /counterspellanim Bob", "tick");
        assertTrue(out.contains("packet ixnoza:animation_sync -> Alex"), out);
        assertTrue(out.contains("packet ixnoza:animation_sync -> Bob"), out);
        assertTrue(out.contains("sound ixnoza:fenlaria at 0 0 0"), out);
        assertEquals("[fenlaria]", layersOfBob());

        Game.run("Alex /counterspellanim Bob", "tick");
        assertEquals("[fenlaria, fenlaria]", layersOfBob());
        Game.sleep(1800);
        Game.run("tick");
        assertEquals("[]", layersOfBob());
    }

    @Test
    void eachAnimationTheCommandsSendIsShipped() {
        for (String name : new String[] {"blink", "manavoid", "fenlaria"}) {
            assertNotNull(PlayerAnimationRegistry.getAnimation(new class_2960(ManaBreak.MOD_ID, name)), name);
        }
    }
}
