// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final int permissionLevel;
    public class_1934 gameMode = class_1934.field_9215;

    public class_3222(MinecraftServer server, String name, int permissionLevel) {
        super(server.world, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), 0);
        this.field_13995 = server;
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public void method_7324(class_1297 target) {
        super.method_7324(target);
    }

    @Override
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        return super.method_7329(stack, throwRandomly, retainOwnership);
    }

    public class_1271<class_1799> useHeld() {
        class_1799 stack = method_5998(class_1268.field_5808);
        class_1271<class_1799> result = stack.isEmpty() ? class_1271.method_22431(stack) : stack.item.method_7836(world, this, class_1268.field_5808);
        System.out.println(name + " uses " + stack + ": " + result.result);
        return result;
    }

    /**
     * Only swaps the field; the game's version also resends abilities and tells the client of the
     * new mode.
     */
    public boolean method_7336(class_1934 gameMode) {
        if (this.gameMode == gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        return true;
    }
}
