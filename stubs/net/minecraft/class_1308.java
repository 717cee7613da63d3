// Stand-in for Minecraft's MobEntity: a living mob whose AI walks toward the nearest player.
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1309 {
    public class_1308(class_1937 world, String name, UUID uuid, int id) {
        super(world, name, uuid, id, 0.25);
    }

    /**
     * Unlike Minecraft's goal-driven AI, this just walks toward the nearest living player within
     * 16 blocks.
     */
    @Override
    public void method_6023() {
        field_6250 = 0;
        class_1657 nearest = null;
        double best = 16 * 16;
        for (class_1297 e : world.entities()) {
            double dx = e.method_23317() - method_23317(), dz = e.method_23321() - method_23321();
            if (e instanceof class_1657 p && p.method_5805() && dx * dx + dz * dz < best) {
                best = dx * dx + dz * dz;
                nearest = p;
            }
        }
        if (nearest != null && best > 1.5 * 1.5) {
            method_36456((float) Math.toDegrees(Math.atan2(-(nearest.method_23317() - method_23317()), nearest.method_23321() - method_23321())));
            field_6250 = 1;
        }
    }
}
