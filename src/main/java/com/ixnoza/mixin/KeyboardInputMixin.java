/*
 * Client-only hook at the head of class_743.method_3129. While the player from
 * class_310.method_1551().field_1724 passes method_5805 and method_6059 is true for
 * MANA_VOID_STUN, it zeroes two class_744 floats, clears two booleans and cancels.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_743;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public abstract class KeyboardInputMixin {

    @Inject(method = "method_3129", at = @At("HEAD"), cancellable = true)
    private void blockKeyboard(boolean slowDown, float speed, CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;

        // A null player or one failing method_5805 leaves the method as it is.
        if (player == null || !player.method_5805()) {
            return;
        }

        if (player.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            // The cast through Object is the usual Mixin way to reach the target instance's
            // fields; cancelling afterwards returns before the original body can write these four
            // fields.
            class_744 self = (class_744) (Object) this;
            self.field_3905 = 0.0F;
            self.field_3907 = 0.0F;
            self.field_3904 = false;
            self.field_3903 = false;
            ci.cancel();
        }
    }
}
