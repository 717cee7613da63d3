// Stand-in for Minecraft's ClientPlayerEntity: the client's own player, moved by its input.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_743();

    public class_746(class_638 world, String name, UUID uuid, int id) {
        super(world, name, uuid, id);
    }

    public boolean method_22120() {
        return Math.abs(field_3913.field_3905) > 1.0E-5f || Math.abs(field_3913.field_3907) > 1.0E-5f;
    }

    @Override
    public void method_6007() {
        // Slows down while the sneak key is held, by a fixed 0.3; the game checks its sneaking or
        // crawling pose and adds swift sneak.
        field_3913.method_3129(field_3913.field_3903, 0.3f);
        boolean moving = method_22120();
        field_6212 = moving ? field_3913.field_3907 : 0;
        field_6250 = moving ? field_3913.field_3905 : 0;
        jumping = field_3913.field_3904;
        super.method_6007();
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
