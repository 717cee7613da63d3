/*
 * Holds a damage amount with its class_1309 target and class_1657 attacker, plus a phase counter
 * that starts at 0; every field is public and mutable.
 */
package com.ixnoza.util;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

public class PendingDamage {
    public class_1309 target;
    public class_1657 attacker;
    public float damage;
    public int phase = 0;

    public PendingDamage(class_1309 target, class_1657 attacker, float damage) {
        this.target = target;
        this.attacker = attacker;
        this.damage = damage;
    }
}
