/*
 * Stops the mana of listed entities from rising for 5000 ms after block is called. block records a
 * deadline and a baseline value. tick walks the entries with a class_3218 and drops expired ones.
 * For each entity it finds there, tick pushes any increase in the first mana-like VariableIntPower
 * back down to the baseline and syncs it, while a decrease lowers the baseline instead. isBlocked
 * reports membership and clears an expired entry when it reads it.
 */
package com.ixnoza;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.VariableIntPower;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_3218;

public class ManaRegenBlocker {

    /**
     * The two maps share keys, and block, isBlocked and tick each add or remove a UUID in both
     * together.
     */
    private static final Map<UUID, Long> blockedUntil = new HashMap<>();
    private static final Map<UUID, Integer> lastManaValue = new HashMap<>();
    private static final long DURATION = 5000;

    public static void block(UUID uuid, int currentMana) {
        // Calling block again restarts the 5000 ms window and overwrites the baseline with the new
        // value.
        blockedUntil.put(uuid, System.currentTimeMillis() + DURATION);
        lastManaValue.put(uuid, currentMana);
    }

    public static boolean isBlocked(UUID uuid) {
        Long until = blockedUntil.get(uuid);
        if (until == null) return false;
        // Expiry is also checked here, so a caller gets false as soon as the deadline passes, even
        // before the next tick.
        if (System.currentTimeMillis() >= until) {
            blockedUntil.remove(uuid);
            lastManaValue.remove(uuid);
            return false;
        }
        return true;
    }

    public static void tick(class_3218 level) {
        // The explicit Iterator allows it.remove() inside the loop, where removing through the map
        // itself would make a HashMap iteration throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Long>> it = blockedUntil.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> entry = it.next();
            UUID uuid = entry.getKey();

            if (System.currentTimeMillis() >= entry.getValue()) {
                lastManaValue.remove(uuid);
                it.remove();
                continue;
            }

            class_1309 entity = (class_1309) level.method_14190(uuid);
            // An entity that cannot be found in this level keeps its entry until the deadline.
            if (entity == null) continue;

            PowerHolderComponent phc = PowerHolderComponent.KEY.get(entity);
            if (phc == null) continue;

            for (Power power : phc.getPowers()) {
                if (power instanceof VariableIntPower varPower && power.isActive()) {
                    String path = power.getType().getIdentifier().method_12832().toLowerCase();
                    if (!isManaPath(path)) continue;

                    int currentMana = varPower.getValue();
                    Integer lastValue = lastManaValue.get(uuid);

                    // Example: with a baseline of 40, a tick reading 45 sets the value back to 40
                    // and syncs it; a tick reading 30 stores 30 as the new baseline, so mana is
                    // then capped at 30.
                    if (lastValue != null && currentMana > lastValue) {
                        varPower.setValue(lastValue);
                        PowerHolderComponent.syncPower(entity, power.getType());
                    } else {
                        lastManaValue.put(uuid, currentMana);
                    }
                    // Only the first matching power on each entity is handled.
                    break;
                }
            }
        }
    }

    private static boolean isManaPath(String path) {
        String clean = path.replaceAll("_(power|resource|type|component|bar|hud|renderer|storage|pool)$", "")
                           .replaceAll("^(power|resource|type|component)_", "");
        // Besides substrings, this accepts "m", "ma" or "man" as the whole cleaned path or as its
        // first or last underscore-separated part, such as "blue_man" or "m_core"; the HUD's
        // isMana does not accept these.
        return clean.contains("mana") || clean.contains("manna") ||
               clean.matches("^(m|ma|man)$") || clean.matches(".*_(m|ma|man)$") || clean.matches("^(m|ma|man)_.*");
    }
}
