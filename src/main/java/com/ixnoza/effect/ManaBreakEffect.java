/*
 * Subclass of class_1291 whose constructor forwards class_4081.field_18272 and 0x6A0DAD and
 * nothing more.
 */
package com.ixnoza.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class ManaBreakEffect extends class_1291 {

    public ManaBreakEffect() {
        super(class_4081.field_18272, 0x6A0DAD);
    }
}
