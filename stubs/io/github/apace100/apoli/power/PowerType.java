// Stand-in for Apoli's PowerType.
package io.github.apace100.apoli.power;

import net.minecraft.class_2960;

public class PowerType<T extends Power> {
    private final class_2960 id;

    public PowerType(class_2960 id) {
        this.id = id;
    }

    public class_2960 getIdentifier() {
        return id;
    }
}
