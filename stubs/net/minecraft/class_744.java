// Stand-in for Minecraft's Input.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
    public boolean field_3904;
    public boolean field_3903;

    public void method_3129(boolean slowDown, float speed) {
    }
}
