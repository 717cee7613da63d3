// Stand-in for Minecraft's Item.
package net.minecraft;

public class class_1792 {
    public final String name;

    public class_1792(String name) {
        this.name = name;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Minecraft's non-food items pass instead.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
