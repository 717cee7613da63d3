/*
 * Three head injections on class_1309 that act only when the entity passes method_5805 and
 * method_6059 is true for MANA_VOID_STUN. method_6043 and method_6005 are cancelled outright.
 * method_6007 still runs, but only after the entity's own values are zeroed.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityStunMixin {

    @Inject(method = "method_6043", at = @At("HEAD"), cancellable = true)
    private void blockJump(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_6005", at = @At("HEAD"), cancellable = true)
    private void blockKnockback(double strength, double x, double z, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_6007", at = @At("HEAD"))
    private void freezeMovement(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // Keeps the second component of method_18798 and zeroes the other two, so (0.3, -0.08,
            // 0.1) becomes (0, -0.08, 0).
            self.method_18800(0, self.method_18798().field_1351, 0);
            // This injection is not cancellable, so the original method_6007 body still runs after
            // these writes.
            self.field_6212 = 0;
            self.field_6250 = 0;
        }
    }
}
