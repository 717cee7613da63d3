/*
 * Registers "manabreak on|off [target]" at permission level 2; it adds a player to
 * ManaBreak.activePlayers or removes them. Without a target, the command applies to the executing
 * player. After a change, the new flag goes in a MANA_BREAK_STATE_SYNC packet to the affected
 * player's client only. Saving to disk is left to ManaBreak's disconnect handler.
 */
package com.ixnoza;

import com.mojang.brigadier.CommandDispatcher;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class ManaBreakCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("manabreak")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("on")
                                .executes(ctx -> setManaBreak(ctx.getSource(), ctx.getSource().method_9207(), true))
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .requires(source -> source.method_9259(2))
                                        .executes(ctx -> setManaBreak(ctx.getSource(),
                                                class_2186.method_9315(ctx, "target"), true))))
                        .then(class_2170.method_9247("off")
                                .executes(ctx -> setManaBreak(ctx.getSource(), ctx.getSource().method_9207(), false))
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .requires(source -> source.method_9259(2))
                                        .executes(ctx -> setManaBreak(ctx.getSource(),
                                                class_2186.method_9315(ctx, "target"), false))))
        );
    }

    /**
     * Always returns 1. When the requested state already holds, for example "on" for a player who
     * is already active, neither the set nor the client is touched.
     */
    private static int setManaBreak(class_2168 source, class_3222 player, boolean enable) {
        boolean isActive=ManaBreak.activePlayers.contains(player.method_5667());
        if (enable && isActive)
            return 1;
        if (!enable && !isActive)
            return 1;
        if (enable) {
            ManaBreak.activePlayers.add(player.method_5667());

        } else {
            ManaBreak.activePlayers.remove(player.method_5667());
        }
        // Send packet to client to activate/deactivate mana break state
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(enable);
        // Sent only to the affected player, not to whoever ran the command.
        ServerPlayNetworking.send(player, ManaBreak.MANA_BREAK_STATE_SYNC, buf);

        return 1;
    }
}
