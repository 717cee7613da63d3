// Stand-in for Minecraft's BlockState.
package net.minecraft;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(false);
    public static final class_2680 STONE = new class_2680(true);
    private final boolean fullCube;

    private class_2680(boolean fullCube) {
        this.fullCube = fullCube;
    }

    /**
     * Fixed per state; ignores world, pos.
     */
    public boolean method_26234(class_1922 world, class_2338 pos) {
        return fullCube;
    }
}
