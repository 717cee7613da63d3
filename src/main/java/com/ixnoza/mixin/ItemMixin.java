/*
 * Stops class_1792.method_7836 at its head when the calling player passes method_5805 and
 * method_6059 is true for MANA_VOID_STUN or MANA_BREAK. In that case it returns
 * class_1271.method_22431 of the stack from player.method_5998(hand) instead of running the
 * original body.
 */
package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public class ItemMixin {

    @Inject(method = "method_7836", at = @At("HEAD"), cancellable = true)
    private void blockItemUse(class_1937 world, class_1657 player, class_1268 hand,
            CallbackInfoReturnable<class_1271<class_1799>> cir) {

        // A player failing method_5805 leaves the original call untouched.
        if (!player.method_5805()) {
            return;
        }

        if (player.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)
                || player.method_6059(ManaBreak.ManaBreakEffects.MANA_BREAK)) {
            cir.setReturnValue(class_1271.method_22431(player.method_5998(hand)));
        }
    }
}
