/*
 * Client-only head injections on class_310 that each read the player from
 * class_310.method_1551().field_1724. Each acts only when that player is non-null, passes
 * method_5805 and method_6059 is true for MANA_VOID_STUN. method_1536 is then made to return
 * false, and method_1583, method_1511 and method_1508 are cancelled before their bodies run.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftStunMixin {

    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void stopAttack(CallbackInfoReturnable<Boolean> cir) {
        class_746 p = class_310.method_1551().field_1724;
        // The null check comes first, so the later calls never run on a missing player; the same
        // three-part guard is repeated in each handler.
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // Setting the return value ends method_1536 without its body, while the void targets
            // below use ci.cancel() for the same effect.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void stopUseItem(CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1511", at = @At("HEAD"), cancellable = true)
    private void stopPickBlock(CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1508", at = @At("HEAD"), cancellable = true)
    private void stopKeybinds(CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }
}
