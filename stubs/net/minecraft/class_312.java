// Stand-in for Minecraft's Mouse.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double field_1795, field_1794;
    private double cursorX, cursorY;

    public class_312(class_310 client) {
        this.client = client;
    }

    /**
     * Turns the player here by the raw delta times 0.15; the game only records the cursor and
     * turns later, scaled by sensitivity.
     */
    public void method_1600(long window, double x, double y) {
        class_746 player = client.field_1724;
        if (player != null) {
            player.method_36456(player.getYaw() + (float) (x - field_1795) * 0.15f);
            player.method_36457(player.getPitch() + (float) (y - field_1794) * 0.15f);
        }
        field_1795 = x;
        field_1794 = y;
    }

    public void moveBy(double dx, double dy) {
        cursorX += dx;
        cursorY += dy;
        method_1600(0, cursorX, cursorY);
    }

    public void method_1601(long window, int button, int action, int mods) {
        if (action == 1) {
            client.pressed[button]++;
        }
    }

    public void method_1598(long window, double horizontal, double vertical) {
        class_746 player = client.field_1724;
        if (player != null && vertical != 0) {
            player.selectedSlot = Math.floorMod(player.selectedSlot - (int) Math.signum(vertical), 9);
        }
    }
}
