/*
 * Declares four sound events under the mod namespace, each built from its own identifier. register
 * adds all four to the class_7923.field_41172 registry under those identifiers.
 * ManaBreak.onInitialize calls it, and BlinkCommand and FenlariaCommand play BLINK and FENLARIA
 * through these constants.
 */
package com.ixnoza;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ManaBreakSounds {
    public static final class_3414 MANA_BREAK = class_3414.method_47908(new class_2960(ManaBreak.MOD_ID, "mana_break"));
    public static final class_3414 BLINK = class_3414.method_47908(new class_2960(ManaBreak.MOD_ID, "blink"));
    public static final class_3414 MANA_VOID = class_3414.method_47908(new class_2960(ManaBreak.MOD_ID, "mana_void"));
    public static final class_3414 FENLARIA = class_3414.method_47908(new class_2960(ManaBreak.MOD_ID, "fenlaria"));
    /**
     * Each event is registered under its own method_14833 identifier, so the registry key and the
     * event's identifier stay identical.
     */
    public static void register() {

        class_2378.method_10230(class_7923.field_41172, FENLARIA.method_14833(), FENLARIA);
        class_2378.method_10230(class_7923.field_41172, MANA_BREAK.method_14833(), MANA_BREAK);
        class_2378.method_10230(class_7923.field_41172, BLINK.method_14833(), BLINK);
        class_2378.method_10230(class_7923.field_41172, MANA_VOID.method_14833(), MANA_VOID);
    }
}
