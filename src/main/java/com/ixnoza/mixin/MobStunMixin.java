/*
 * Skips the whole body of class_1308.method_6023 whenever the mob passes method_5805 and
 * method_6059 is true for MANA_VOID_STUN; otherwise the method runs unchanged.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobStunMixin {

    @Inject(method = "method_6023", at = @At("HEAD"), cancellable = true)
    private void freezeMobAI(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;

        // Mobs failing method_5805 are not checked for the effect.
        if (!self.method_5805()) {
            return;
        }

        if (self.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }
}
