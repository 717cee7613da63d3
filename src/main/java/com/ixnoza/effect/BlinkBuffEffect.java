/*
 * Adds no behaviour to class_1291; its constructor only forwards class_4081.field_18271 and
 * 0xAA00FF.
 */
package com.ixnoza.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class BlinkBuffEffect extends class_1291 {

    public BlinkBuffEffect() {
        super(class_4081.field_18271, 0xAA00FF);
    }
}
