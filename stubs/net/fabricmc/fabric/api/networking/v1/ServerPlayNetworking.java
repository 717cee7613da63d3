// Stand-in for Fabric API's ServerPlayNetworking: prints each packet and hands the client's own player its copy.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        System.out.println("packet " + channel + " -> " + player.name);
        class_310 client = class_310.method_1551();
        // Delivery happens in-process and only to a matching local player, where Fabric API sends
        // over the connection.
        if (client != null && client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(client, channel, new class_2540(Unpooled.copiedBuffer(buf.buf)));
        }
    }
}
