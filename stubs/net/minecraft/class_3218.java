// Stand-in for Minecraft's ServerWorld: ticks its entities; sounds and particles are printed as the clients get them.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Map<String, Integer> particles = new LinkedHashMap<>();

    public class_3218(MinecraftServer server) {
        super(false, new HashSet<>());
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities.values()) {
            if (e.method_5667().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("sound " + sound.method_14833() + " at " + pos);
    }

    /**
     * Returns the requested count, where the game returns how many players it sent the particles
     * to; here they are only tallied for printing.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(particle.toString(), Math.max(count, 1), Integer::sum);
        return count;
    }

    public void flushParticles() {
        particles.forEach((type, count) -> System.out.println("particles " + type + " x" + count));
        particles.clear();
    }

    public void tick() {
        time++;
        for (class_1297 e : entities()) {
            if (e.method_5805() || e instanceof class_1657) {
                e.method_5773();
            }
        }
    }
}
