/*
 * Keeps a player's food level from rising for five seconds after block is called. Two maps share
 * the same UUID keys: one holds the expiry time and one holds the food value to hold. When tick
 * runs, it pushes food back down to the held value whenever it has risen and lets drops lower the
 * held value. isBlocked and tick both remove expired UUIDs from both maps together.
 */
package com.ixnoza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

public class FoodRegenBlocker {
    private static final Map<UUID, Long> blockedUntil = new HashMap<>();
    private static final Map<UUID, Integer> lastFoodValue = new HashMap<>();
    private static final long DURATION = 5000; // 5 seconds

    /**
     * Calling this again for a player who is already blocked restarts the five seconds and
     * replaces the held value.
     */
    public static void block(UUID uuid, int currentFood) {
        blockedUntil.put(uuid, System.currentTimeMillis() + DURATION);
        lastFoodValue.put(uuid, currentFood);
    }

    public static boolean isBlocked(UUID uuid) {
        Long until = blockedUntil.get(uuid);
        if (until == null) return false;
        // Expired entries are removed here as well, so later lookups for this UUID find nothing.
        if (System.currentTimeMillis() >= until) {
            blockedUntil.remove(uuid);
            lastFoodValue.remove(uuid);
            return false;
        }
        return true;
    }

    public static void tick(class_3218 level) {
        // Uses an explicit iterator so expired entries can be removed while looping without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Long>> it = blockedUntil.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> entry = it.next();
            UUID uuid = entry.getKey();
            if (System.currentTimeMillis() >= entry.getValue()) {
                lastFoodValue.remove(uuid);
                it.remove();
                continue;
            }
            // UUIDs that don't resolve to a player in this level are skipped but kept until they
            // expire.
            class_1309 e = (class_1309) level.method_14190(uuid);
            if (e instanceof class_1657 player) {
                int currentFood = player.method_7344().method_7586();
                Integer lastValue = lastFoodValue.get(uuid);
                // Example: held at 10, the player eats to 14 and is reset to 10; if food instead
                // drops to 8, 8 becomes the held value, so food can fall but not climb back until
                // expiry.
                if (lastValue != null && currentFood > lastValue) {
                    player.method_7344().method_7580(lastValue);
                } else {
                    lastFoodValue.put(uuid, currentFood);
                }
            }
        }
    }
}
