/*
 * Holds one client sphere effect: its world position, its start time and, after shrinking, its
 * explosion flag and time; activeEffects keys the live effects by UUID.
 */
package com.ixnoza;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_243;

public class ManaVoidRenderData {
    public static final Map<UUID, ManaVoidRenderData> activeEffects = new HashMap<>();

    public class_243 position;
    public long startTime;
    public boolean exploded = false;
    public long explodeTime;

    public ManaVoidRenderData(class_243 position) {
        this.position = position;
        this.startTime = System.currentTimeMillis();
    }
}
