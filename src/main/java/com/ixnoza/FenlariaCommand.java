/*
 * Registers a permission-gated "counterspellanim" command that takes one player argument. cast
 * broadcasts the "fenlaria" animation for that player, plays the fenlaria sound at their block
 * position and sends the fenlaria effect packet to every online player. It changes nothing on the
 * target itself; all of its effects are sound and client-side display.
 */
package com.ixnoza;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class FenlariaCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("counterspellanim")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> {
                                    class_3222 target = class_2186.method_9315(ctx, "target");
                                    return cast(target);
                                }))
        );
    }

    /**
     * Always returns 1; the sound uses a null player argument, so the target hears it as well.
     */
    private static int cast(class_3222 target) {
        ManaBreak.sendAnimationToAll(target, "fenlaria");
        target.method_37908().method_8396(
                null,
                target.method_24515(),
                ManaBreakSounds.FENLARIA,
                class_3419.field_15248,
                1.0f, 1.0f
        );
        ManaBreak.sendFenlariaEffect(target);

        return 1;
    }
}
