/*
 * Subclass of class_1291 that overrides two hooks. method_5552 answers by the parity of its
 * duration argument. method_5572 works only on a class_3218 level, where it makes two randomized
 * method_14199 calls with class_2398.field_29644 just above the entity.
 */
package com.ixnoza.effect;

import java.util.Random;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

public class ManaVoidStunEffect extends class_1291 {

    private final Random random = new Random();

    public ManaVoidStunEffect() {
        super(class_4081.field_18272, 0x6A0DAD);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // True only for even values: 40 gives true, 39 gives false.
        return duration % 2 == 0;
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (!(entity.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        class_243 pos = entity.method_19538();
        double entityHeight = entity.method_17682();

        for (int i = 0; i < 2; i++) {
            // Each horizontal offset lies in [-0.3, 0.3); a draw of 0.9 gives (0.9 - 0.5) * 0.6 =
            // 0.24.
            double x = pos.field_1352 + (random.nextDouble() - 0.5) * 0.6;
            // Lands 0.2 to 0.5 above pos plus entityHeight; for an entityHeight of 1.8 that is 2.0
            // to 2.3 above pos.
            double y = pos.field_1351 + entityHeight + 0.2 + random.nextDouble() * 0.3;
            double z = pos.field_1350 + (random.nextDouble() - 0.5) * 0.6;

            serverLevel.method_14199(
                    class_2398.field_29644,
                    x, y, z,
                    1,
                    0.1, 0.1, 0.1,
                    0.01);
        }
    }
}
