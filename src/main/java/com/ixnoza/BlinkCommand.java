/*
 * Registers a permission-gated "blink" command that moves the executing player about 15 blocks
 * along their look direction. blink looks for a landing spot in quarter-block steps from the
 * target point, first upward and then downward, and needs clear space at the feet and 1.8 blocks
 * above. The downward search also needs solid ground within about five blocks below. If no spot is
 * found, the player stays in place. The animation is broadcast at once, while the teleport,
 * particles, sound and status effect run on the server's executor after a 300 ms sleep on a
 * separate thread.
 */
package com.ixnoza;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public class BlinkCommand {
    /**
     * Maps a player UUID to the System.currentTimeMillis() value at which their blink buff ends;
     * public so code outside this class can read the expiry.
     */
    public static final Map<UUID, Long> blinkBuffs = new HashMap<>();
    public static final int BUFF_DURATION_MS = 5000;
    /**
     * Requires permission level 2 and runs blink with the command's source.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("blink")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> blink(ctx.getSource()))
        );
    }

    /**
     * Floors each coordinate to find the containing block and returns the block-state predicate
     * for it; floor rather than a plain cast keeps negative coordinates in the right block, e.g.
     * -0.5 floors to -1 where a cast would give 0.
     */
    private static boolean isSolidBlock(class_3222 player, class_243 pos) {
        class_2338 blockPos = new class_2338((int)Math.floor(pos.field_1352), (int)Math.floor(pos.field_1351), (int)Math.floor(pos.field_1350));
        return player.method_37908().method_8320(blockPos).method_26234(player.method_37908(), blockPos);
    }

    private static int blink(class_2168 source) {
        // A source that fails the player check, or yields no player, returns 0 without doing
        // anything.
        if (!source.method_43737()) return 0;
        class_3222 player = source.method_44023();
        if (player == null) return 0;

        double distance = 15.0;
        class_243 lookVec = player.method_5720();
        // Target is the current position plus the look vector scaled by 15; facing straight along
        // +X from (0, 64, 0) gives (15, 64, 0).
        class_243 targetPos = player.method_19538().method_1031(
                lookVec.field_1352 * distance,
                lookVec.field_1351 * distance,
                lookVec.field_1350 * distance
        );
        class_243 finalPos = null;
        // Upward search covers 31 heights, from the target up to 7.5 blocks above it (30 × 0.25),
        // and takes the first one where both the feet point and the point 1.8 blocks higher are
        // free; it does no ground check.
        for (int up = 0; up <= 30; up++) {
            class_243 checkPos = targetPos.method_1031(0, up * 0.25, 0);
            if (!isBlockColliding(player, checkPos) && !isBlockColliding(player, checkPos.method_1031(0, 1.8, 0))) {
                finalPos = checkPos;
                break;
            }
        }

        // The downward search runs only when the upward one found nothing, and its 40 steps reach
        // 10 blocks below the target.
        if (finalPos == null) {
            for (int down = 1; down <= 40; down++) {
                class_243 checkPos = targetPos.method_1023(0, down * 0.25, 0);
                if (!isBlockColliding(player, checkPos) && !isBlockColliding(player, checkPos.method_1031(0, 1.8, 0))) {
                    boolean hasGround = false;
                    // Ground probe checks 21 points from 0.1 to 5.1 blocks under the candidate
                    // (0.1 + 20 × 0.25) and stops at the first solid one.
                    for (int g = 0; g <= 20; g++) {
                        if (isSolidBlock(player, checkPos.method_1023(0, 0.1 + g * 0.25, 0))) {
                            hasGround = true;
                            break;
                        }
                    }
                    if (hasGround) {
                        finalPos = checkPos;
                        break;
                    }
                }
            }
        }

        // With no candidate found, the current position becomes the target, so the animation,
        // delay, effect and buff timer still happen.
        if (finalPos == null) finalPos = player.method_19538();

        // Sent before the delay so clients play the animation during the 300 ms wait.
        ManaBreak.sendAnimationToAll(player, "blink");

        // Effectively final copy so the lambda below can capture it.
        class_243 teleportPos = finalPos;

        // wait briefly, then teleport on the server thread
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {}
            // Queued with execute so the player and world changes run on the server's own thread
            // rather than on the sleeping helper thread.
            player.field_13995.execute(() -> {
                player.method_5859(teleportPos.field_1352, teleportPos.field_1351, teleportPos.field_1350);
                // Zeroes velocity and field_6017 right after the move, so motion and any value
                // held in that field don't carry over to the new spot.
                player.method_18800(0, 0, 0);
                player.field_6017 = 0;
                spawnBlinkParticles(player);
                // Played at the player's new block position with a null player argument, so the
                // caster is not excluded.
                player.method_37908().method_8396(
                        null,
                        player.method_24515(),
                        ManaBreakSounds.BLINK,
                        class_3419.field_15248,
                        1.0f, 1.0f
                );
                // Duration 100 ticks is five seconds at 20 ticks per second, the same span as
                // BUFF_DURATION_MS; amplifier 0.
                player.method_6092(new class_1293(ManaBreak.ManaBreakEffects.BLINK_BUFF, 100, 0, false, false, true));

            });
        }).start();
        // Recorded when the command runs, about 300 ms before the effect above is applied, so this
        // expiry is measured from the cast rather than from the teleport.
        blinkBuffs.put(player.method_5667(), System.currentTimeMillis() + BUFF_DURATION_MS);

        return 1;
    }
    private static void spawnBlinkParticles(class_3222 player) {
        // 20 particles are placed from random doubles in [0, 1): (r − 0.5) × 1.5 spreads x and z
        // from −0.75 to 0.75 around the player, and y runs from 0 to 2 blocks up.
        for (int i = 0; i < 20; i++) {
            double offsetX = (player.method_6051().method_43058() - 0.5) * 1.5;
            double offsetY = player.method_6051().method_43058() * 2.0;
            double offsetZ = (player.method_6051().method_43058() - 0.5) * 1.5;

            player.method_51469().method_14199(
                    new class_2390(new Vector3f(0.3f, 0.0f, 1.0f), 1.0f), // Deep blue color
                    player.method_23317() + offsetX,
                    player.method_23318() + offsetY,
                    player.method_23321() + offsetZ,
                    0, 0, 0, 0, 0 // no velocity
            );
        }
    }
    /**
     * Samples the bounding-box corners at pos: x and z each take −halfWidth and +halfWidth and y
     * takes 0 and height, giving 8 blocks; with width 0.6 and height 1.8 the offsets are ±0.3 and
     * 0/1.8. It returns true at the first block the predicate flags.
     */
    private static boolean isBlockColliding(class_3222 player, class_243 pos) {
        double halfWidth = player.method_17681() / 2;
        double height = player.method_17682();

        for (double dx = -halfWidth; dx <= halfWidth; dx += halfWidth * 2) {
            for (double dz = -halfWidth; dz <= halfWidth; dz += halfWidth * 2) {
                for (double dy = 0; dy <= height; dy += height) {
                    class_2338 checkPos = new class_2338((int)Math.floor(pos.field_1352 + dx), (int)Math.floor(pos.field_1351 + dy), (int)Math.floor(pos.field_1350 + dz));
                    if (player.method_37908().method_8320(checkPos).method_26234(player.method_37908(), checkPos)) {
                        return true;
                    }
                }
            }
        }

        return false; // no collisions detected
    }
}
