// Stand-in for Minecraft's TypedActionResult.
package net.minecraft;

public class class_1271<T> {
    public final String result;
    public final T value;

    private class_1271(String result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>("SUCCESS", value);
    }

    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>("FAIL", value);
    }

    @Override
    public String toString() {
        return result + " " + value;
    }
}
