package com.ixnoza;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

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
            System.setOut(original);
        }
        original.print(captured);
        return captured.toString();
    }

    static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
