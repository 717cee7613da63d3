// Stand-in for Minecraft's KeyboardInput: the held movement keys.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_743 extends class_744 {
    public final Set<String> held = new HashSet<>();

    @Override
    public void method_3129(boolean slowDown, float speed) {
        field_3905 = (held.contains("forward") ? 1 : 0) - (held.contains("back") ? 1 : 0);
        field_3907 = (held.contains("left") ? 1 : 0) - (held.contains("right") ? 1 : 0);
        field_3904 = held.contains("jump");
        field_3903 = held.contains("sneak");
        if (slowDown) {
            field_3905 *= speed;
            field_3907 *= speed;
        }
    }
}
