// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 byName(String name) {
        for (class_3222 p : players) {
            // Compares names case-sensitively, unlike the game's player lookup by name, which
            // ignores case.
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }
}
