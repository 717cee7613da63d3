/*
 * Registers a "manavoid" command that takes a caster and a victim player. Every living entity near
 * the victim except the caster gets a short stun and damage equal to the victim's missing mana.
 * castManaVoid reads the victim's first mana-like VariableIntPower and fires the animation, sound,
 * client effect and server particles. A background thread then waits 300 ms and hands the stun and
 * damage back to the level's method_8503 executor. The affected list is fixed at cast time, so
 * entities that enter the area during the delay are untouched.
 */
package com.ixnoza;

import com.mojang.brigadier.CommandDispatcher;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.VariableIntPower;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class ManaVoidCommand {

    /**
     * The victim's bounding box is inflated by this many blocks on every side, so the affected
     * area is a box, not a sphere.
     */
    private static final double AOE_RADIUS = 5.0;
    /**
     * Scales missing mana into damage; at 1.0, each missing point becomes one point of damage.
     */
    private static final float DAMAGE_MULTIPLIER = 1.0f;

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // requires keeps only sources for which method_9259(2) holds; both players are resolved
        // through class_2186.method_9315 before castManaVoid runs.
        dispatcher.register(class_2170.method_9247("manavoid")
            .requires(source -> source.method_9259(2))
            .then(class_2170.method_9244("caster", class_2186.method_9305())
                .then(class_2170.method_9244("victim", class_2186.method_9305())
                    .executes(ctx -> {
                        class_3222 caster = class_2186.method_9315(ctx, "caster");
                        class_3222 victim = class_2186.method_9315(ctx, "victim");
                        return castManaVoid(ctx.getSource(), caster, victim);
                    })
                )
            )
        );
    }

    private static int castManaVoid(class_2168 source, class_3222 caster, class_3222 victim) {
        // Использовать мир victim чтобы получить серверный мир
        class_3218 level = victim.method_51469();
        class_243 center = victim.method_19538();

        // Only entities that pass method_5805 at this moment are kept. The victim lies inside its
        // own inflated box, so it is normally in the list, and a nearby caster is too but is
        // skipped later.
        List<class_1309> entitiesInRange = level.method_8390(class_1309.class,
            victim.method_5829().method_1014(AOE_RADIUS), e -> e.method_5805());

        // The missing amount of the first matching power only, not a sum. Math.max keeps it at
        // least 0.
        float missingMana = 0;

        PowerHolderComponent victimPhc = PowerHolderComponent.KEY.get(victim);
        if (victimPhc != null) {
            for (Power power : victimPhc.getPowers()) {
                if (power instanceof VariableIntPower varPower && power.isActive()) {
                    String path = power.getType().getIdentifier().method_12832().toLowerCase();
                    if (isManaResource(path)) {
                        // With a max of 100 and a value of 35, the victim is missing 65, which
                        // becomes 65 damage.
                        missingMana = Math.max(0, varPower.getMax() - varPower.getValue());
                        break;
                    }
                }
            }
        }

        // Held in a separate final local so the delayed lambda can capture it.
        float finalDamage = missingMana * DAMAGE_MULTIPLIER;

        ManaBreak.sendAnimationToAll(caster, "manavoid");
        // The sound plays at the victim's method_24515 position with volume and pitch of 1.0.
        level.method_8396(null, victim.method_24515(), ManaBreakSounds.MANA_VOID, class_3419.field_15248, 1.0f, 1.0f);
        // Отправить визуальный эффект всем игрокам
        ManaBreak.sendManaVoidEffectToAll(level, center);
        // Серверные частицы (дополнение к клиентским)
        spawnManaVoidEffect(level, center);

        // Sleeping on a new thread lets the command return at once; an interrupt just ends the
        // wait early.
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // ignore
            }
            // Stun and damage are queued on method_8503, not run on the sleeping thread.
            level.method_8503().execute(() -> {
                for (class_1309 entity : entitiesInRange) {
                    // This is an identity check, so only the caster is excluded; the victim is
                    // stunned and damaged like any other entity in range.
                    if (entity != caster) {
                        // MANA_VOID_STUN is applied with duration 10 and amplifier 0, and the
                        // three flags are false, true and true.
                        entity.method_6092(new class_1293(ManaBreak.ManaBreakEffects.MANA_VOID_STUN, 10, 0, false, true, true));
                        // If the victim has no mana power or full mana, entities are stunned but
                        // not damaged.
                        if (finalDamage > 0) {
                            entity.method_5643(level.method_48963().method_48831(), finalDamage);
                        }
                    }
                }
            });
        }).start();

        // Returns 1 however many entities were hit.
        return 1;
    }

    private static void spawnManaVoidEffect(class_3218 level, class_243 pos) {
        new Thread(() -> {
            // Twelve steps 25 ms apart span about 300 ms, the same as the damage delay, and the
            // final burst is queued after them.
            for (int tick = 0; tick < 12; tick++) {
                final int ct = tick;
                level.method_8503().execute(() -> {
                    float progress = ct / 12.0f;
                    // The shell shrinks as the count grows: step 0 uses a radius of 4.0 and 15
                    // particles, and step 11 uses a radius of about 0.79 and 59 particles.
                    double radius = 4.0 - progress * 3.5;
                    int count = 15 + ct * 4;
                    for (int i = 0; i < count; i++) {
                        double angle = Math.random() * Math.PI * 2;
                        double pitch = Math.random() * Math.PI - Math.PI / 2;
                        // Random angles put each particle on a sphere of radius r, which is the
                        // step radius plus up to 1, centred 1.5 blocks above pos.
                        double r = radius + Math.random();
                        double ox = Math.cos(angle) * Math.cos(pitch) * r;
                        double oy = Math.sin(pitch) * r;
                        double oz = Math.sin(angle) * Math.cos(pitch) * r;
                        double speed = 0.8;
                        // The count argument is 0, and the next three arguments carry -o/r times
                        // 0.8, a vector pointing from the particle back toward the centre.
                        level.method_14199(class_2398.field_11249, pos.field_1352 + ox, pos.field_1351 + 1.5 + oy, pos.field_1350 + oz,
                            0, -ox / r * speed, -oy / r * speed, -oz / r * speed, 0.02);
                    }
                });
                try { Thread.sleep(25); } catch (InterruptedException e) { /* ignore */ }
            }

            level.method_8503().execute(() -> {
                // Центральный орб
                for (int i = 0; i < 30; i++) {
                    // Thirty particles are placed within 0.15 of the centre on each axis, with all
                    // motion arguments 0.
                    level.method_14199(class_2398.field_17909,
                        pos.field_1352 + (Math.random() - 0.5) * 0.3, pos.field_1351 + 1.5 + (Math.random() - 0.5) * 0.3, pos.field_1350 + (Math.random() - 0.5) * 0.3,
                        0, 0, 0, 0, 0);
                }
                // Взрыв
                for (int i = 0; i < 150; i++) {
                    double angle = Math.random() * Math.PI * 2;
                    double pitch = Math.random() * Math.PI - Math.PI / 2;
                    // Each of these 150 particles goes in a random direction with a speed from 1
                    // up to just under 6.
                    double speed = 1.0 + Math.random() * 5.0;
                    level.method_14199(class_2398.field_11249, pos.field_1352, pos.field_1351 + 1.5, pos.field_1350,
                        0, Math.cos(angle) * Math.cos(pitch) * speed, Math.sin(pitch) * speed, Math.sin(angle) * Math.cos(pitch) * speed, 0.03);
                }
                // Разлетающиеся частицы
                for (int i = 0; i < 50; i++) {
                    double angle = Math.random() * Math.PI * 2;
                    double pitch = Math.random() * Math.PI - Math.PI / 2;
                    // Fifty more particles use speeds from 0.5 up to 3.5, with a last argument of
                    // 0 instead of 0.03.
                    double speed = 0.5 + Math.random() * 3.0;
                    level.method_14199(class_2398.field_28013, pos.field_1352, pos.field_1351 + 1.5, pos.field_1350,
                        0, Math.cos(angle) * Math.cos(pitch) * speed, Math.sin(pitch) * speed, Math.sin(angle) * Math.cos(pitch) * speed, 0);
                }
            });
        }).start();
    }

    private static boolean isManaResource(String path) {
        String clean = path.replaceAll("_(power|resource|type|component|bar|hud|renderer|storage|pool)$", "")
                           .replaceAll("^(power|resource|type|component)_", "");
        // This matching is identical to ManaRegenBlocker.isManaPath, so the power measured here is
        // chosen by the same rule that blocks its regeneration.
        return clean.contains("mana") || clean.contains("manna") ||
               clean.matches("^(m|ma|man)$") || clean.matches(".*_(m|ma|man)$") || clean.matches("^(m|ma|man)_.*");
    }
}
