// Stand-in for Minecraft's BufferBuilder: counts the vertices of a draw, its colour and centre.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private class_293.class_5596 mode;
    private int vertices;
    private final Vector3f sum = new Vector3f();
    private float[] color = new float[4];

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        vertices = 0;
        sum.zero();
    }

    /**
     * Nothing is stored per vertex: positions only add to a sum averaged in end, and colour keeps
     * the last value.
     */
    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        sum.add(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    @Override
    public class_4588 method_22915(float r, float g, float b, float a) {
        color = new float[] {r, g, b, a};
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public void method_1344() {
        vertices++;
    }

    public String end(class_243 camera) {
        Vector3f c = new Vector3f(sum).div(Math.max(1, vertices));
        return String.format("draw %s %d vertices colour %.2f %.2f %.2f %.2f centre %.2f %.2f %.2f", mode, vertices,
                color[0], color[1], color[2], color[3], camera.field_1352 + c.x, camera.field_1351 + c.y, camera.field_1350 + c.z);
    }
}
