/*
 * Gives the tests a small surface over Main. start boots a world in the given folder, and run
 * feeds console lines one by one and returns what they printed. The lookups read server entities
 * by name for their health, mana and attribute modifiers.
 */
package com.ixnoza;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.VariableIntPower;

import net.minecraft.class_1309;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

/**
 * Drives the stand-in game through its console lines and returns what they printed.
 */
final class Game {
    static void start(Path worldDir) {
        Main.start(worldDir);
    }

    static String run(String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            for (String line : lines) {
                Main.exec(line);
            }
        } finally {
            // Restored in finally so that a line which throws does not leave later output
            // captured.
            System.setOut(original);
        }
        // Copies the captured text to the real console so it still shows in the test log.
        original.print(captured);
        return captured.toString();
    }

    static class_1309 living(String name) {
        return (class_1309) Main.server.world.byName(name);
    }

    static int mana(String name) {
        for (Power power : PowerHolderComponent.KEY.get(living(name)).getPowers()) {
            if (power instanceof VariableIntPower resource) {
                return resource.getValue();
            }
        }
        // -1 when none of the entity's powers is a VariableIntPower.
        return -1;
    }

    static double slow(String name) {
        return living(name).method_5996(class_5134.field_23719).modifiers.values().stream().mapToDouble(m -> m.value).sum();
    }

    static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
