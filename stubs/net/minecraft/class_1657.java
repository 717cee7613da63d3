// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1702 hunger = new class_1702();
    public final class_1799[] hotbar = new class_1799[9];
    public int selectedSlot;
    public int lastAttackedTicks = 100;

    public class_1657(class_1937 world, String name, UUID uuid, int id) {
        super(world, name, uuid, id, 0.1);
        java.util.Arrays.fill(hotbar, class_1799.EMPTY);
        hotbar[0] = new class_1799(new class_1792("stick"));
    }

    public class_1702 method_7344() {
        return hunger;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? hotbar[selectedSlot] : class_1799.EMPTY;
    }

    /**
     * Reaches full charge after a fixed 5 ticks; Minecraft derives this from the attack-speed
     * attribute.
     */
    public float method_7261(float baseTime) {
        return Math.max(0, Math.min(1, (lastAttackedTicks + baseTime) / 5.0f));
    }

    /**
     * Damage starts from a fixed 1, unlike Minecraft's attack-damage attribute.
     */
    public void method_7324(class_1297 target) {
        float damage = 1.0f * (0.2f + method_7261(0.5f) * method_7261(0.5f) * 0.8f);
        lastAttackedTicks = 0;
        System.out.printf("%s attacks %s%n", name, target.name);
        target.method_5643(method_48923().method_48802(this), damage);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) {
            return null;
        }
        class_1542 item = new class_1542(world, stack);
        item.setPos(method_23317(), method_23318() + 1.3, method_23321());
        world.add(item);
        return item;
    }

    @Override
    public void method_5773() {
        lastAttackedTicks++;
        super.method_5773();
    }
}
