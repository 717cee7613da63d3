/*
 * Guard at the head of the Apoli handler useActivePowers. When the player passes method_5805 and
 * method_6059 is true for MANA_VOID_STUN, it calls PowerHolderComponent.sync for that player and
 * then cancels, so the handler's body never runs. A null player or one failing method_5805 lets
 * the handler run normally.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import io.github.apace100.apoli.component.PowerHolderComponent;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The target is named by string, and remap = false stops Mixin from mapping ModPacketsC2S and
 * useActivePowers through the game's mappings, since they are Apoli names.
 */
@Mixin(targets = "io/github/apace100/apoli/networking/ModPacketsC2S", remap = false)
public abstract class OriginsPacketsMixin {

    @Inject(method = "useActivePowers", at = @At("HEAD"), cancellable = true, remap = false)
    private static void blockUseActivePowers(
            MinecraftServer minecraftServer,
            class_3222 player,
            class_3244 handler,
            class_2540 buf,
            PacketSender sender,
            CallbackInfo ci) {
        if (player == null || !player.method_5805()) {
            return;
        }
        if (player.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            PowerHolderComponent.sync(player);
            ci.cancel();
        }
    }
}
