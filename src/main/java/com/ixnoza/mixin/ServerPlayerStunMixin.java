/*
 * Hooks the head of three class_3222 methods and, while a player passes the method_5805 check and
 * method_6059 reports MANA_VOID_STUN, stops each one from running: the void one is cancelled, and
 * the others return null or false instead.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.minecraft.class_1542;
import net.minecraft.class_1934;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerStunMixin {

    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void blockAttack(CallbackInfo ci) {
        // The cast through Object is needed because the compiler treats the mixin as unrelated to
        // class_3222, although at runtime it is merged into that type.
        class_3222 self = (class_3222)(Object) this;
        // If method_5805 is false, nothing is cancelled and the original method runs unchanged.
        if (!self.method_5805()) return;

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // Cancelling at HEAD skips the whole original body, which only works because the
            // injection is cancellable.
            ci.cancel();
        }
    }

    @Inject(method = "method_7329", at = @At("HEAD"), cancellable = true)
    private void blockDrop(CallbackInfoReturnable<class_1542> cir) {
        class_3222 self = (class_3222)(Object) this;
        if (!self.method_5805()) return;

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // Setting a return value on a cancellable callback also cancels the target, so no
            // item entity is returned and the original body does not run.
            cir.setReturnValue(null);
        }
    }

    @Inject(method = "method_7336", at = @At("HEAD"), cancellable = true)
    private void blockGamemode(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        class_3222 self = (class_3222)(Object) this;
        if (!self.method_5805()) return;

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // The caller gets false and the original body is skipped.
            cir.setReturnValue(false);
        }
    }
}
