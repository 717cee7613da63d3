package com.ixnoza.mixin;

import com.ixnoza.ManaBreak;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    @Shadow private double field_1795;
    @Shadow private double field_1794;

    /**
     * Each handler cancels the event when the client player exists, passes method_5805, and
     * has MANA_VOID_STUN.
     */
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void blockScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
    private void blockClick(long window, int button, int action, int mods, CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            ci.cancel();
        }
    }

    /**
     * While stunned the position is stored but not turned into a look change, so the first move
     * after the stun turns only its own distance.
     */
    @Inject(method = "method_1600", at = @At("HEAD"), cancellable = true)
    private void blockMouseMove(long window, double x, double y, CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null && p.method_5805()
                && p.method_6059(ManaBreak.ManaBreakEffects.MANA_VOID_STUN)) {
            field_1795 = x;
            field_1794 = y;
            ci.cancel();
        }
    }
}
