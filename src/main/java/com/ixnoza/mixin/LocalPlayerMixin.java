/*
 * Client-only hooks that hold a class_746 in place while it passes method_5805 and method_6059 is
 * true for MANA_VOID_STUN. At its start, method_6007 clears input fields. method_22120 is made to
 * return false. At its start, method_5773 writes back stored values.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

    @Shadow
    public class_744 field_3913;

    @Inject(method = "method_6007", at = @At("HEAD"))
    private void blockInput(CallbackInfo ci) {
        class_746 self = (class_746) (Object) this;

        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // These are the same four fields KeyboardInputMixin clears, written here through
            // field_3913 at the start of method_6007.
            field_3913.field_3905 = 0.0F;
            field_3913.field_3907 = 0.0F;
            field_3913.field_3904 = false;
            field_3913.field_3903 = false;
        }
    }

    @Inject(method = "method_22120", at = @At("HEAD"), cancellable = true)
    private void blockMoving(CallbackInfoReturnable<Boolean> cir) {
        class_746 self = (class_746) (Object) this;

        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void freezeLook(CallbackInfo ci) {
        class_746 self = (class_746) (Object) this;

        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // Passes field_5982 and field_6004 to method_36456 and method_36457, and copies
            // field_6259 into field_6241 and field_6220 into field_6283, on every method_5773 call
            // while the check holds.
            self.method_36456(self.field_5982);
            self.method_36457(self.field_6004);
            self.field_6241 = self.field_6259;
            self.field_6283 = self.field_6220;
        }
    }
}
