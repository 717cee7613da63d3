// Stand-in for Minecraft's VertexFormats.
package net.minecraft;

public class class_290 {
    public static final class_293 field_20887 = new class_293();
}
