/*
 * Draws a mana bar with a "current / max" label near the bottom centre of the HUD for one living
 * entity, but only while the flag set through setActive is on. On each HUD render the callback
 * drops expired entries from enemyManaTimers. It then prefers the entity under the crosshair, and
 * otherwise falls back to the first tracked UUID, in map order, that resolves to a live entity
 * with mana. Mana comes from the first active VariableIntPower whose identifier path passes
 * isMana. hasMana, getCurrentMana and getMaxMana each repeat that same scan.
 */
package com.ixnoza;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.VariableIntPower;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

@Environment(EnvType.CLIENT)
public class ManaHudOverlay {

    /**
     * Maps an entity UUID to the wall-clock millisecond at which its bar stops being eligible; it
     * is public and is read on every HUD frame.
     */
    public static final Map<UUID, Long> enemyManaTimers = new HashMap<>();
    private static final long SHOW_DURATION = 3000;
    private static boolean manaBreakActive = false;

    /**
     * Sets or resets the deadline to now plus 3000 ms, so repeated calls extend the window rather
     * than stacking.
     */
    public static void showEnemyMana(UUID enemyUuid) {
        enemyManaTimers.put(enemyUuid, System.currentTimeMillis() + SHOW_DURATION);
    }

    public static void setActive(boolean active) {
        manaBreakActive = active;
    }

    public static void register() {
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            // While field_1724 is null or field_1842 is set, nothing is drawn and no timers are
            // pruned.
            if (mc.field_1724 == null || mc.field_1690.field_1842) return;

            long now = System.currentTimeMillis();
            // Pruning runs before the lookup, so an entry expiring exactly now is already gone;
            // for example, a deadline of 10000 is removed at now = 10000.
            enemyManaTimers.entrySet().removeIf(e -> now >= e.getValue());

            class_1309 target = getLookedAtEntity(mc);
            // The crosshair target wins over any tracked UUID, and the early return keeps the HUD
            // to at most one bar per frame.
            if (target != null && hasMana(target) && manaBreakActive) {
                renderManaBar(drawContext, target, mc);
                return;
            }

            for (UUID uuid : enemyManaTimers.keySet()) {
                // With the flag off the loop ends at once, so tracked entities draw nothing,
                // although their timers still expire above.
                if (!manaBreakActive) break;
                if (mc.field_1687 == null) continue;
                // A UUID that cannot be found through field_1687, fails method_5805 or has no mana
                // power is skipped but stays in the map until its deadline.
                class_1309 entity = mc.field_1687.method_18470(uuid);
                if (entity != null && entity.method_5805() && hasMana(entity)) {
                    renderManaBar(drawContext, entity, mc);
                    return;
                }
            }
        });
    }

    private static void renderManaBar(class_332 drawContext, class_1309 entity, class_310 mc) {
        int currentMana = getCurrentMana(entity);
        int maxMana = getMaxMana(entity);
        // A max of 0 or less, which includes having no mana power since getMaxMana then returns 0,
        // draws nothing and skips the division below.
        if (maxMana <= 0) return;

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        int barWidth = 80;
        int barHeight = 6;
        // The 80 by 6 bar is centred horizontally and sits 55 pixels above the bottom; on a 320 by
        // 240 screen, x = 160 - 40 = 120 and y = 185.
        int x = screenWidth / 2 - barWidth / 2;
        int y = screenHeight - 55;

        float fillPercent = (float) currentMana / maxMana;
        // The cast truncates: 30 of 120 mana gives 0.25 and a filledWidth of 20, while 1 of 120
        // gives 0.67 and an empty fill.
        int filledWidth = (int) (barWidth * fillPercent);

        // Background
        drawContext.method_25294(x, y, x + barWidth, y + barHeight, 0xCC000000);

        // White border
        drawContext.method_25294(x - 1, y - 1, x + barWidth + 1, y, 0xFFFFFFFF);
        drawContext.method_25294(x - 1, y + barHeight, x + barWidth + 1, y + barHeight + 1, 0xFFFFFFFF);
        drawContext.method_25294(x - 1, y, x, y + barHeight, 0xFFFFFFFF);
        drawContext.method_25294(x + barWidth, y, x + barWidth + 1, y + barHeight, 0xFFFFFFFF);

        // Fill
        drawContext.method_25294(x, y, x + filledWidth, y + barHeight, 0xFF00BFFF);

        // Text
        String text = currentMana + " / " + maxMana;
        int textWidth = mc.field_1772.method_1727(text);
        // The label is centred over the bar by subtracting half its measured width, and it is
        // drawn 12 pixels above the bar.
        drawContext.method_25303(mc.field_1772, text, x + barWidth / 2 - textWidth / 2, y - 12, 0xFFFFFF);
    }

    private static class_1309 getLookedAtEntity(class_310 mc) {
        // Only a crosshair hit of type class_3966 whose entity is a class_1309 counts; anything
        // else yields null.
        if (mc.field_1765 instanceof class_3966 entityHit) {
            class_1297 hit = entityHit.method_17782();
            if (hit instanceof class_1309 living) return living;
        }
        return null;
    }

    private static boolean hasMana(class_1309 entity) {
        PowerHolderComponent phc = PowerHolderComponent.KEY.get(entity);
        if (phc == null) return false;

        for (Power power : phc.getPowers()) {
            if (power instanceof VariableIntPower vp && power.isActive()) {
                String path = power.getType().getIdentifier().method_12832().toLowerCase();
                if (isMana(path)) return true;
            }
        }
        return false;
    }

    private static int getCurrentMana(class_1309 entity) {
        PowerHolderComponent phc = PowerHolderComponent.KEY.get(entity);
        if (phc == null) return 0;
        for (Power power : phc.getPowers()) {
            if (power instanceof VariableIntPower vp && power.isActive()) {
                String path = power.getType().getIdentifier().method_12832().toLowerCase();
                if (isMana(path)) return vp.getValue();
            }
        }
        return 0;
    }

    private static int getMaxMana(class_1309 entity) {
        PowerHolderComponent phc = PowerHolderComponent.KEY.get(entity);
        if (phc == null) return 0;
        for (Power power : phc.getPowers()) {
            if (power instanceof VariableIntPower vp && power.isActive()) {
                String path = power.getType().getIdentifier().method_12832().toLowerCase();
                if (isMana(path)) return vp.getMax();
            }
        }
        return 0;
    }

    private static boolean isMana(String path) {
        // Strips one known suffix and then one known prefix: "power_mana_bar" becomes "power_mana"
        // and then "mana", and "blue_manna_pool" becomes "blue_manna". Both then match by
        // substring, as does any path containing "mana" anywhere.
        String clean = path.replaceAll("_(power|resource|type|component|bar|hud|renderer|storage|pool)$", "")
                           .replaceAll("^(power|resource|type|component)_", "");
        return clean.contains("mana") || clean.contains("manna");
    }
}
