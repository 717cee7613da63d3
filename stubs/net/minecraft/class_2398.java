// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11249 = new class_2400("field_11249");
    public static final class_2400 field_17909 = new class_2400("field_17909");
    public static final class_2400 field_28013 = new class_2400("field_28013");
    public static final class_2400 field_29644 = new class_2400("field_29644");
}
