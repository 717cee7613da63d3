// Stand-in for Apoli's ModPacketsC2S: the server's handler of a client's use of its active powers.
package io.github.apace100.apoli.networking;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ModPacketsC2S {
    public static void receive(MinecraftServer server, class_3222 player, class_2540 buf) {
        useActivePowers(server, player, new class_3244(player), buf, null);
    }

    private static void useActivePowers(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender) {
        // The uses run at once on the calling thread, where Apoli hands them to the server thread
        // first.
        int count = buf.readInt();
        for (int i = 0; i < count; i++) {
            String id = buf.method_19772();
            for (Power power : PowerHolderComponent.KEY.get(player).getPowers()) {
                if (power.getType().getIdentifier().toString().equals(id) && power.isActive()) {
                    power.onUse();
                }
            }
        }
    }
}
