// Stand-in for Minecraft's Tessellator: prints each draw.
package net.minecraft;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();
    public static class_243 camera = class_243.field_1353;

    public static class_289 method_1348() {
        return INSTANCE;
    }

    public class_287 method_1349() {
        return buffer;
    }

    /**
     * Prints the draw; nothing reaches the GPU.
     */
    public void method_1350() {
        System.out.println(buffer.end(camera));
    }
}
